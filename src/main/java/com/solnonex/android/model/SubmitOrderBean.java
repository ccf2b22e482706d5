/*
 * Plain mutable holder for a reply made of a result string, a message and a nested Data object.
 * The getters and setters only store and return values, with no parsing, checking or defaults, so
 * every field stays null until it is set.
 */
package com.solnonex.android.model;

/**
 * Serves both order submission (shouldPay, omtoid, oid) and the pay-timeout query (timeout).
 */
public class SubmitOrderBean {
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

    /**
     * Every field here is a String, amounts and ids included, so callers must convert shouldPay or
     * timeout themselves before doing any arithmetic or comparison.
     */
    public static class Data {
        private String shouldPay;
        private String omtoid;
        private String oid;
        private String timeout;

        public String getShouldPay() {
            return shouldPay;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public String getOmtoid() {
            return omtoid;
        }

        public void setOmtoid(String omtoid) {
            this.omtoid = omtoid;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getTimeout() {
            return timeout;
        }

        public void setTimeout(String timeout) {
            this.timeout = timeout;
        }
    }
}
