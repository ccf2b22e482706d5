/*
 * Holds a reply whose data is an array of entries. Each entry has pcid, imgurl, childTitle,
 * solnonexPrice and originalPrice strings, plus the local selPos flag.
 */
package com.solnonex.android.model;

public class BrowseRecordBean {
    private String result;
    private String msg;
    /**
     * Empty by default, so getData returns a zero-length array until setData is called.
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
        private String pcid;
        private String imgurl;
        private String childTitle;
        /**
         * Both prices are strings, so any arithmetic or comparison has to parse them first, and an
         * empty or non-numeric value will not parse.
         */
        private String solnonexPrice;
        private String originalPrice;
        /** Client-only selection flag, absent from the response. */
        private boolean selPos;

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getChildTitle() {
            return childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        public String getSolnonexPrice() {
            return solnonexPrice;
        }

        public void setSolnonexPrice(String solnonexPrice) {
            this.solnonexPrice = solnonexPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public boolean isSelPos() {
            return selPos;
        }

        /**
         * Because selPos is a primitive boolean, it starts false in each new entry, so nothing is
         * selected until setSelPos(true) is called.
         */
        public void setSelPos(boolean selPos) {
            this.selPos = selPos;
        }
    }
}
