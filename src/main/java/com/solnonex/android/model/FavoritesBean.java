/*
 * Mutable holder of msg, result and total strings and a Data object that carries a FavoritesList
 * array and a totalPage string. Callers read entries through getData().getFavoritesList(), which
 * works only after setData. This is because data starts null while the array inside Data starts
 * empty. Every FavoritesList value, including isKj and the price fields, is a String stored
 * exactly as set.
 */
package com.solnonex.android.model;

public class FavoritesBean {
    private Data data;
    private String msg;
    /**
     * result, msg and total are independent, and nothing here ties total to the length of the
     * favoritesList array.
     */
    private String result;
    private String total;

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Static nested, so it can be created without an outer FavoritesBean instance.
     */
    public static class Data {
        /**
         * The zero-length default means length checks on a new Data see 0 rather than null.
         * Passing null to setFavoritesList replaces it with null.
         */
        private FavoritesList[] favoritesList = new FavoritesList[0];
        /**
         * totalPage is text, so comparing a page index with it needs parsing, and a null value
         * must be handled by the caller.
         */
        private String totalPage;

        /**
         * Hands out the stored array, not a copy, so element writes by a caller modify this Data.
         */
        public FavoritesList[] getFavoritesList() {
            return favoritesList;
        }

        public void setFavoritesList(FavoritesList[] favoritesList) {
            this.favoritesList = favoritesList;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }
    }
    /**
     * One entry of the list. Its accessors store and return values unchecked, and with no equals
     * override, two entries with equal fields are still distinct to collections that use equals.
     */
    public static class FavoritesList {

        public String getCommentsNumber() {
            return commentsNumber;
        }

        public void setCommentsNumber(String commentsNumber) {
            this.commentsNumber = commentsNumber;
        }

        public String getFavPic() {
            return favPic;
        }

        public void setFavPic(String favPic) {
            this.favPic = favPic;
        }

        /**
         * favTime and reFavTime are separate fields; neither is derived from or updated with the
         * other.
         */
        public String getFavTime() {
            return favTime;
        }

        public void setFavTime(String favTime) {
            this.favTime = favTime;
        }

        /**
         * isKj is a String rather than a boolean, so tests on it must compare content with equals.
         * The == operator compares references and can be false for equal text.
         */
        public String getIsKj() {
            return isKj;
        }

        public void setIsKj(String isKj) {
            this.isKj = isKj;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         * solnonexPrice and originalPrice are kept apart as text, and no discount or difference is
         * computed.
         */
        public String getSolnonexPrice() {
            return solnonexPrice;
        }

        public void setSolnonexPrice(String solnonexPrice) {
            this.solnonexPrice = solnonexPrice;
        }

        public String getOmtpid() {
            return omtpid;
        }

        public void setOmtpid(String omtpid) {
            this.omtpid = omtpid;
        }

        public String getOneName() {
            return oneName;
        }

        public void setOneName(String oneName) {
            this.oneName = oneName;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getReFavTime() {
            return reFavTime;
        }

        public void setReFavTime(String reFavTime) {
            this.reFavTime = reFavTime;
        }

        public String getScType() {
            return scType;
        }

        public void setScType(String scType) {
            this.scType = scType;
        }

        public String getScid() {
            return scid;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public String getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(String starLevel) {
            this.starLevel = starLevel;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTwoName() {
            return twoName;
        }

        public void setTwoName(String twoName) {
            this.twoName = twoName;
        }

        /**
         * virtualVolume and volume are stored independently, and the class never adds them or
         * picks between them.
         */
        public String getVirtualVolume() {
            return virtualVolume;
        }

        public void setVirtualVolume(String virtualVolume) {
            this.virtualVolume = virtualVolume;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
        /**
         * Every field of FavoritesList is a String that starts null, so a getter on a field no
         * setter touched returns null.
         */
        private String commentsNumber;
        private String favPic;
        private String favTime;
        private String isKj;
        private String mid;
        private String solnonexPrice;
        private String omtpid;
        private String oneName;
        private String originalPrice;
        private String pcid;
        private String pid;
        private String reFavTime;
        private String scType;
        private String scid;
        private String starLevel;
        private String state;
        private String title;
        private String twoName;
        private String virtualVolume;
        private String volume;
    }
}
