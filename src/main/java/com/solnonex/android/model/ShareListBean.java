/*
 * Holds a decoded share-list response as plain mutable objects. The top level carries msg, result
 * and one Data object. Data carries a page count and an array of ListShares, and each ListShares
 * holds the text fields of one shared item. No method does more than store or return a field, so
 * any parsing, validation or number conversion happens in callers. Every value, including counts
 * and prices, is kept as a String.
 */
package com.solnonex.android.model;

public class ShareListBean {

    /**
     * msg : i18n的key
     * result : 状态码(1.0:OK  otherwise:Exception)
     * data : {
     *     "totalPage":"10"
     *     "listShares":[
     *         {
     *             "sharePic": "分享图片",
     *             "shuiyuan": "水源",
     *             "fensi": "粉丝数",
     *             "childTitle": "二级标题",
     *             "originalPrice": "原价",
     *             "solnonexPrice": "oMTao价",
     *         }
     *     ]
     *
     * }
     */

    private String msg;
    /**
     * result is a String, so callers compare or parse it as text rather than treating it as a
     * number.
     */
    private String result;
    /**
     * data has no default and stays null until setData is called, unlike listShares below.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class Data {
        /**
         * totalPage : 10
         * listShares : [{"sharePic":"分享图片","shuiyuan":"水源","fensi":"粉丝数","childTitle":"二级标题","originalPrice":"原价","solnonexPrice":"oMTao价"}]
         */

        private String totalPage;
        /**
         * Starts as an empty array, so getListShares returns a non-null array when nothing was
         * set. setListShares stores whatever it receives without a check, so passing null replaces
         * that default.
         */
        private ListShares[] listShares = new ListShares[0];

        public ListShares[] getListShares() {
            return listShares;
        }

        public void setListShares(ListShares[] listShares) {
            this.listShares = listShares;
        }

        /**
         * totalPage is text, so paging code has to parse it (for example "10" into 10) before
         * comparing page numbers.
         */
        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * ListShares is a static nested class, so it can be instantiated on its own without an
     * enclosing ShareListBean.
     */
    public static class ListShares {
        /**
         * sharePic : 分享图片
         * shuiyuan : 水源
         * fensi : 粉丝数
         * childTitle : 二级标题
         * originalPrice : 原价
         * solnonexPrice : oMTao价
         */

        private String sharePic;
        private String shuiyuan;
        private String fensi;
        private String childTitle;
        private String originalPrice;
        private String solnonexPrice;

        public String getChildTitle() {
            return childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        public String getFensi() {
            return fensi;
        }

        public void setFensi(String fensi) {
            this.fensi = fensi;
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

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getShuiyuan() {
            return shuiyuan;
        }

        public void setShuiyuan(String shuiyuan) {
            this.shuiyuan = shuiyuan;
        }

    }
}
