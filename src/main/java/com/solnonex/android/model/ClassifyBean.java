/*
 * Holds a category tree reply. Data is an array of top-level groups, each with names, an
 * AppCategoryType holding url, toUrl and tname strings, and an array of List nodes. List is
 * recursive, so a node holds its own children in list, to whatever depth the reply has. Every
 * array starts empty, so a node read before setList is called has no children rather than null.
 */
package com.solnonex.android.model;

public class ClassifyBean {
    private String result;
    private String msg;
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
        private String names;
        /**
         * appCategoryType has no default and stays null until it is set, so check it before
         * reading url, toUrl or tname.
         */
        private AppCategoryType appCategoryType;
        private List[] list = new List[0];

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        public AppCategoryType getAppCategoryType() {
            return appCategoryType;
        }

        public void setAppCategoryType(AppCategoryType appCategoryType) {
            this.appCategoryType = appCategoryType;
        }

        public List[] getList() {
            return list;
        }

        public void setList(List[] list) {
            this.list = list;
        }
    }

    public static class AppCategoryType {
        private String url;
        private String toUrl;
        private String tname;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getToUrl() {
            return toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }

    /**
     * A category node; list holds its children. Named List, so java.util.List is not imported here.
     */
    public static class List {
        private String names;
        private String imgurl;
        private String pcid;
        /**
         * isParent is a String, not a boolean, so it has to be compared as text.
         */
        private String isParent;
        /**
         * To walk the tree, recurse into getList until a node's array is empty. For example, a
         * group with two nodes, each with three children, has 2 + 6 = 8 nodes below it.
         */
        private List[] list = new List[0];

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public String getIsParent() {
            return isParent;
        }

        public void setIsParent(String isParent) {
            this.isParent = isParent;
        }

        public List[] getList() {
            return list;
        }

        public void setList(List[] list) {
            this.list = list;
        }
    }
}
