package de.solmemex.browser.api.net.vo;

import android.support.annotation.StringRes;

import de.solmemex.browser.OdinApplication;

/**
 * Envelope of every server answer: code 1000 means success and data holds the payload.
 * Models also build one locally; a check that fails before any request gives code -1000
 * with the resolved message in errorMsg.
 */
public class Result<T> {
    private int code;
    private String msg;
    private String errorMsg;
    private T data;

    public Result(@StringRes int msgId) {
        this.code = -1000;
        this.errorMsg = OdinApplication.getInstance().getString(msgId);
        this.msg = errorMsg;
    }

    public Result(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public Result(String msg, int code, T data) {
        this(msg, code);
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
