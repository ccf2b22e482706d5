/*
 * Holds a reply whose data is a flat array of entries, each made of a bid string and a brandName
 * string.
 */
package com.solnonex.android.model;

public class BrandListBean {
    private String result;
    private String msg;
    /**
     * Starts as a zero-length array, so getData returns an empty array rather than null until
     * setData stores another value.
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
        private String bid;
        private String brandName;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
