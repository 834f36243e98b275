/*
 * Minimal reply holder with a success flag, an error code and a message, each a public field with
 * a plain getter and setter.
 */
package com.ixmetix.qker.moudle.login.models;

public final class VerCodeBean {
    /**
     * Reads 0 until set.
     */
    public int errorCode;
    public String message;
    public boolean success;
    
    public final int getErrorCode() {
        return this.errorCode;
    }
    
    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public final boolean getSuccess() {
        return this.success;
    }
    
    public final void setSuccess(boolean success) {
        this.success = success;
    }
    
    public final String getMessage() {
        return this.message;
    }
    
    public final void setMessage(String message) {
        this.message = message;
    }
}
