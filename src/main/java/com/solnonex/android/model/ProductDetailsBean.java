/*
 * Mutable holder of msg and result strings and a Data object with product-level fields. Data also
 * carries two arrays, skuList and listProductPrivate. Each SkuList holds its own sizeList array of
 * SizeList entries, so a size is reached as getData().getSkuList()[i].getSizeList()[j]. Every
 * array field starts as a zero-length array, so nested loops over fresh objects run zero times,
 * while data itself starts null. Only ListProductPrivate implements Serializable, and no method
 * parses or cross-checks any value.
 */
package com.solnonex.android.model;

import java.io.Serializable;

/**
 * Has no total field, so only msg, result and data are held, and all three start null.
 */
public class ProductDetailsBean  {
    /**
     * getData returns null until setData runs, so the chained path to sizes throws
     * NullPointerException on an unfilled bean.
     */
    private Data data;
    private String msg;
    private String result;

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

    /**
     * Product-level values. Price, quantity, tax-rate and date fields are Strings, and none is
     * parsed here. Several names also appear on SizeList, including activeStates, activityPrice,
     * solnonexPrice, originalPrice, quantity, startDate, endDate, fxUrl and state. The two copies are
     * separate fields with no link between them, so setting one never updates the other.
     */
    public static class Data {
        private String activeStates;
        private String fxUrl;
        private String cpxiUrl;
        private String activityPrice;
        private String childTitle;
        private String describes;
        private String introduction;
        /**
         * isKj is a String, so checks on it must use equals on the text rather than ==, which
         * compares references.
         */
        private String isKj;
        private String solnonexPrice;
        private String originContry;
        private String originalPrice;
        private String pcid;
        private String pid;
        /**
         * Data holds proImg1 while SizeList holds proImg; the names differ and neither is copied
         * into the other.
         */
        private String proImg1;
        private String quantity;
        /**
         * Zero-length default, so getSkuList().length is 0 on a new Data, but setSkuList(null)
         * makes later loops throw.
         */
        private SkuList[] skuList = new SkuList[0];
        private String state;
        /**
         * Has the same empty default as skuList. The array is returned by reference, so element
         * writes through the getter change this Data.
         */
        private ListProductPrivate[] listProductPrivate = new ListProductPrivate[0];
        /**
         * taxRate is never applied to any price in this class; it is only stored and returned.
         */
        private String taxRate;
        private String startDate;
        private String endDate;
        private String mid;
        private String tprs;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getTprs() {
            return tprs;
        }

        public void setTprs(String tprs) {
            this.tprs = tprs;
        }


        public String getFxUrl() {
            return fxUrl;
        }

        public void setFxUrl(String fxUrl) {
            this.fxUrl = fxUrl;
        }

        public String getActiveStates() {
            return activeStates;
        }

        public void setActiveStates(String activeStates) {
            this.activeStates = activeStates;
        }

        public String getCpxiUrl() {
            return cpxiUrl;
        }

        public void setCpxiUrl(String cpxiUrl) {
            this.cpxiUrl = cpxiUrl;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        public String getChildTitle() {
            return childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIsKj() {
            return isKj;
        }

        public void setIsKj(String isKj) {
            this.isKj = isKj;
        }

        public String getSolnonexPrice() {
            return solnonexPrice;
        }

        public void setSolnonexPrice(String solnonexPrice) {
            this.solnonexPrice = solnonexPrice;
        }

        public String getOriginContry() {
            return originContry;
        }

        public void setOriginContry(String originContry) {
            this.originContry = originContry;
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

        public String getProImg1() {
            return proImg1;
        }

        public void setProImg1(String proImg1) {
            this.proImg1 = proImg1;
        }

        /**
         * quantity is text, so checking stock means parsing it, and a null quantity must be
         * handled by the caller before parsing.
         */
        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        /**
         * Returns the live array, so replacing an element, for example getSkuList()[0] = other,
         * changes what later callers of getSkuList see.
         */
        public SkuList[] getSkuList() {
            return skuList;
        }

        /**
         * Stores the caller's array without copying, so that array and this Data share elements
         * afterwards.
         */
        public void setSkuList(SkuList[] skuList) {
            this.skuList = skuList;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public ListProductPrivate[] getListProductPrivate() {
            return listProductPrivate;
        }

        public void setListProductPrivate(ListProductPrivate[] listProductPrivate) {
            this.listProductPrivate = listProductPrivate;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        /**
         * startDate and endDate are kept as text, and nothing here checks that startDate precedes
         * endDate or compares either with the current time.
         */
        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

    }

    /**
     * One variant: color and colorName are separate text fields, svImg is its own image field, and
     * sizeList holds the sizes under this variant. No constructor is declared, so the implicit
     * public no-argument one is used.
     */
    public static class SkuList {
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        /**
         * Returns the stored array, not a copy, and a never-set sizeList yields length 0.
         */
        public SizeList[] getSizeList() {
            return sizeList;
        }

        public void setSizeList(SizeList[] sizeList) {
            this.sizeList = sizeList;
        }

        public String getSvImg() {
            return svImg;
        }

        public void setSvImg(String svImg) {
            this.svImg = svImg;
        }

        private String colorName;
        /**
         * Declared after the accessors, which Java allows. The zero-length default lets nested
         * loops skip variants whose sizes were never set.
         */
        private SizeList[] sizeList = new SizeList[0];
        private String svImg;
    }

    /**
     * One size under a SkuList, with independent String fields. quantity and limitBuyCount are not
     * checked against each other, so a caller comparing them must parse both. For example, 5 < 10
     * numerically, but as Strings "10" sorts before "5".
     */
    public static class SizeList {
        private String activeStates;
        private String activityPrice;
        private String childTitle;
        private String describes;
        private String solnonexPrice;
        private String originalPrice;
        private String pcid;
        private String proImg;
        private String quantity;
        private String size;
        private String sizeName;
        private String state;
        private String startDate;
        private String endDate;
        private String fxUrl;
        /**
         * limitBuyCount has no counterpart on Data and exists only per size.
         */
        private String limitBuyCount;

        public String getLimitBuyCount() {
            return limitBuyCount;
        }

        public void setLimitBuyCount(String limitBuyCount) {
            this.limitBuyCount = limitBuyCount;
        }

        public String getFxUrl() {
            return fxUrl;
        }

        public void setFxUrl(String fxUrl) {
            this.fxUrl = fxUrl;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }


        public String getActiveStates() {
            return activeStates;
        }

        public void setActiveStates(String activeStates) {
            this.activeStates = activeStates;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        public String getChildTitle() {
            return childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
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

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public String getProImg() {
            return proImg;
        }

        public void setProImg(String proImg) {
            this.proImg = proImg;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
    /**
     * Pair of caname and cavalue strings, and the only type here that implements Serializable.
     * ObjectOutputStream can write a ListProductPrivate on its own. Writing a Data or
     * ProductDetailsBean that contains one throws NotSerializableException, since those classes do
     * not implement Serializable.
     */
    public static class ListProductPrivate implements Serializable {
        /**
         * Fixed at 1L, so Java serialization uses this constant instead of computing an id from
         * the class shape. A changed value makes previously written streams fail with
         * InvalidClassException on read.
         */
        private static final long serialVersionUID = 1L;
        private String caname;
        private String cavalue;

        /**
         * Both fields start null and are returned as set, and no check ties a cavalue to a caname.
         */
        public String getCaname() {
            return caname;
        }

        public void setCaname(String caname) {
            this.caname = caname;
        }

        public String getCavalue() {
            return cavalue;
        }

        public void setCavalue(String cavalue) {
            this.cavalue = cavalue;
        }
    }


}
