/*
 * Holds the detail of one charging order as flat fields with plain getters and setters. Most
 * values are kept as strings exactly as set, and only chargeVal, deductionElec, tActFee, ttlVal
 * and chargeMin are numeric. A few getters reshape their field for display: the two time getters
 * parse and reformat through TimeUtils, getDeductionWayNameFormat appends a full-width colon, and
 * getPayModeName turns null into an empty string. Methods share nothing but the fields, so no call
 * order is required.
 */
package com.ralvolor.mvp.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

public class OrderDetailBean {

    /**
     * actPayFee is a String while tActFee is a double, so the two fee values cannot be compared or
     * added without first parsing actPayFee.
     */
    private String actPayFee;
    private String beginTime;
    private String bookChargeNo;
    private String chargeCardElecBalance;
    private String chargeStepCode;
    private String chargeStepName;
    /**
     * The double fields default to 0.0 when never set, so a missing value reads the same as a real
     * zero.
     */
    private double chargeVal;
    private String chargeOverReason;
    private String currentI;
    private String currentP;
    private String currentU;
    private String custPhone;
    private String dealName;
    private double deductionElec;
    private String deductionWay;
    private String deductionWayName;
    private String endTime;
    private String gunPort;
    /**
     * The field and both accessors use this same spelling; renaming only one of them breaks the
     * getter/setter pairing.
     */
    private String needEectric;
    private String onOff;
    private String orderNo;
    private String payMode;
    private String payModeName;
    private String pileCode;
    private String pileName;
    private String prePayElec;
    private String serviceTel;
    /**
     * Unlike beginTime and endTime, startChargeTime has no formatting getter and is always
     * returned raw.
     */
    private String startChargeTime;
    private String stationAddr;
    private String stationName;
    private String status;
    private String statusName;
    /**
     * By the JavaBeans naming rule, getTActFee and setTActFee describe a property called TActFee
     * rather than tActFee, so tools that match by property name and tools that match by field name
     * see different keys.
     */
    private double tActFee;
    private double ttlVal;
    private String userPhone;
    private String weekDay;
    private String willChargeHour;
    private String willChargeMinute;
    /**
     * chargeMin and chargeHourMinute are stored independently; nothing in this class derives one
     * from the other, so they can disagree.
     */
    private int chargeMin;
    /**
     * Held as a ready-made string; no formatting is applied on the way in or out.
     */
    private String chargeHourMinute;


    public int getChargeMin() {
        return chargeMin;
    }

    public void setChargeMin(int chargeMin) {
        this.chargeMin = chargeMin;
    }

    public String getChargeHourMinute() {
        return chargeHourMinute;
    }

    public void setChargeHourMinute(String chargeHourMinute) {
        this.chargeHourMinute = chargeHourMinute;
    }

    public String getActPayFee() {
        return actPayFee;
    }

    public void setActPayFee(String actPayFee) {
        this.actPayFee = actPayFee;
    }

    public String getBeginTime() {
        return beginTime;
    }
    /**
     * Formats through TimeUtils with the pattern "MM-dd HH:mm:ss", which carries no year.
     * getEndTimeFormat uses the same pattern, so change both together or start and end times will
     * render differently.
     */
    public String getBeginTimeFormat() {
        return TimeUtils.date2String(TimeUtils.string2Date(beginTime),"MM-dd HH:mm:ss");
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBookChargeNo() {
        return bookChargeNo;
    }

    public void setBookChargeNo(String bookChargeNo) {
        this.bookChargeNo = bookChargeNo;
    }

    public String getChargeCardElecBalance() {
        return chargeCardElecBalance;
    }

    public void setChargeCardElecBalance(String chargeCardElecBalance) {
        this.chargeCardElecBalance = chargeCardElecBalance;
    }

    public String getChargeStepCode() {
        return chargeStepCode;
    }

    public void setChargeStepCode(String chargeStepCode) {
        this.chargeStepCode = chargeStepCode;
    }

    public String getChargeStepName() {
        return chargeStepName;
    }

    public void setChargeStepName(String chargeStepName) {
        this.chargeStepName = chargeStepName;
    }

    public double getChargeVal() {
        return chargeVal;
    }

    public void setChargeVal(double chargeVal) {
        this.chargeVal = chargeVal;
    }

    public String getChargeOverReason() {
        return chargeOverReason;
    }

    public void setChargeOverReason(String chargeOverReason) {
        this.chargeOverReason = chargeOverReason;
    }

    public String getCurrentI() {
        return currentI;
    }

    public void setCurrentI(String currentI) {
        this.currentI = currentI;
    }

    public String getCurrentP() {
        return currentP;
    }

    public void setCurrentP(String currentP) {
        this.currentP = currentP;
    }

    public String getCurrentU() {
        return currentU;
    }

    public void setCurrentU(String currentU) {
        this.currentU = currentU;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public double getDeductionElec() {
        return deductionElec;
    }

    public void setDeductionElec(double deductionElec) {
        this.deductionElec = deductionElec;
    }

    public String getDeductionWay() {
        return deductionWay;
    }

    public void setDeductionWay(String deductionWay) {
        this.deductionWay = deductionWay;
    }

    public String getDeductionWayName() {
        return deductionWayName;
    }

    /**
     * Returns the name followed by a full-width colon. For example, "Balance" becomes "Balance：".
     * Null or "" is returned unchanged, so this getter can return null.
     */
    public String getDeductionWayNameFormat() {

        return !TextUtils.isEmpty(deductionWayName) ? deductionWayName + "：" : deductionWayName;
    }

    public void setDeductionWayName(String deductionWayName) {
        this.deductionWayName = deductionWayName;
    }

    public String getEndTime() {
        return endTime;
    }
    /**
     * Mirrors getBeginTimeFormat: the raw endTime goes to TimeUtils.string2Date with no null or empty check in this
     * class.
     */
    public String getEndTimeFormat() {
        return TimeUtils.date2String(TimeUtils.string2Date(endTime),"MM-dd HH:mm:ss");
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGunPort() {
        return gunPort;
    }

    public void setGunPort(String gunPort) {
        this.gunPort = gunPort;
    }

    public String getNeedEectric() {
        return needEectric;
    }

    public void setNeedEectric(String needEectric) {
        this.needEectric = needEectric;
    }

    public String getOnOff() {
        return onOff;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPayModeName() {
        // Only null is replaced by ""; an empty string passes through as it is. Unlike
        // getDeductionWayNameFormat, this getter never returns null.
        return payModeName==null?"":payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getPileName() {
        return pileName;
    }

    public void setPileName(String pileName) {
        this.pileName = pileName;
    }

    public String getPrePayElec() {
        return prePayElec;
    }

    public void setPrePayElec(String prePayElec) {
        this.prePayElec = prePayElec;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getStartChargeTime() {
        return startChargeTime;
    }

    public void setStartChargeTime(String startChargeTime) {
        this.startChargeTime = startChargeTime;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public double getTActFee() {
        return tActFee;
    }

    public void setTActFee(double tActFee) {
        this.tActFee = tActFee;
    }

    public double getTtlVal() {
        return ttlVal;
    }

    public void setTtlVal(double ttlVal) {
        this.ttlVal = ttlVal;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getWillChargeHour() {
        return willChargeHour;
    }

    public void setWillChargeHour(String willChargeHour) {
        this.willChargeHour = willChargeHour;
    }

    public String getWillChargeMinute() {
        return willChargeMinute;
    }

    public void setWillChargeMinute(String willChargeMinute) {
        this.willChargeMinute = willChargeMinute;
    }
}
