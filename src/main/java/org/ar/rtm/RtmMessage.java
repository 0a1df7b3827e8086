/*
 * A text or raw-bytes message, with its server receive time and an offline flag for messages read
 * back.
 */
package org.ar.rtm;

/**
 * Message type: 0 undefined, 1 text, 2 raw.
 */
public abstract class RtmMessage {
    public abstract int getMessageType();

    public abstract String getText();

    public abstract void setText(String text);

    public abstract byte[] getRawMessage();

    public abstract void setRawMessage(byte[] data);

    /**
     * Sets the raw bytes together with a description string.
     */
    public abstract void setRawMessage(byte[] data, String description);

    public abstract long getServerReceivedTs();

    public abstract boolean isOfflineMessage();
}
