/*
 * Builds a WeChat PayReq from the fields of a server-made prepaid order and sends it through an
 * IWXAPI created and registered for that order's app id. The app id is stored in the static field
 * before anything is sent, and every call overwrites it, so only the latest payment's id is kept.
 */
package com.ralvolor.mvp.util;

import android.app.Activity;

import com.example.zdj.wxapi.WxParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepaid order to WeChat. WeChat answers through WXPayEntryActivity, which broadcasts
 * the result; without WeChat installed nothing is sent and the order stays unpaid.
 */
public class WXPayUtil {

    /** The app id of the last payment, for WXPayEntryActivity to read WeChat's answer with. */
    public static String appId;

    public static void startWxPay(WxParam param, Activity activity) {
        appId = param.getAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // The API is registered with the app id before sendReq, and the same id goes into the
        // request.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = param.getPartnerId();
        req.prepayId = param.getPrepayId();
        req.packageValue = param.getPackageValue();
        req.nonceStr = param.getNonceStr();
        req.timeStamp = param.getTimeStamp();
        req.sign = param.getSign();
        api.sendReq(req);
    }
}
