/*
 * Models a shopping-cart response as plain mutable objects. The top level carries msg, result and
 * an array of Data groups. Each group carries an id and an array of ShoppingCarts entries, and
 * each entry holds one cart line. Besides the response fields, each entry keeps two client-side
 * values, a selection state and a subtotal, which start at fixed defaults. Every getter and setter
 * only reads or stores a field; nothing here parses the string values or computes the subtotal.
 */
package com.solnonex.android.model;

public class ShoppingCartBean {

    /**
     * msg : i18n的key
     * result : 结果状态(1.0正确，其它异常)
     * data : [{"sotreID":1,"shoppingCarts":[{"scid":"购物车配置表编号","title":"主标题","childTitle":"二级标题","solnonexPrice":"oMTao价格","originalPrice":"原价","pic":"产品图片","weight":"产品重量","activeStates":"活动状态（0不参加，1活动，2通用）","taxRate":"关税比例","quantity":"最大数量","prochasing":"采购状态（1已加入采购0未采购）","num":"购买数量","pid":"产品配置表id","pcid":"产品包裹表ID"}]}]
     */

    private String msg;
    private String result;
    /**
     * Defaults to an empty array, so a response with no groups still gives getData a zero-length
     * array to loop over. setData stores whatever it receives, null included.
     */
    private Data[] data = new Data[0];

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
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
     * Each Data pairs one id, kept under the field name sotreID, with its own shoppingCarts array.
     * Any name-based JSON mapping has to use that same spelling.
     */
    public static class Data {
        /**
         * sotreID : 1
         * shoppingCarts : [{"scid":"购物车配置表编号","title":"主标题","childTitle":"二级标题","solnonexPrice":"oMTao价格","originalPrice":"原价","pic":"产品图片","weight":"产品重量","activeStates":"活动状态（0不参加，1活动，2通用）","taxRate":"关税比例","quantity":"最大数量","prochasing":"采购状态（1已加入采购0未采购）","num":"购买数量","pid":"产品配置表id","pcid":"产品包裹表ID"}]
         */

        private String sotreID;
        /**
         * Has the same empty-array default as the top-level data field, and setShoppingCarts
         * likewise stores null if given it.
         */
        private ShoppingCarts[] shoppingCarts = new ShoppingCarts[0];

        public ShoppingCarts[] getShoppingCarts() {
            return shoppingCarts;
        }

        public void setShoppingCarts(ShoppingCarts[] shoppingCarts) {
            this.shoppingCarts = shoppingCarts;
        }

        public String getSotreID() {
            return sotreID;
        }

        public void setSotreID(String sotreID) {
            this.sotreID = sotreID;
        }

    }

    public static class ShoppingCarts {
        /**
         * scid : 购物车配置表编号
         * title : 主标题
         * childTitle : 二级标题
         * solnonexPrice : oMTao价格
         * originalPrice : 原价
         * pic : 产品图片
         * weight : 产品重量
         * activeStates : 活动状态（0不参加，1活动，2通用）
         * taxRate : 关税比例
         * quantity : 最大数量
         * prochasing : 采购状态（1已加入采购0未采购）
         * num : 购买数量
         * pid : 产品配置表id
         * pcid : 产品包裹表ID
         */

        private String scid;
        private String title;
        private String childTitle;
        private String solnonexPrice;
        private String pic;
        private String weight;
        private String activeStates;
        private String taxRate;
        /**
         * quantity and num are both Strings, so comparing a purchase count against the maximum
         * means parsing both first, for example "3" against "5".
         */
        private String quantity;
        private String prochasing;
        private String num;
        private String pid;
        private String pcid;
        /**
         * isCrossBorder and ftid are not in the field list above; like the other fields they are
         * stored and returned unchanged.
         */
        private String isCrossBorder;//是否跨境购
        private String ftid;

        /**
         * selectState starts at 1 for every new entry and changes only through setSelectState.
         * Nothing here limits it to particular values.
         */
        private int selectState = 1;
        /**
         * subtotal starts at 0 and is never derived from price and num inside this class. Code
         * that shows a line total computes it and stores it with setSubtotal, for example 2 × 19.9
         * = 39.8.
         */
        private double subtotal = 0;

        public String getFtid() {
            return ftid;
        }

        public void setFtid(String ftid) {
            this.ftid = ftid;
        }

        public String getIsCrossBorder() {
            return isCrossBorder;
        }

        public void setIsCrossBorder(String isCrossBorder) {
            this.isCrossBorder = isCrossBorder;
        }

        public String getActiveStates() {
            return activeStates;
        }

        public void setActiveStates(String activeStates) {
            this.activeStates = activeStates;
        }

        public String getChildTitle() {
            return childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSolnonexPrice() {
            return solnonexPrice;
        }

        public void setSolnonexPrice(String solnonexPrice) {
            this.solnonexPrice = solnonexPrice;
        }

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getProchasing() {
            return prochasing;
        }

        public void setProchasing(String prochasing) {
            this.prochasing = prochasing;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getScid() {
            return scid;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Unlike the String fields, getSelectState and getSubtotal return primitives, so they
         * never return null.
         */
        public int getSelectState() {
            return selectState;
        }

        public void setSelectState(int selectState) {
            this.selectState = selectState;
        }

        public double getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(double subtotal) {
            this.subtotal = subtotal;
        }

    }
}
