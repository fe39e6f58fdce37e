/*
 * Pairs an error message with a numeric code. getDefaultError returns one shared instance, so
 * writes to its public fields are seen by every caller.
 */
package com.project.gottago.control;

public class ErrorInfo {

    public String message;
    public int code;

    public ErrorInfo() {
    }

    public ErrorInfo(String msg, int code) {
        message = msg;
        this.code = code;
    }

    private static final ErrorInfo defaultError = new ErrorInfo("网络不通", 0);

    public static final ErrorInfo getDefaultError() {
        return defaultError;
    }

    @Override
    public String toString() {
        return "Error: " + code + " " + message;
    }
}
