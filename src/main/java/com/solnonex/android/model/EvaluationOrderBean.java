/*
 * Mutable holder for msg, result and total strings plus one Data object. Data carries dbkyval and
 * an array of ListOrderChild records. Values go in through setters and come out through getters.
 * No method parses, checks or derives anything, so every value stays a String or an array of
 * Strings. The arrays start as zero-length arrays but data itself starts null, so
 * getData().getListOrderChild() works only after setData has run.
 */
package com.solnonex.android.model;

public class EvaluationOrderBean {
    /**
     * Starts null, so getData returns null until setData is called, and chained calls on an
     * unfilled bean throw NullPointerException.
     */
    private Data data;
    private String msg;
    private String result;
    /**
     * Kept as text, so a caller that needs a count must parse it and handle null or non-numeric
     * content itself.
     */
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
     * Static nested, so it needs no enclosing EvaluationOrderBean instance; with no declared
     * constructor, Java supplies a public no-argument one.
     */
    public static class Data {
        /**
         * Defaults to a zero-length array, so a loop over getListOrderChild() on a new Data runs
         * zero times instead of failing. setListOrderChild(null) removes that guarantee because
         * the setter stores its argument unchecked.
         */
        private ListOrderChild[] listOrderChild = new ListOrderChild[0];
        private String dbkyval;
        /**
         * Returns the stored array itself, not a copy, so assigning into an element slot of the
         * result changes this Data.
         */
        public ListOrderChild[] getListOrderChild() {
            return listOrderChild;
        }

        /**
         * Keeps a reference to the caller's array, so later writes into that array show up through
         * getListOrderChild.
         */
        public void setListOrderChild(ListOrderChild[] listOrderChild) {
            this.listOrderChild = listOrderChild;
        }

        public String getDbkyval() {
            return dbkyval;
        }

        public void setDbkyval(String dbkyval) {
            this.dbkyval = dbkyval;
        }
    }

    /**
     * One child record of the list. Its fields are declared after the accessors, which Java
     * allows, and each accessor pair only reads or writes one field. It does not override equals
     * or hashCode, so two records with identical fields still compare unequal.
     */
    public static class ListOrderChild {

        public String getAyid() {
            return ayid;
        }

        public void setAyid(String ayid) {
            this.ayid = ayid;
        }

        public String getBackStatusChild() {
            return backStatusChild;
        }

        public void setBackStatusChild(String backStatusChild) {
            this.backStatusChild = backStatusChild;
        }

        /**
         * backStatusChild and backStatusChildAfter are separate fields, and setting either leaves
         * the other unchanged.
         */
        public String getBackStatusChildAfter() {
            return backStatusChildAfter;
        }

        public void setBackStatusChildAfter(String backStatusChildAfter) {
            this.backStatusChildAfter = backStatusChildAfter;
        }

        public String getBuyerRate() {
            return buyerRate;
        }

        public void setBuyerRate(String buyerRate) {
            this.buyerRate = buyerRate;
        }

        public String getChangeNum() {
            return changeNum;
        }

        public void setChangeNum(String changeNum) {
            this.changeNum = changeNum;
        }

        public String getCommentsNumber() {
            return commentsNumber;
        }

        public void setCommentsNumber(String commentsNumber) {
            this.commentsNumber = commentsNumber;
        }

        /**
         * Dates are stored as given: no format is enforced, and createdDate and endDate are never
         * compared here.
         */
        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getFeiliao() {
            return feiliao;
        }

        public void setFeiliao(String feiliao) {
            this.feiliao = feiliao;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * Returns the stored array reference, which is a zero-length array until setListCpSx
         * replaces it.
         */
        public String[] getListCpSx() {
            return listCpSx;
        }

        public void setListCpSx(String[] listCpSx) {
            this.listCpSx = listCpSx;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getOcid() {
            return ocid;
        }

        public void setOcid(String ocid) {
            this.ocid = ocid;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        /**
         * Prices are text, so ordering them as Strings is lexical: "100".compareTo("99") is
         * negative, which puts 100 before 99. A numeric comparison needs parsing first.
         */
        public String getSolnonexPrice() {
            return solnonexPrice;
        }

        public void setSolnonexPrice(String solnonexPrice) {
            this.solnonexPrice = solnonexPrice;
        }

        public String getOmtid() {
            return omtid;
        }

        public void setOmtid(String omtid) {
            this.omtid = omtid;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPcNamesSet() {
            return pcNamesSet;
        }

        public void setPcNamesSet(String pcNamesSet) {
            this.pcNamesSet = pcNamesSet;
        }

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public String getPcidSet() {
            return pcidSet;
        }

        public void setPcidSet(String pcidSet) {
            this.pcidSet = pcidSet;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(String refundNum) {
            this.refundNum = refundNum;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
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

        public String getStatusChild() {
            return statusChild;
        }

        public void setStatusChild(String statusChild) {
            this.statusChild = statusChild;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * totalFee is not computed from price and nums; whatever setTotalFee received is returned
         * unchanged.
         */
        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getWeights() {
            return weights;
        }

        public void setWeights(String weights) {
            this.weights = weights;
        }
        /**
         * Every field here is a String except listCpSx, and all of them start null except
         * listCpSx.
         */
        private String ayid;
        private String backStatusChild;
        private String backStatusChildAfter;
        private String buyerRate;
        private String changeNum;
        private String commentsNumber;
        private String createdDate;
        private String endDate;
        private String evaluation;
        private String feiliao;
        private String introduction;
        /**
         * The zero-length default lets callers read a length of 0, rather than null, on a record
         * whose listCpSx was never set.
         */
        private String [] listCpSx = new String[0];
        private String nums;
        private String ocid;
        private String oid;
        private String solnonexPrice;
        private String omtid;
        private String originalPrice;
        private String pcNamesSet;
        private String pcid;
        private String pcidSet;
        private String picPath;
        private String pid;
        private String price;
        private String refundNum;
        private String sales;
        private String starLevel;
        private String state;
        private String statusChild;
        private String title;
        private String totalFee;
        private String types;
        private String weights;

    }
}
