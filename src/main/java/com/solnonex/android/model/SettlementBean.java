/*
 * Holds a reply with result and msg strings beside one Data payload that groups amounts and
 * counters, an imgList of strings, a StoreInfos array whose entries each hold ShoppingCarts items,
 * and one Address. Data, StoreInfos, ShoppingCarts and Address implement Serializable, but the
 * outer SettlementBean does not, so writing the outer bean into a stream throws
 * NotSerializableException while writing getData() works. Each of the four declares
 * serialVersionUID 1L. Their fields are only Strings, String arrays or these serializable types,
 * so serializing Data needs no other types.
 */
package com.solnonex.android.model;

import java.io.Serializable;

public class SettlementBean {
    private String result;
    private String msg;
    /**
     * Starts null, so getData() on an unfilled bean returns nothing to put into a stream.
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

    /**
     * Serializable, with everything under it, because it travels in an Intent to the product list screen.
     */
    public static class Data implements Serializable {
        /**
         * Java compares this value when reading a stream back; a mismatch throws
         * InvalidClassException, so it has to be kept consistent with the class that is reading
         * the stream.
         */
        private static final long serialVersionUID = 1L;

        private String ticket;
        private String needIdCard;
        /**
         * Java deserialization does not run field initializers, so a Data read back from a stream
         * holds whatever array was written, or null for a field the stream lacks, not this empty
         * default.
         */
        private String[] imgList = new String[0];
        /**
         * Each StoreInfos holds its own ShoppingCarts array; the item count across stores is a sum
         * the caller makes, for example stores with 2 and 3 carts give 5.
         */
        private StoreInfos[] storeInfos = new StoreInfos[0];
        /**
         * Has no default, unlike the arrays, so getAddress().getPhone() throws
         * NullPointerException until setAddress is called.
         */
        private Address address;
        /**
         * freight, taxes, coupon, omtBean, total, feeMoney and amount are strings stored as given;
         * none is computed from the others, so total is whatever string was set, not a sum of
         * freight and taxes.
         */
        private String freight;
        private String taxes;
        private String coupon;
        private String omtBean;
        private String total;
        private String feeMoney;
        private String amount;
        /** Spelled as the response key. */
        private String conponsNum;
        /**
         * haveBeanNum and useBean are stored independently; nothing here compares them.
         */
        private String haveBeanNum;
        private String useBean;
        private String dilivery;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getNeedIdCard() {
            return needIdCard;
        }

        public void setNeedIdCard(String needIdCard) {
            this.needIdCard = needIdCard;
        }

        public String[] getImgList() {
            return imgList;
        }

        public void setImgList(String[] imgList) {
            this.imgList = imgList;
        }

        public StoreInfos[] getStoreInfos() {
            return storeInfos;
        }

        public void setStoreInfos(StoreInfos[] storeInfos) {
            this.storeInfos = storeInfos;
        }

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getTaxes() {
            return taxes;
        }

        public void setTaxes(String taxes) {
            this.taxes = taxes;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getOmtBean() {
            return omtBean;
        }

        public void setOmtBean(String omtBean) {
            this.omtBean = omtBean;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getFeeMoney() {
            return feeMoney;
        }

        public void setFeeMoney(String feeMoney) {
            this.feeMoney = feeMoney;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getConponsNum() {
            return conponsNum;
        }

        public void setConponsNum(String conponsNum) {
            this.conponsNum = conponsNum;
        }

        public String getHaveBeanNum() {
            return haveBeanNum;
        }

        public void setHaveBeanNum(String haveBeanNum) {
            this.haveBeanNum = haveBeanNum;
        }

        public String getUseBean() {
            return useBean;
        }

        public void setUseBean(String useBean) {
            this.useBean = useBean;
        }

        public String getDilivery() {
            return dilivery;
        }

        public void setDilivery(String dilivery) {
            this.dilivery = dilivery;
        }
    }

    /**
     * Static, so serializing it writes only its own fields and its ShoppingCarts array, with no
     * reference to an enclosing SettlementBean, which is not Serializable.
     */
    public static class StoreInfos implements Serializable {
        private static final long serialVersionUID = 1L;

        /** Spelled as the response key. */
        private String sotreID;
        private ShoppingCarts[] shoppingCarts = new ShoppingCarts[0];

        public String getSotreID() {
            return sotreID;
        }

        public void setSotreID(String sotreID) {
            this.sotreID = sotreID;
        }

        public ShoppingCarts[] getShoppingCarts() {
            return shoppingCarts;
        }

        public void setShoppingCarts(ShoppingCarts[] shoppingCarts) {
            this.shoppingCarts = shoppingCarts;
        }
    }

    /**
     * num and solnonexPrice are strings; an item amount such as "2" and "9.90" giving 19.80 is
     * left to the caller, since nothing here multiplies them.
     */
    public static class ShoppingCarts implements Serializable {
        private static final long serialVersionUID = 1L;

        private String scid;
        private String pic;
        private String childTitle;
        private String num;
        private String solnonexPrice;

        public String getScid() {
            return scid;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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
    }

    /**
     * Eight strings with no defaults; provCityContyId and provCityContyName are set separately,
     * and nothing keeps one in step with the other.
     */
    public static class Address implements Serializable {
        private static final long serialVersionUID = 1L;

        private String dzid;
        private String userAddress;
        private String phone;
        private String provCityContyId;
        private String provCityContyName;
        /**
         * Kept as a String rather than a boolean, so testing its value needs equals, not ==.
         */
        private String havAddress;
        private String zipcode;
        private String kjCard;

        public String getDzid() {
            return dzid;
        }

        public void setDzid(String dzid) {
            this.dzid = dzid;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvCityContyId() {
            return provCityContyId;
        }

        public void setProvCityContyId(String provCityContyId) {
            this.provCityContyId = provCityContyId;
        }

        public String getProvCityContyName() {
            return provCityContyName;
        }

        public void setProvCityContyName(String provCityContyName) {
            this.provCityContyName = provCityContyName;
        }

        public String getHavAddress() {
            return havAddress;
        }

        public void setHavAddress(String havAddress) {
            this.havAddress = havAddress;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getKjCard() {
            return kjCard;
        }

        public void setKjCard(String kjCard) {
            this.kjCard = kjCard;
        }
    }
}
