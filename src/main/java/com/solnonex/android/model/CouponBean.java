/*
 * Holds a reply whose data is an array of entries, each made of mvrid, picUrl, remark, state and
 * expriseTime, all of them strings.
 */
package com.solnonex.android.model;

public class CouponBean {
    private String result;
    private String msg;
    /**
     * Starts as a zero-length array, so getData returns an empty array rather than null until
     * setData replaces it.
     */
    private Data[] data = new Data[0];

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

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    public static class Data {
        private String mvrid;
        private String picUrl;
        private String remark;
        /**
         * state is text, so test it the way MyFragment tests result, with the literal first as in
         * "x".equals(state); an unset state then gives false instead of a NullPointerException.
         */
        private String state;
        /** Spelled as the response key. */
        private String expriseTime;

        public String getMvrid() {
            return mvrid;
        }

        public void setMvrid(String mvrid) {
            this.mvrid = mvrid;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getExpriseTime() {
            return expriseTime;
        }

        public void setExpriseTime(String expriseTime) {
            this.expriseTime = expriseTime;
        }
    }
}
