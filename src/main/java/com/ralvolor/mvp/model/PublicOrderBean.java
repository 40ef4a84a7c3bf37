/*
 * Carries the live data of one charging order as strings, adding its own fields on top of what it
 * inherits from PileStatus. Most accessors store and return values as they are. Three getters
 * reshape their values: getCurrentI and getCurrentU return "" for null or empty text, and
 * getPrePayElec returns a fixed label whenever the stored amount is missing, unparsable or not
 * positive. The fee field has two spellings of getter and setter that read and write the same
 * storage.
 */
package com.ralvolor.mvp.model;

import android.text.TextUtils;

/**
 * Only the fields declared below are handled here; nothing inherited from PileStatus is read or
 * overridden.
 */
public class PublicOrderBean extends PileStatus {

    private String chargeHourMinute;
    private String chargeMin;
    private String chargeStepCode;
    private String chargeStepName;
    /**
     * Unlike in the other record classes, chargeVal and tActFee are Strings here, so callers parse
     * them themselves.
     */
    private String chargeVal;
    private String currentI;
    private String currentP;
    private String currentU;
    private String custPhone;
    private String dealName;
    private String gunPort;
    private String nowPower;
    private String onOff;
    private String orderNo;
    private String payMode;
    private String payModeName;
    private String pileCode;
    private String pileName;
    private String prePayElec;
    private String serviceTel;
    private String soc;
    private String startChargeTime;
    private String stationAddr;
    private String stationName;
    private String status;
    private String statusName;
    private String stopCode;
    /**
     * This one field backs both getTActFee/gettActFee and setTActFee/settActFee.
     */
    private String tActFee;
    private String ttlVal;
    private String userPhone;
    private String weekDay;

    public String getChargeHourMinute() {
        return chargeHourMinute;
    }

    public String getChargeMin() {
        return chargeMin;
    }

    public String getChargeStepCode() {
        return chargeStepCode;
    }

    public String getChargeStepName() {
        return chargeStepName;
    }

    public String getChargeVal() {
        return chargeVal;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this never returns null. For example,
     * null becomes "", while " " (a space) is not empty and is returned unchanged.
     */
    public String getCurrentI() {
        return TextUtils.isEmpty(currentI) ? "" : currentI;
    }

    /**
     * Unlike currentI and currentU, this value is not normalized and may return null.
     */
    public String getCurrentP() {
        return currentP;
    }

    public String getCurrentU() {
        return TextUtils.isEmpty(currentU) ? "" : currentU;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public String getDealName() {
        return dealName;
    }

    public String getGunPort() {
        return gunPort;
    }

    public String getNowPower() {
        return nowPower;
    }

    public String getOnOff() {
        return onOff;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public String getPileCode() {
        return pileCode;
    }

    public String getPileName() {
        return pileName;
    }

    /**
     * This shows either the stored amount or a fixed label. Traces: null gives the label, "" or
     * "abc" gives the label, "0" or "-3" gives the label, and "15.50" gives "15.50".
     */
    public String getPrePayElec() {
        // The value starts at 0.0, so any path that skips or fails parsing falls through to the
        // label branch.
        Double num = 0.0;
        try {
            // Double.valueOf(null) throws NullPointerException, which the catch below would not
            // handle, so null is screened out here.
            if (prePayElec != null) {
                num = Double.valueOf(prePayElec);
            }
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        // Zero and negative values are handled the same as unparsable ones. For example, "0.00"
        // parses to 0.0 and yields the label.
        if (num <= 0.0) {
            return "充满即止";
        }
        // This returns the original string, not num, so formatting is kept: "15.50" stays "15.50"
        // rather than becoming 15.5.
        return prePayElec;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getSoc() {
        return soc;
    }

    public String getStartChargeTime() {
        return startChargeTime;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStopCode() {
        return stopCode;
    }

    /**
     * This reads the same field as gettActFee, so both spellings always agree.
     */
    public String getTActFee() {
        return tActFee;
    }

    public String getTtlVal() {
        return ttlVal;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWeekDay() {
        return weekDay;
    }

    /**
     * This is a lowercase-t alias of getTActFee over the same field.
     */
    public String gettActFee() {
        return tActFee;
    }

    public void setChargeHourMinute(String chargeHourMinute) {
        this.chargeHourMinute = chargeHourMinute;
    }

    public void setChargeMin(String chargeMin) {
        this.chargeMin = chargeMin;
    }

    public void setChargeStepCode(String chargeStepCode) {
        this.chargeStepCode = chargeStepCode;
    }

    public void setChargeStepName(String chargeStepName) {
        this.chargeStepName = chargeStepName;
    }

    public void setChargeVal(String chargeVal) {
        this.chargeVal = chargeVal;
    }

    public void setCurrentI(String currentI) {
        this.currentI = currentI;
    }

    public void setCurrentP(String currentP) {
        this.currentP = currentP;
    }

    public void setCurrentU(String currentU) {
        this.currentU = currentU;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public void setGunPort(String gunPort) {
        this.gunPort = gunPort;
    }

    public void setNowPower(String nowPower) {
        this.nowPower = nowPower;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public void setPileName(String pileName) {
        this.pileName = pileName;
    }

    public void setPrePayElec(String prePayElec) {
        this.prePayElec = prePayElec;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public void setStartChargeTime(String startChargeTime) {
        this.startChargeTime = startChargeTime;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStopCode(String stopCode) {
        this.stopCode = stopCode;
    }

    /**
     * Both setTActFee and settActFee write the one tActFee field, so whichever is called last
     * wins.
     */
    public void setTActFee(String tActFee) {
        this.tActFee = tActFee;
    }

    public void setTtlVal(String ttlVal) {
        this.ttlVal = ttlVal;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * This is a lowercase-t alias of setTActFee that writes the same field.
     */
    public void settActFee(String tActFee) {
        this.tActFee = tActFee;
    }
}
