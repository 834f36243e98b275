/*
 * Generic holder for a server reply: a success flag, an error code, a message and a payload in
 * data. bizId has the same type T as the payload. Each field is public and also has a plain getter
 * and setter that read and write the same storage.
 */
package com.ixmetix.qker.models;

public class Response<T> {
    public T data;
    public String message;
    public T bizId;
    public boolean success;
    public int errorCode;
    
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
    
    public final T getBizId() {
        return this.bizId;
    }
    
    public final void setBizId(T bizId) {
        this.bizId = bizId;
    }
    
    public final int getErrorCode() {
        return this.errorCode;
    }
    
    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public final T getData() {
        return this.data;
    }
    
    public final void setData(T data) {
        this.data = data;
    }
}
