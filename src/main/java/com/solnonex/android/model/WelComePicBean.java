/*
 * Plain mutable holder for a reply with result, msg and a Data object that keeps one string per
 * size key; the accessors store and return values unchanged, and any field left unset reads as
 * null.
 */
package com.solnonex.android.model;

public class WelComePicBean {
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

    /**
     * The five fields are independent: setting one does not fill the others, so code that reads
     * any single key must handle null itself.
     */
    public static class Data {
        private String size800;
        private String size854;
        private String size960;
        private String size1280;
        private String size1920;

        public String getSize800() {
            return size800;
        }

        public void setSize800(String size800) {
            this.size800 = size800;
        }

        public String getSize854() {
            return size854;
        }

        public void setSize854(String size854) {
            this.size854 = size854;
        }

        public String getSize960() {
            return size960;
        }

        public void setSize960(String size960) {
            this.size960 = size960;
        }

        public String getSize1280() {
            return size1280;
        }

        public void setSize1280(String size1280) {
            this.size1280 = size1280;
        }

        public String getSize1920() {
            return size1920;
        }

        public void setSize1920(String size1920) {
            this.size1920 = size1920;
        }
    }
}
