/*
 * Holds one page of order summaries: result, msg and total strings beside a Data array. Each entry
 * is a flat set of order strings with a single picPath and title rather than a line-item array.
 * Its ids and status fields share names with OrderDetailsBean.Data, but the two types are separate
 * and nothing here converts one into the other.
 */
package com.solnonex.android.model;

/**
 * Order page reply; total is the number of orders, next to data.
 */
public class OrderListBean {
    private String result;
    private String msg;
    /**
     * A String set independently of data.length: with total "23" and a page of 10 entries, 23 − 10
     * = 13 orders are not in this reply; parsing it is left to the caller.
     */
    private String total;
    /**
     * Empty by default, so a reply with no entries set gives length 0 rather than null;
     * setData(null) brings null back.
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    /**
     * One summary per order; counts and numbers are two separate strings, and neither is derived
     * from the other or from any array here.
     */
    public static class Data {
        private String oid;
        private String omtoid;
        private String shouldPay;
        private String totalFee;
        private String picPath;
        private String title;
        private String counts;
        private String numbers;
        /**
         * The same four status names as in OrderDetailsBean.Data, stored here as free strings with
         * no check of their values.
         */
        private String state;
        private String payStatus;
        private String backStatus;
        private String shipStatus;
        private String canEvalCount;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getOmtoid() {
            return omtoid;
        }

        public void setOmtoid(String omtoid) {
            this.omtoid = omtoid;
        }

        public String getShouldPay() {
            return shouldPay;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getBackStatus() {
            return backStatus;
        }

        public void setBackStatus(String backStatus) {
            this.backStatus = backStatus;
        }

        public String getShipStatus() {
            return shipStatus;
        }

        public void setShipStatus(String shipStatus) {
            this.shipStatus = shipStatus;
        }

        public String getCanEvalCount() {
            return canEvalCount;
        }

        public void setCanEvalCount(String canEvalCount) {
            this.canEvalCount = canEvalCount;
        }
    }
}
