/*
 * Holds one charging record as plain mutable properties, one private field per value with a
 * matching getter and setter. Each getter returns its field as stored, and each setter overwrites
 * it without checks or conversion. Most values are kept as text, including fees, times and status
 * codes. Only chargeVal and tActFee are primitive doubles, so they read 0.0 until set, while every
 * String field reads null until set. Setters can be called in any order, and nothing here ties one
 * field to another.
 */
package com.ralvolor.mvp.model;

public class PrivateRecordBean {
    /**
     * The fee is kept as a String and never parsed here, so it comes back exactly as it was set.
     * PublicRecord keeps a field of the same name as a double instead.
     */
    private String actPayFee;
    private String beginTime;
    private String bookChargeNo;
    private String chargeCardElecBalance;
    private String chargeHourMinute;
    private String chargeMin;
    /**
     * Several values come as a code and a name: chargeStepCode/chargeStepName,
     * deductionWay/deductionWayName, payMode/payModeName, pileStatus/pileStatusName,
     * pileStatusDetailCode/pileStatusDetailName, and status/statusName. Each half is set on its
     * own, and nothing here keeps a pair matched.
     */
    private String chargeStepCode;
    private String chargeStepName;
    /**
     * This is a primitive double, so a record whose setter was never called reads 0.0. A caller
     * cannot tell "not set" apart from a real zero.
     */
    private double chargeVal;
    private String currentI;
    private String currentP;
    private String currentU;
    /**
     * custPhone and userPhone are separate fields, and no code here copies one into the other.
     */
    private String custPhone;
    private String dealAbbrName;
    private String dealName;
    private String deductionElec;
    private String deductionWay;
    private String deductionWayName;
    /**
     * beginTime, endTime and startChargeTime are raw strings. Nothing here parses them or checks
     * that the start comes before the end.
     */
    private String endTime;
    private String gunPort;
    private String onOff;
    private String orderNo;
    private String payMode;
    private String payModeName;
    private String pileCode;
    private String pileName;
    private String pileStatus;
    private String pileStatusDetailCode;
    private String pileStatusDetailName;
    private String pileStatusName;
    private String prePayElec;
    private String startChargeTime;
    private String stationAddr;
    private String stationName;
    private String status;
    private String statusName;
    /**
     * Like chargeVal, this is a primitive double that defaults to 0.0. PublicOrderBean keeps its
     * field of the same name as a String.
     */
    private double tActFee;
    private String ttlVal;
    private String userPhone;
    private String weekDay;
    /**
     * The planned hour and minute are stored apart from chargeHourMinute and chargeMin, and no
     * code here keeps them consistent.
     */
    private String  willChargeHour;
    private String  willChargeMinute;

    /**
     * Getters apply no defaulting, so any String field that was never set comes back as null.
     */
    public String getActPayFee() {
        return actPayFee;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getBookChargeNo() {
        return bookChargeNo;
    }

    public String getChargeCardElecBalance() {
        return chargeCardElecBalance;
    }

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

    public double getChargeVal() {
        return chargeVal;
    }

    /**
     * This returns null when unset, unlike PublicOrderBean.getCurrentI, which turns null or empty
     * into "".
     */
    public String getCurrentI() {
        return currentI;
    }

    public String getCurrentP() {
        return currentP;
    }

    public String getCurrentU() {
        return currentU;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public String getDealAbbrName() {
        return dealAbbrName;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDeductionElec() {
        return deductionElec;
    }

    public String getDeductionWay() {
        return deductionWay;
    }

    public String getDeductionWayName() {
        return deductionWayName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGunPort() {
        return gunPort;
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

    public String getPileStatus() {
        return pileStatus;
    }

    public String getPileStatusDetailCode() {
        return pileStatusDetailCode;
    }

    public String getPileStatusDetailName() {
        return pileStatusDetailName;
    }

    public String getPileStatusName() {
        return pileStatusName;
    }

    public String getPrePayElec() {
        return prePayElec;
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

    /**
     * The capital T in getTActFee/setTActFee differs from PublicRecord's gettActFee/settActFee.
     * Code that works with both classes must use each class's own spelling.
     */
    public double getTActFee() {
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

    public String getWillChargeHour() {
        return willChargeHour;
    }

    public String getWillChargeMinute() {
        return willChargeMinute;
    }

    /**
     * Setters accept null and store it, wiping out any earlier value.
     */
    public void setActPayFee(String actPayFee) {
        this.actPayFee = actPayFee;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBookChargeNo(String bookChargeNo) {
        this.bookChargeNo = bookChargeNo;
    }

    public void setChargeCardElecBalance(String chargeCardElecBalance) {
        this.chargeCardElecBalance = chargeCardElecBalance;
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

    /**
     * This takes a double, unlike most setters here, so a caller holding text must parse it first.
     */
    public void setChargeVal(double chargeVal) {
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

    public void setDealAbbrName(String dealAbbrName) {
        this.dealAbbrName = dealAbbrName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public void setDeductionElec(String deductionElec) {
        this.deductionElec = deductionElec;
    }

    public void setDeductionWay(String deductionWay) {
        this.deductionWay = deductionWay;
    }

    public void setDeductionWayName(String deductionWayName) {
        this.deductionWayName = deductionWayName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGunPort(String gunPort) {
        this.gunPort = gunPort;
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

    public void setPileStatus(String pileStatus) {
        this.pileStatus = pileStatus;
    }

    public void setPileStatusDetailCode(String pileStatusDetailCode) {
        this.pileStatusDetailCode = pileStatusDetailCode;
    }

    public void setPileStatusDetailName(String pileStatusDetailName) {
        this.pileStatusDetailName = pileStatusDetailName;
    }

    public void setPileStatusName(String pileStatusName) {
        this.pileStatusName = pileStatusName;
    }

    public void setPrePayElec(String prePayElec) {
        this.prePayElec = prePayElec;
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

    /**
     * This stores the fee as a double and replaces the 0.0 default.
     */
    public void setTActFee(double tActFee) {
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

    public void setWillChargeHour(String willChargeHour) {
        this.willChargeHour = willChargeHour;
    }

    public void setWillChargeMinute(String willChargeMinute) {
        this.willChargeMinute = willChargeMinute;
    }
}
