/*
 * Models a list of app version records: a size count and a list of ContentBean entries, each
 * describing one release with its number, display name, description, download location and update
 * flags. ContentBean adds two derived reads on top of its stored strings. getVersionNoInt turns
 * the version number string into an int, and isForce reports whether the forced-update code equals
 * "02". The outer class does not check that size matches the list length.
 */
package com.ralvolor.mvp.model;

import java.util.List;

public class CheckVersion {

    /**
     * content : [{"appNo":"01","forcedUpdate":"01","forcedUpdateName":"非强制更新","id":"APPVersion20190913654321","lastModifiedByName":"admin","lastModifiedWhen":"2019-09-16 00:00:00","platform":"01","platformName":"Android","versionDesc":"暂时没有描述","versionName":"1.7","versionNo":"10","versionSwitch":"01","versionSwitchName":"开启版本管理","versionUrl":"http://203.0.113.10:38019/app/file/app_release.apk"}]
     * size : 10
     */

    private int size;
    /**
     * Null until set, so callers should check it before indexing.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Returned as stored; in the sample it is 10 while the content list holds one record, so it is
     * not the list length.
     */
    public int getSize() {
        return size;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * One version record; every field is a string, so numeric codes such as versionNo and flags
     * such as forcedUpdate are kept as text.
     */
    public static class ContentBean {
        /**
         * appNo : 01
         * forcedUpdate : 01
         * forcedUpdateName : 非强制更新
         * id : APPVersion20190913654321
         * lastModifiedByName : admin
         * lastModifiedWhen : 2019-09-16 00:00:00
         * platform : 01
         * platformName : Android
         * versionDesc : 暂时没有描述
         * versionName : 1.7
         * versionNo : 10
         * versionSwitch : 01
         * versionSwitchName : 开启版本管理
         * versionUrl : http://203.0.113.10:38019/app/file/app_release.apk
         */

        private String appNo;
        private String forcedUpdate;
        private String forcedUpdateName;
        private String id;
        private String lastModifiedByName;
        private String lastModifiedWhen;
        private String platform;
        private String platformName;
        private String versionDesc;
        private String versionName;
        private String versionNo;
        private String versionSwitch;
        private String versionSwitchName;
        private String versionUrl;

        public String getAppNo() {
            return appNo;
        }

        public String getForcedUpdate() {
            return forcedUpdate;
        }

        public String getForcedUpdateName() {
            return forcedUpdateName;
        }

        public String getId() {
            return id;
        }

        public String getLastModifiedByName() {
            return lastModifiedByName;
        }

        public String getLastModifiedWhen() {
            return lastModifiedWhen;
        }

        public String getPlatform() {
            return platform;
        }

        public String getPlatformName() {
            return platformName;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        /**
         * versionName is the display form and versionNo the numeric one, as in the sample's "1.7"
         * and "10"; only versionNo has an int reader.
         */
        public String getVersionName() {
            return versionName;
        }

        public String getVersionNo() {
            return versionNo;
        }


        /**
         * Parses versionNo with Integer.valueOf and unboxes it. Any value that is not a plain
         * decimal integer raises NumberFormatException, which is printed before 0 is returned.
         * That includes null, text such as "1.7", and a number with surrounding spaces. Example:
         * "10" gives 10 and "1.7" gives 0.
         */
        public int getVersionNoInt() {
            try {
                return Integer.valueOf(versionNo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public String getVersionSwitch() {
            return versionSwitch;
        }

        public String getVersionSwitchName() {
            return versionSwitchName;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        /**
         * True only when forcedUpdate is exactly "02"; the sample's "01" and any other value,
         * including null, give false.
         */
        public boolean isForce() {
            return  "02".equals(forcedUpdate);
        }

        public void setAppNo(String appNo) {
            this.appNo = appNo;
        }

        public void setForcedUpdate(String forcedUpdate) {
            this.forcedUpdate = forcedUpdate;
        }

        public void setForcedUpdateName(String forcedUpdateName) {
            this.forcedUpdateName = forcedUpdateName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastModifiedByName(String lastModifiedByName) {
            this.lastModifiedByName = lastModifiedByName;
        }

        public void setLastModifiedWhen(String lastModifiedWhen) {
            this.lastModifiedWhen = lastModifiedWhen;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public void setVersionSwitch(String versionSwitch) {
            this.versionSwitch = versionSwitch;
        }

        public void setVersionSwitchName(String versionSwitchName) {
            this.versionSwitchName = versionSwitchName;
        }

        public void setVersionUrl(String versionUrl) {
            this.versionUrl = versionUrl;
        }
    }
}
