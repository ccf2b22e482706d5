/*
 * Mutable holder of msg and result strings and a Data object with a newOrder string and one
 * UserInfo record. It carries no array, so the only nesting is getData().getUserInfo(), and both
 * links start null until their setters run. UserInfo stores 27 values, all as Strings, and no
 * method derives one value from another.
 */
package com.solnonex.android.model;

/**
 * Has no total field, so only msg, result and data are held.
 */
public class MyCenterBean {
    /**
     * Starts null, so getData().getUserInfo() throws NullPointerException until setData has
     * supplied a Data.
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

    public static class Data {
        /**
         * newOrder is text, so treating it as a count requires parsing, or string comparison, by
         * the caller.
         */
        private String newOrder;
        /**
         * Starts null even after a Data is created, so a Data built without setUserInfo yields
         * null from getUserInfo.
         */
        private UserInfo userInfo;

        public String getNewOrder() {
            return newOrder;
        }

        public void setNewOrder(String newOrder) {
            this.newOrder = newOrder;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Static nested and constructed independently of MyCenterBean. Its accessors copy nothing and
     * check nothing, so the object holds exactly what was last set, and it keeps Object's
     * identity-based equals.
     */
    public static class UserInfo {

        /**
         * avatar and imgUrl are two separate fields, and setting one leaves the other as it was.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getDjYjb() {
            return djYjb;
        }

        public void setDjYjb(String djYjb) {
            this.djYjb = djYjb;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * emailBind and phoneBind are independent of email and phone, so changing a contact value
         * does not change its binding field.
         */
        public String getEmailBind() {
            return emailBind;
        }

        public void setEmailBind(String emailBind) {
            this.emailBind = emailBind;
        }

        public String getFeiliao() {
            return feiliao;
        }

        public void setFeiliao(String feiliao) {
            this.feiliao = feiliao;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * lastTime and regTime stay as text in whatever format was set, and nothing here compares
         * or parses them.
         */
        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        /**
         * loginCount is a String, so incrementing it means parse, add and set back. For "41" that
         * gives 42 and then setLoginCount("42").
         */
        public String getLoginCount() {
            return loginCount;
        }

        public void setLoginCount(String loginCount) {
            this.loginCount = loginCount;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMidType() {
            return midType;
        }

        public void setMidType(String midType) {
            this.midType = midType;
        }

        public String getMtid() {
            return mtid;
        }

        public void setMtid(String mtid) {
            this.mtid = mtid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getOmtid() {
            return omtid;
        }

        public void setOmtid(String omtid) {
            this.omtid = omtid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoneBind() {
            return phoneBind;
        }

        public void setPhoneBind(String phoneBind) {
            this.phoneBind = phoneBind;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getQudao() {
            return qudao;
        }

        public void setQudao(String qudao) {
            this.qudao = qudao;
        }

        public String getRegIp() {
            return regIp;
        }

        public void setRegIp(String regIp) {
            this.regIp = regIp;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }

        public String getShuiyuan() {
            return shuiyuan;
        }

        public void setShuiyuan(String shuiyuan) {
            this.shuiyuan = shuiyuan;
        }

        /**
         * state and subState are separate text fields, and the class keeps no rule linking them.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSubState() {
            return subState;
        }

        public void setSubState(String subState) {
            this.subState = subState;
        }

        /**
         * totalYjb, djYjb and withdrawalYjb are each stored as set, and no method sums them or
         * checks them against one another.
         */
        public String getTotalYjb() {
            return totalYjb;
        }

        public void setTotalYjb(String totalYjb) {
            this.totalYjb = totalYjb;
        }

        public String getTreeLevel() {
            return treeLevel;
        }

        public void setTreeLevel(String treeLevel) {
            this.treeLevel = treeLevel;
        }

        public String getWithdrawalYjb() {
            return withdrawalYjb;
        }

        public void setWithdrawalYjb(String withdrawalYjb) {
            this.withdrawalYjb = withdrawalYjb;
        }

        public String getYaojinbi() {
            return yaojinbi;
        }

        public void setYaojinbi(String yaojinbi) {
            this.yaojinbi = yaojinbi;
        }

        /**
         * Fields are declared after the accessors, which Java permits, and each one starts null
         * until its setter is called.
         */
        private String avatar;

        private String accid;

        private String djYjb;

        private String email;

        private String emailBind;

        private String feiliao;

        private String imgUrl;

        private String lastTime;

        private String loginCount;

        private String mid;

        private String midType;

        private String mtid;

        private String nick;

        private String omtid;

        private String phone;

        private String phoneBind;

        private String pwd;

        private String qudao;

        private String regIp;

        private String regTime;

        private String shuiyuan;

        private String state;

        private String subState;

        private String totalYjb;

        private String treeLevel;

        private String withdrawalYjb;

        private String yaojinbi;
    }

}
