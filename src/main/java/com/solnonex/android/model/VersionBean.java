/*
 * Plain mutable holder for a version reply nested two levels deep: the top object keeps result,
 * msg and Data, Data keeps one VersionInfo, and VersionInfo keeps four strings. Callers reach the
 * update fields through getData().getVersionInfo(), and either step returns null if it was never
 * set.
 */
package com.solnonex.android.model;

public class VersionBean {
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
        private VersionInfo versionInfo;

        public VersionInfo getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
        }
    }

    /**
     * isNeedUpdate and updateType are Strings rather than booleans or enums, so any check on them
     * is a string comparison done by the caller; nothing here restricts their values.
     */
    public static class VersionInfo {
        private String isNeedUpdate;
        private String updateType;
        private String updateMessage;
        private String updateUrl;

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public String getUpdateMessage() {
            return updateMessage;
        }

        public void setUpdateMessage(String updateMessage) {
            this.updateMessage = updateMessage;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }
    }
}
