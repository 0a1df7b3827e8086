/*
 * Pairs an integer error code with a text description that defaults to the empty string.
 */
package org.ar.rtm;

public class ErrorInfo {
    private int errorCode;
    private String errorDesc = "";

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDescription() {
        return this.errorDesc;
    }

    @Override
    public String toString() {
        // For code 5 with no description, this gives "RTM ERROR 5 " with a trailing space.
        return "RTM ERROR " + this.errorCode + " " + this.errorDesc;
    }

    public ErrorInfo(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
