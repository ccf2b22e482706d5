/*
 * Holds a reply whose payload is an array of Data entries, each pairing one Ogistics record of
 * three strings (logiName, logiNo, delivery) with an OgiList array of context and time strings.
 * Values go in and out only through setters and getters, with no checks. Arrays default to empty
 * while single objects default to null.
 */
package com.solnonex.android.model;

public class LogisticsBean {
    private String result;
    private String msg;
    /**
     * Empty by default, so a loop over getData runs zero times before setData; setData(null)
     * brings null back.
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
        /** Spelled as the response key. */
        private Ogistics ogistics;
        /**
         * Defaults to empty while ogistics above defaults to null, so reading one entry needs a
         * null check only on ogistics.
         */
        private OgiList[] ogiList = new OgiList[0];

        public Ogistics getOgistics() {
            return ogistics;
        }

        public void setOgistics(Ogistics ogistics) {
            this.ogistics = ogistics;
        }

        public OgiList[] getOgiList() {
            return ogiList;
        }

        public void setOgiList(OgiList[] ogiList) {
            this.ogiList = ogiList;
        }
    }

    public static class Ogistics {
        private String logiName;
        private String logiNo;
        private String delivery;

        public String getLogiName() {
            return logiName;
        }

        public void setLogiName(String logiName) {
            this.logiName = logiName;
        }

        public String getLogiNo() {
            return logiNo;
        }

        public void setLogiNo(String logiNo) {
            this.logiNo = logiNo;
        }

        public String getDelivery() {
            return delivery;
        }

        public void setDelivery(String delivery) {
            this.delivery = delivery;
        }
    }

    /**
     * time is kept as text in whatever form it was set; sorting entries by it compares characters,
     * so "9:00" sorts after "10:00".
     */
    public static class OgiList {
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
