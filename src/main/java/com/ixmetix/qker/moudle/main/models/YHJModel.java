/*
 * Wraps an int errorCode with a YHJbean payload. The data field is null until set, and errorCode
 * defaults to 0.
 */
package com.ixmetix.qker.moudle.main.models;

public final class YHJModel {

    public int errorCode;
    public YHJbean data;

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final YHJbean getData() {
        return data;
    }

    public final void setData(YHJbean data) {
        this.data = data;
    }

}
