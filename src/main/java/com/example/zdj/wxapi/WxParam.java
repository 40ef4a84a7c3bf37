/*
 * Read-only holder: no constructor or setter assigns the fields, so each getter returns null, or
 * false, until the object is filled from outside.
 */
package com.example.zdj.wxapi;

/**
 * 支付参数
 * isJumpToWx tells whether the order still has to be paid in WeChat; when it does, the other
 * fields are the WeChat prepay parameters for a PayReq.
 */
public class WxParam {

    private boolean isJumpToWx;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    /**
     * Defaults to false when the field is never filled, which reads as no WeChat step.
     */
    public boolean isJumpToWx() {
        return isJumpToWx;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
