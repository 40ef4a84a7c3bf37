/*
 * Holds one banner record as plain string fields and adapts it to the BannerBase contract, so a
 * banner view can ask for a title and an image source without knowing the record's field names.
 * getXBannerTitle hands back bannerName, while getXBannerUrl goes through getXBannerUrl_2 to the
 * raw picPath. getImagePath separately builds a full address by putting a fixed file-server base
 * in front of picPath. Every field starts as null and changes only through its setter, with no
 * checks.
 */
package com.ralvolor.mvp.model;

import android.text.TextUtils;

import app.banner.BannerBase;

public class BannerBean extends BannerBase {

    private String id;
    private String bannerNo;
    private String bannerName;
    private String bannerType;
    private String bannerTypeName;
    private String bannerPath;
    private String bannerUrl;
    private String picPath;
    private String bannerMessage;
    private String bannerStatus;
    private String createdWhen;
    private String remark;

    public String getBannerMessage() {
        return bannerMessage;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerNo() {
        return bannerNo;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public String getBannerStatus() {
        return bannerStatus;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerTypeName() {
        return bannerTypeName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCreatedWhen() {
        return createdWhen;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the fixed file-server base followed by picPath when picPath is non-empty; for
     * example, a picPath of "img/a.png" becomes the base plus "img/a.png". A null or empty picPath
     * yields "" rather than the bare base, so callers can test the result with an emptiness check.
     */
    public String getImagePath( ) {
        if (!TextUtils.isEmpty(picPath)) {
            return "http://files.example:6777/" + picPath;
        }
        return "";
    }

    public String getPicPath() {
        return picPath;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String getXBannerTitle() {
        return bannerName;
    }

    /**
     * The value handed to the banner widget is the unprefixed picPath, not the getImagePath
     * result, so whatever loads it receives the path exactly as stored.
     */
    @Override
    public Object getXBannerUrl() {
        return getXBannerUrl_2();
    }

    /**
     * Delegates to getPicPath, so a null or empty picPath comes back unchanged here.
     */
    public String getXBannerUrl_2() {
        return getPicPath();
    }

    public void setBannerMessage(String bannerMessage) {
        this.bannerMessage = bannerMessage;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerNo(String bannerNo) {
        this.bannerNo = bannerNo;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setBannerStatus(String bannerStatus) {
        this.bannerStatus = bannerStatus;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setBannerTypeName(String bannerTypeName) {
        this.bannerTypeName = bannerTypeName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCreatedWhen(String createdWhen) {
        this.createdWhen = createdWhen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
