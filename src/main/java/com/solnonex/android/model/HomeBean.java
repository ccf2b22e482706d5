/*
 * Holds one reply as plain data: result and msg strings beside a single Data payload, each reached
 * only through getter/setter pairs that store and return values with no checks. Data groups two
 * banner arrays, a flag string and one AppGroupMessage. BannerList and BannerOtherList both hold
 * arrays of the same BannerImageList type, so one item type serves both banner kinds. Every nested
 * type is static, so each can be created and filled on its own without a HomeBean instance. Every
 * leaf value is a String, so any number in the reply stays text until a caller parses it.
 */
package com.solnonex.android.model;

public class HomeBean {
    private String result;
    private String msg;
    /**
     * No initializer here, so getData returns null until setData is called; a caller must test it
     * before reaching the banner arrays, whose empty defaults only exist once a Data object does.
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
         * Both arrays start empty rather than null, so a fresh Data can be looped over with zero
         * iterations; only a setter passed null puts null back.
         */
        private BannerList[] bannerList = new BannerList[0];
        private BannerOtherList[] bannerOtherList = new BannerOtherList[0];
        private String flag;
        /**
         * Unlike the arrays above, this starts null, so getAppGroupMessage().getMessages() on an
         * unfilled Data throws NullPointerException.
         */
        private AppGroupMessage appGroupMessage;

        public BannerList[] getBannerList() {
            // Returns the stored array itself, so writing into its elements changes this Data as
            // well.
            return bannerList;
        }

        public void setBannerList(BannerList[] bannerList) {
            // Stores the reference as given, with no copy and no null check; passing null replaces
            // the empty default.
            this.bannerList = bannerList;
        }

        public BannerOtherList[] getBannerOtherList() {
            return bannerOtherList;
        }

        public void setBannerOtherList(BannerOtherList[] bannerOtherList) {
            this.bannerOtherList = bannerOtherList;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public AppGroupMessage getAppGroupMessage() {
            return appGroupMessage;
        }

        public void setAppGroupMessage(AppGroupMessage appGroupMessage) {
            this.appGroupMessage = appGroupMessage;
        }
    }

    /**
     * Holds only one array; its item type is the same BannerImageList used by BannerOtherList, so
     * code that reads one item can read items from either list.
     */
    public static class BannerList {
        private BannerImageList[] bannerImageList = new BannerImageList[0];

        public BannerImageList[] getBannerImageList() {
            return bannerImageList;
        }

        public void setBannerImageList(BannerImageList[] bannerImageList) {
            this.bannerImageList = bannerImageList;
        }
    }

    /**
     * Carries layout, title, bprice, showTime and days as plain strings next to its own image
     * array; a value such as "12.50" in bprice stays text, so comparing two of them compares
     * characters, not amounts.
     */
    public static class BannerOtherList {
        private String layout;
        private String title;
        private String bprice;
        private String showTime;
        private String days;
        private BannerImageList[] bannerImageList = new BannerImageList[0];

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBprice() {
            return bprice;
        }

        public void setBprice(String bprice) {
            this.bprice = bprice;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public BannerImageList[] getBannerImageList() {
            return bannerImageList;
        }

        public void setBannerImageList(BannerImageList[] bannerImageList) {
            this.bannerImageList = bannerImageList;
        }
    }

    /**
     * All eleven fields are Strings with no defaults, so any key absent from the reply leaves its
     * field null rather than empty.
     */
    public static class BannerImageList {
        private String imageurl;
        private String imagetitle;
        private String gotype;
        private String pcid;
        private String id;
        private String bid;
        private String category;
        private String keywords;
        private String pageurl;
        private String shareimg;
        private String sharecon;

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getImagetitle() {
            return imagetitle;
        }

        public void setImagetitle(String imagetitle) {
            this.imagetitle = imagetitle;
        }

        public String getGotype() {
            return gotype;
        }

        public void setGotype(String gotype) {
            this.gotype = gotype;
        }

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getPageurl() {
            return pageurl;
        }

        public void setPageurl(String pageurl) {
            this.pageurl = pageurl;
        }

        public String getShareimg() {
            return shareimg;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }

        public String getSharecon() {
            return sharecon;
        }

        public void setSharecon(String sharecon) {
            this.sharecon = sharecon;
        }
    }

    /**
     * Four strings with no defaults; gotype appears both here and in BannerImageList, but the two
     * fields belong to separate types and are set independently.
     */
    public static class AppGroupMessage {
        private String messages;
        private String gotype;
        private String gotypeParam;
        private String gotypeUrl;

        public String getMessages() {
            return messages;
        }

        public void setMessages(String messages) {
            this.messages = messages;
        }

        public String getGotype() {
            return gotype;
        }

        public void setGotype(String gotype) {
            this.gotype = gotype;
        }

        public String getGotypeParam() {
            return gotypeParam;
        }

        public void setGotypeParam(String gotypeParam) {
            this.gotypeParam = gotypeParam;
        }

        public String getGotypeUrl() {
            return gotypeUrl;
        }

        public void setGotypeUrl(String gotypeUrl) {
            this.gotypeUrl = gotypeUrl;
        }
    }
}
