/*
 * Unchecked exception that carries an error message and an int code. The code stays 0 unless the
 * two-argument constructor or setCode sets it, and the message is also passed to the superclass,
 * so getMessage returns it.
 */
package com.calvitia.ecar.exception;

public class ErrorWrapper extends RuntimeException {
    private int mCode;
    private String mErrorMsg;

    public ErrorWrapper(int code, String errorMsg) {
        this(errorMsg);
        setCode(code);
        mErrorMsg = errorMsg;
    }

    public ErrorWrapper(String errorMsg) {
        super(errorMsg);
        mErrorMsg = errorMsg;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
