/*
 * Carries the data of one charging order as a plain bean, adding order, station, pile, payment and
 * live charging fields to what it inherits from PileStatus. Each field is reached through its
 * getter and setter, so the object is filled by setters (or a mapper using them) and then read
 * back. Values are returned exactly as stored, with no parsing or conversion. Two derived checks,
 * isCharge and isPay, classify the order purely from the checkStatus code. Most fields are
 * strings, including times and the current readings, so callers must parse them themselves.
 */
package com.ralvolor.mvp.model;

/**
 * Extends PileStatus, so an instance also carries whatever state and methods that class defines
 * alongside the order fields below.
 */
public class CheckOrderBean extends PileStatus {

    private String actPayFee;
    private String beginTime;
    private String bookChargeNo;
    private String chargeCardElecBalance;
    private String chargeHourMinute;
    /**
     * Minutes as an int; unlike the string fields it reads 0, not null, when never set.
     */
    private int chargeMin;
    private String chargeStepCode;
    private String chargeStepName;
    /**
     * chargeVal, deductionElec, ttlVal and tActFee are the only double fields, so an unset value
     * reads 0.0 and cannot be told apart from a real zero.
     */
    private double chargeVal;
    /**
     * Status code string that isCharge and isPay compare against; left null, both checks return
     * false.
     */
    private String checkStatus;
    /**
     * currentI, currentP and currentU are kept as text, so any arithmetic needs the caller to
     * parse them and to handle null and non-numeric values.
     */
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
    private String onOff;
    private String orderNo;
    private String payMode;
    private String payModeName;
    private String pileCode;
    private String pileName;
    private String prePayElec;
    private String startChargeTime;
    private String stationAddr;
    private String stationName;
    private String status;
    private String statusName;
    private double ttlVal;
    private String userPhone;
    private String weekDay;
    private String willChargeHour;
    private String willChargeMinute;
    /**
     * Accessed through gettActFee and settActFee, which keep the field's leading lowercase t after
     * the get or set prefix.
     */
    private double tActFee;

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

    public int getChargeMin() {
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

    public String getCheckStatus() {
        return checkStatus;
    }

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

    public String getDealName() {
        return dealName;
    }

    public double getDeductionElec() {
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

    public double getTtlVal() {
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

    public double gettActFee() {
        return tActFee;
    }

    /**
     * True only for the exact code "02". The literal is the receiver of equals, so a null
     * checkStatus yields false instead of throwing. Example: "02" gives true, while "01" or "04"
     * give false.
     */
    public boolean isCharge() {
        return "02".equals(checkStatus);
    }

    /**
     * True for "01" or "04". These codes differ from the "02" that isCharge accepts, so the two
     * checks are never both true. Any other code, or null, makes both false. Example: "04" gives
     * isPay true and isCharge false.
     */
    public boolean isPay() {
        return "01".equals(checkStatus) || "04".equals(checkStatus);
    }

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

    /**
     * Stores the int directly with no range check, so a negative value is kept as given.
     */
    public void setChargeMin(int chargeMin) {
        this.chargeMin = chargeMin;
    }

    public void setChargeStepCode(String chargeStepCode) {
        this.chargeStepCode = chargeStepCode;
    }

    public void setChargeStepName(String chargeStepName) {
        this.chargeStepName = chargeStepName;
    }

    public void setChargeVal(double chargeVal) {
        this.chargeVal = chargeVal;
    }

    /**
     * Changing this value changes what isCharge and isPay report, since both read it on each call
     * rather than caching a result.
     */
    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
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

    public void setDeductionElec(double deductionElec) {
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

    public void setTtlVal(double ttlVal) {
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

    public void settActFee(double tActFee) {
        this.tActFee = tActFee;
    }
}
