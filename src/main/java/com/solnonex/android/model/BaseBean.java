package com.solnonex.android.model;

/**
 * Plain status reply: result ("0" = ok) and msg, no data.
 */
public class BaseBean {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
