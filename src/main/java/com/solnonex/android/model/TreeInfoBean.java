/*
 * Holds a decoded account-profile response: msg and result at the top level, plus a single Data
 * object with the member's identifiers, contact details, binding flags, balances and login
 * statistics. Every field, including counts, flags, times and balances, is a String, so callers
 * parse values before doing arithmetic or comparisons. Each getter returns its field as stored,
 * and each setter overwrites it with no checks, so an unset field reads as null. The class does no
 * I/O of its own.
 */
package com.solnonex.android.model;

public class TreeInfoBean {

    /**
     * msg : effect
     * result : 1.0
     * data : {"accid":"帐户编号","mtid":"关联上级会员编号","mid":"会员编号","nick":"用户昵称","pwd":"密码","phone":"手机","phoneBind":"手机绑定（1绑定，0未绑定）","email":"邮箱","emailBind":"邮箱绑定（0未绑定，1已绑定）","imgUrl":"头像路径","midType":"会员类型（0普通，1VIP，2特邀，3超级特邀）","regTime":"注册时间","regIp":"注册IP","yaojinbi":"药金币数量","shuiyuan":"水源","djYjb":"冻结药金币","withdrawalYjb":"可提现药金币","totalYjb":"累积药金币","state":"用户状态（1.启动，2，禁用）","treeLevel":"层级","qudao":"游客信息","lastTime":"最近登陆时间","loginCount":"登陆次数","omtid":"分销配置表编号 ","subState":"分销子状态(0未填，1个人，2企业)","feiliao":"飞聊号"}
     */

    private String msg;
    /**
     * result is text, so a success check has to be either a string comparison or a comparison on a
     * parsed number.
     */
    private String result;
    /**
     * data has no default and stays null until setData is called, so a caller reading
     * getData().getMid() needs a null check first.
     */
    private Data data;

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
     * Data is static, so it can be created and filled without an enclosing TreeInfoBean.
     */
    public static class Data {
        /**
         * accid : 帐户编号
         * mtid : 关联上级会员编号
         * mid : 会员编号
         * nick : 用户昵称
         * pwd : 密码
         * phone : 手机
         * phoneBind : 手机绑定（1绑定，0未绑定）
         * email : 邮箱
         * emailBind : 邮箱绑定（0未绑定，1已绑定）
         * imgUrl : 头像路径
         * midType : 会员类型（0普通，1VIP，2特邀，3超级特邀）
         * regTime : 注册时间
         * regIp : 注册IP
         * yaojinbi : 药金币数量
         * shuiyuan : 水源
         * djYjb : 冻结药金币
         * withdrawalYjb : 可提现药金币
         * totalYjb : 累积药金币
         * state : 用户状态（1.启动，2，禁用）
         * treeLevel : 层级
         * qudao : 游客信息
         * lastTime : 最近登陆时间
         * loginCount : 登陆次数
         * omtid : 分销配置表编号
         * subState : 分销子状态(0未填，1个人，2企业)
         * feiliao : 飞聊号
         */

        private String accid;
        /**
         * accid, mtid and mid are separate identifiers held side by side; nothing here links or
         * validates them against each other.
         */
        private String mtid;
        private String mid;
        private String nick;
        /**
         * pwd is held as an ordinary String and returned by getPwd like every other field.
         */
        private String pwd;
        private String phone;
        /**
         * phoneBind and emailBind are flags kept as text, so a test reads like
         * "1".equals(getPhoneBind()) rather than a boolean check.
         */
        private String phoneBind;
        private String email;
        private String emailBind;
        private String imgUrl;
        private String midType;
        private String regTime;
        private String regIp;
        /**
         * The balance fields yaojinbi, djYjb, withdrawalYjb and totalYjb are Strings. Summing or
         * comparing them, for example "12.5" against "10", requires parsing, and parsing a null or
         * empty value throws.
         */
        private String yaojinbi;
        private String shuiyuan;
        private String djYjb;
        private String withdrawalYjb;
        private String totalYjb;
        /**
         * state and subState are codes stored as text; any mapping from a code to its meaning
         * lives outside this class.
         */
        private String state;
        private String treeLevel;
        private String qudao;
        /**
         * lastTime and regTime are kept as unparsed text, and this class applies no date format to
         * them.
         */
        private String lastTime;
        /**
         * loginCount is a String too, so incrementing it means parsing, adding one and storing the
         * result back through setLoginCount; for example, "4" becomes "5".
         */
        private String loginCount;
        private String omtid;
        private String subState;
        private String feiliao;

        /**
         * The getters and setters below are in alphabetical order rather than field order, and
         * each one touches only its own field.
         */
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

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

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
    }
}
