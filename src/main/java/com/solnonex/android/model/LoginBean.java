/*
 * Holds a reply with result and msg strings and one Data payload of two strings, omtid and
 * sessionKey.
 */
package com.solnonex.android.model;

public class LoginBean {
    private String result;
    private String msg;
    /**
     * Starts null, so getData().getSessionKey() on an unfilled bean throws NullPointerException;
     * check getData first.
     */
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
        private String omtid;
        private String sessionKey;

        public String getOmtid() {
            return omtid;
        }

        public void setOmtid(String omtid) {
            this.omtid = omtid;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }
    }
}
