// Stand-in for the Easemob chat SDK's error (com.easemob.exceptions): a refused chat service call and its code.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    /** Codes of the stand-in chat service. */
    public static final int NOT_LOGGED_IN = 1, INVALID_USER_OR_PASSWORD = 2, USER_ALREADY_EXISTS = 3,
            NO_SUCH_GROUP = 4, NOT_GROUP_OWNER = 5, NOT_GROUP_MEMBER = 6;

    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
