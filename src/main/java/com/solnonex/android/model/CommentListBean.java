/*
 * Holds one page of a comment listing. Data carries an EvaluationInfo summary, totalPage and an
 * array of ListEvaluation entries. Each entry has nick, avatar, evaluationDate, content, theStar
 * and four separate fields imgurl1 to imgurl4. The entry array starts empty, but data and
 * evaluationInfo start null.
 */
package com.solnonex.android.model;

public class CommentListBean {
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

    public static class Data {
        /**
         * evaluationInfo has no default: getEvaluationInfo returns null until setEvaluationInfo
         * runs, so read shares and theStar only after a null check.
         */
        private EvaluationInfo evaluationInfo;
        /**
         * totalPage is a string; a value like "5" must be parsed to 5 before it is compared with
         * the current page.
         */
        private String totalPage;
        /**
         * Starts as a zero-length array, so a page read before setListEvaluation runs has no
         * entries rather than a null array.
         */
        private ListEvaluation[] listEvaluation = new ListEvaluation[0];

        public EvaluationInfo getEvaluationInfo() {
            return evaluationInfo;
        }

        public void setEvaluationInfo(EvaluationInfo evaluationInfo) {
            this.evaluationInfo = evaluationInfo;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public ListEvaluation[] getListEvaluation() {
            return listEvaluation;
        }

        public void setListEvaluation(ListEvaluation[] listEvaluation) {
            this.listEvaluation = listEvaluation;
        }
    }

    public static class EvaluationInfo {
        private String shares;
        /**
         * theStar is text here and in each ListEvaluation, so any numeric use needs parsing first.
         */
        private String theStar;

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getTheStar() {
            return theStar;
        }

        public void setTheStar(String theStar) {
            this.theStar = theStar;
        }
    }

    public static class ListEvaluation {
        private String nick;
        /**
         * evaluationDate is kept exactly as received; no date parsing happens here.
         */
        private String evaluationDate;
        private String content;
        private String theStar;
        private String avatar;
        /**
         * The images sit in four fixed fields rather than an array, so a reader checks imgurl1 to
         * imgurl4 one by one, and any of them may be null.
         */
        private String imgurl1;
        private String imgurl2;
        private String imgurl3;
        private String imgurl4;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getEvaluationDate() {
            return evaluationDate;
        }

        public void setEvaluationDate(String evaluationDate) {
            this.evaluationDate = evaluationDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTheStar() {
            return theStar;
        }

        public void setTheStar(String theStar) {
            this.theStar = theStar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getImgurl1() {
            return imgurl1;
        }

        public void setImgurl1(String imgurl1) {
            this.imgurl1 = imgurl1;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public void setImgurl2(String imgurl2) {
            this.imgurl2 = imgurl2;
        }

        public String getImgurl3() {
            return imgurl3;
        }

        public void setImgurl3(String imgurl3) {
            this.imgurl3 = imgurl3;
        }

        public String getImgurl4() {
            return imgurl4;
        }

        public void setImgurl4(String imgurl4) {
            this.imgurl4 = imgurl4;
        }
    }
}
