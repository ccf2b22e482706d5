/*
 * Plain mutable holder for a reply with a result string, a message and a nested Data carrying a
 * single vcode string; the accessors store and return values without checks, so unset fields read
 * as null.
 */
package com.solnonex.android.model;

public class VCodeBean {
    private String result;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String vcode;

        public String getVcode() {
            return vcode;
        }

        public void setVcode(String vcode) {
            this.vcode = vcode;
        }
    }
}
