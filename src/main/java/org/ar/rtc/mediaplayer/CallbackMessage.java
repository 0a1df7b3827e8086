/*
 * Mutable holder that groups the fields of one player callback: the player object, a what code, a
 * state, a value, an error and an optional byte payload. All fields have plain getters and setters
 * and no checks.
 */
package org.ar.rtc.mediaplayer;

public class CallbackMessage {
    private Object nativePlayer;
    private int what;
    private int state;
    private int value;
    private int error;
    /**
     * The constructor does not set this field, so it stays null until setInfo is called.
     */
    private byte[] info ;

    /**
     * Being protected, it can be called only from this package or from subclasses.
     */
    protected CallbackMessage(Object nativePlayer, int what, int state ,int value,int error) {
        this.nativePlayer = nativePlayer;
        this.what = what;
        this.state = state;
        this.value = value;
        this.error = error;
    }

    public int getError() {
        return error;
    }

    public byte[] getInfo() {
        return info;
    }

    public Object getNativePlayer() {
        return nativePlayer;
    }

    public int getState() {
        return state;
    }

    public int getValue() {
        return value;
    }

    public int getWhat() {
        return what;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setInfo(byte[] info) {
        this.info = info;
    }

    public void setNativePlayer(Object nativePlayer) {
        this.nativePlayer = nativePlayer;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
