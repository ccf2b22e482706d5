/*
 * Holds a paged reply. Data carries totalPage, a listCount array of count strings and a pager
 * array of rows, each made of avatar, nick, contrCoins and joinTime. Every value is a string, so
 * page numbers and counts have to be parsed before use. Both arrays start empty, while data itself
 * starts null.
 */
package com.solnonex.android.model;

public class BusinessAreaBean {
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
        /**
         * totalPage is text such as "3"; a caller comparing it with a page index has to parse it
         * first, and null or empty text will not parse.
         */
        private String totalPage;
        /**
         * listCount starts as a zero-length array, so check its length before indexing into it.
         */
        private ListCount[] listCount = new ListCount[0];
        private Pager[] pager = new Pager[0];

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public ListCount[] getListCount() {
            return listCount;
        }

        public void setListCount(ListCount[] listCount) {
            this.listCount = listCount;
        }

        public Pager[] getPager() {
            return pager;
        }

        public void setPager(Pager[] pager) {
            this.pager = pager;
        }
    }

    /**
     * Holds four independent count strings; nothing here relates feiliaoCount to fieliaoSumCount.
     */
    public static class ListCount {
        private String fensiCount;
        private String renshuCount;
        private String feiliaoCount;
        /** Spelled as the response key. */
        private String fieliaoSumCount;

        public String getFensiCount() {
            return fensiCount;
        }

        public void setFensiCount(String fensiCount) {
            this.fensiCount = fensiCount;
        }

        public String getRenshuCount() {
            return renshuCount;
        }

        public void setRenshuCount(String renshuCount) {
            this.renshuCount = renshuCount;
        }

        public String getFeiliaoCount() {
            return feiliaoCount;
        }

        public void setFeiliaoCount(String feiliaoCount) {
            this.feiliaoCount = feiliaoCount;
        }

        public String getFieliaoSumCount() {
            return fieliaoSumCount;
        }

        public void setFieliaoSumCount(String fieliaoSumCount) {
            this.fieliaoSumCount = fieliaoSumCount;
        }
    }

    /**
     * One row of the pager array; joinTime is kept as the received string, and no date parsing
     * happens here.
     */
    public static class Pager {
        private String avatar;
        private String nick;
        private String contrCoins;
        private String joinTime;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getContrCoins() {
            return contrCoins;
        }

        public void setContrCoins(String contrCoins) {
            this.contrCoins = contrCoins;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }
    }
}
