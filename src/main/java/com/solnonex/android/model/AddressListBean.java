/*
 * Holds a reply whose data wraps an array of ListHarvestAddress entries, each a flat set of nine
 * string fields. Data starts with a zero-length array, so its getter gives an empty list rather
 * than null until the setter runs, while the outer data field has no default.
 */
package com.solnonex.android.model;

import java.io.Serializable;

public class AddressListBean {
    private String result;
    private String msg;
    /**
     * Unlike the list inside it, data has no default: getData returns null until setData runs, so
     * check it before calling getListHarvestAddress.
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
         * setListHarvestAddress can still replace this empty default with null; the empty start
         * only covers the case where the setter is never called.
         */
        private ListHarvestAddress[] listHarvestAddress = new ListHarvestAddress[0];

        public ListHarvestAddress[] getListHarvestAddress() {
            return listHarvestAddress;
        }

        public void setListHarvestAddress(ListHarvestAddress[] listHarvestAddress) {
            this.listHarvestAddress = listHarvestAddress;
        }
    }

    /**
     * One saved address. Serializable because it travels in an Intent to the edit screen.
     */
    public static class ListHarvestAddress implements Serializable {
        /**
         * A fixed serialVersionUID lets entries serialized earlier be read after the class is
         * recompiled, as long as the fields stay compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Every field is a String, including defaultAddress and the provCityConty pair, so callers
         * have to compare or parse them as text.
         */
        private String dzid;
        private String userAddress;
        private String phone;
        /**
         * provCityContyId and provCityContyName are separate strings, and nothing here keeps the
         * two in step.
         */
        private String provCityContyId;
        private String provCityContyName;
        private String havAddress;
        private String zipcode;
        private String kjCard;
        private String defaultAddress;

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

        public String getDefaultAddress() {
            return defaultAddress;
        }

        public void setDefaultAddress(String defaultAddress) {
            this.defaultAddress = defaultAddress;
        }
    }
}
