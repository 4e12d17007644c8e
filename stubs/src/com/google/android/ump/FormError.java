// Stand-in for Google UMP FormError: an error code and message (the stand-in consent SDK never
// fails, so none is made today).
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FormError(" + errorCode + ", " + message + ")";
    }
}
