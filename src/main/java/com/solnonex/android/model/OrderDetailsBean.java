/*
 * Holds the reply for one order: result and msg strings beside a single Data payload. Data carries
 * two ids, six receiver strings, several money strings, four status strings and canEvalCount, plus
 * an OrderChildList array of line items, each with its own types, picPath, title, nums, price and
 * two ids. Every value is a String, so sums and counts are parsed by the caller, and nothing here
 * derives one field from another. All nested types are static, so each is built and filled
 * separately through setters.
 */
package com.solnonex.android.model;

public class OrderDetailsBean {
    private String result;
    private String msg;
    /**
     * Starts null, so getData().getOrderChildList() on an unfilled bean throws
     * NullPointerException before the empty array default in Data is ever reached.
     */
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
         * oid and omtoid are two separate identifiers stored side by side; OrderListBean.Data has
         * fields with the same two names, set independently of these.
         */
        private String oid;
        private String omtoid;
        /**
         * This and every value below down to canEvalCount is a String stored as given; a figure
         * such as "12.50" stays text, and nothing here adds postFee or taxAmount into totalFee or
         * shouldPay.
         */
        private String shouldPay;
        private String addDate;
        /**
         * The receiver's name, mobile, state, city, district and address are six separate strings;
         * joining them into one line for display is left to the caller, since nothing here
         * combines them.
         */
        private String receiverName;
        private String receiverMobile;
        private String receiverState;
        private String receiverCity;
        private String receiverDistrict;
        private String receiverAddress;
        private String diliveryMemo;
        private String totalFee;
        private String postFee;
        private String feeMoney;
        private String taxAmount;
        private String denomination;
        private String yaojinbi;
        /**
         * state, payStatus, backStatus and shipStatus are four independent strings; nothing here
         * links them or limits their values, so any combination can be stored.
         */
        private String state;
        private String payStatus;
        private String backStatus;
        private String shipStatus;
        /**
         * Held as text, so comparing it to zero needs parsing first: "0" and "00" are unequal
         * strings.
         */
        private String canEvalCount;
        /**
         * Starts empty, so an order with no items set yields a zero-length array instead of null;
         * setOrderChildList(null) undoes that.
         */
        private OrderChildList[] orderChildList = new OrderChildList[0];

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getOmtoid() {
            return omtoid;
        }

        public void setOmtoid(String omtoid) {
            this.omtoid = omtoid;
        }

        public String getShouldPay() {
            return shouldPay;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverState() {
            return receiverState;
        }

        public void setReceiverState(String receiverState) {
            this.receiverState = receiverState;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getReceiverDistrict() {
            return receiverDistrict;
        }

        public void setReceiverDistrict(String receiverDistrict) {
            this.receiverDistrict = receiverDistrict;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getDiliveryMemo() {
            return diliveryMemo;
        }

        public void setDiliveryMemo(String diliveryMemo) {
            this.diliveryMemo = diliveryMemo;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getPostFee() {
            return postFee;
        }

        public void setPostFee(String postFee) {
            this.postFee = postFee;
        }

        public String getFeeMoney() {
            return feeMoney;
        }

        public void setFeeMoney(String feeMoney) {
            this.feeMoney = feeMoney;
        }

        public String getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(String taxAmount) {
            this.taxAmount = taxAmount;
        }

        public String getDenomination() {
            return denomination;
        }

        public void setDenomination(String denomination) {
            this.denomination = denomination;
        }

        public String getYaojinbi() {
            return yaojinbi;
        }

        public void setYaojinbi(String yaojinbi) {
            this.yaojinbi = yaojinbi;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getBackStatus() {
            return backStatus;
        }

        public void setBackStatus(String backStatus) {
            this.backStatus = backStatus;
        }

        public String getShipStatus() {
            return shipStatus;
        }

        public void setShipStatus(String shipStatus) {
            this.shipStatus = shipStatus;
        }

        public String getCanEvalCount() {
            return canEvalCount;
        }

        public void setCanEvalCount(String canEvalCount) {
            this.canEvalCount = canEvalCount;
        }

        public OrderChildList[] getOrderChildList() {
            // Returns the stored array itself, not a copy, so changes to its elements show in this
            // Data.
            return orderChildList;
        }

        public void setOrderChildList(OrderChildList[] orderChildList) {
            this.orderChildList = orderChildList;
        }
    }

    /**
     * Each line item keeps nums and price as strings; a line amount such as "2" and "9.90" giving
     * 19.80 has to be worked out by the caller after parsing, since nothing here multiplies them.
     */
    public static class OrderChildList {
        private String types;
        private String picPath;
        private String title;
        private String nums;
        private String price;
        /**
         * ocid and pcid are separate identifier strings; pcid shares its name with a field of
         * HomeBean.BannerImageList, but the two are set independently.
         */
        private String ocid;
        private String pcid;

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOcid() {
            return ocid;
        }

        public void setOcid(String ocid) {
            this.ocid = ocid;
        }

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }
    }
}
