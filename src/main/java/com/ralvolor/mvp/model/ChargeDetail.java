/*
 * Gathers the full state of one charging session or booking for a pile: fees, timing, live
 * current, voltage and power readings, deduction and payment details, station and pile identity,
 * and the user's booking schedule. Most members only store and return strings, but several getters
 * substitute defaults so screens avoid null. These are "00:00" for the start and end charge times,
 * "00" for the booked hour and minute, and "" for chargeVal. getTimeSpan uses the raw
 * startChargeTime to measure the time from now until that HH:mm clock time next comes round, and
 * isChecked turns the onOff text into a boolean.
 */
package com.ralvolor.mvp.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

/**
 * 充电详情
 */
public class ChargeDetail extends PrivatePileStatus {

    /**
     * 实际支付金额
     */
    private String actPayFee;
    private String aliLinkAddress;
    private String beginTime;
    /**
     * 预约充电编号
     */
    private String bookChargeNo;
    private String chargeCardElecBalance;
    private String chargeHourMinute;
    /**
     * 小时
     */
    private String chargeHours;
    /**
     * 分钟
     */
    private String chargeMin;
    private String chargeNow;
    /**
     * 充电状态编码
     */
    private String chargeStepCode;
    /**
     * 充电状态名称
     */
    private String chargeStepName;
    /**
     * 充电类型
     */
    private String chargeTypeCode;
    private String chargeVal;
    /**
     * 接口方式
     */
    private String connectWay;
    /**
     * 接口方式名称
     */
    private String connectWayName;
    private String couponPicture;

    /**
     * 充电电流
     */
    private String currentI;
    /**
     * 充电功率
     */
    private String currentP;
    /**
     * 充电电压
     */
    private String currentU;
    /**
     * 客户手机号码
     */
    private String custPhone;
    private String dealName;
    /**
     * 抵扣电量
     */
    private String deductionElec;
    /**
     * 抵扣方式
     */
    private String deductionWay;
    /**
     * 抵扣方式名
     */
    private String deductionWayName;
    /**
     * 结束充电时间
     */
    private String endChargeTime;

    private String endTime;

    private String gunPort;
    private String isBluetooth;

    /**
     * isAliPush and isCoupon are primitive booleans defaulting to false. String flags such as
     * isBluetooth, isNew and plugAndPlay instead stay null until set and must be compared as text.
     */
    private boolean isAliPush;
    private String isNew;
    /**
     * Read by isChecked, which treats only the exact text "ON" as on.
     */
    private String onOff;
    private String orderNo;
    /**
     * 支付方式
     */
    private String payMode;

    /**
     * 支付方式名称
     */
    private String payModeName;
    private String pileCode;
    private String pileMacId;
    /**
     * 充电桩名称
     */
    private String pileName;
    private String pileStatus;
    private String pileStatusName;
    private String plugAndPlay;
    private String prePayElec;
    /**
     * 开始充电时间，格式 HH:mm
     */
    private String startChargeTime;
    private String stationAddr;
    private String stationName;
    private String status;
    private String statusName;
    private String tActFee;
    private String ttlVal;
    private String userPhone;
    /**
     * The only int field; it reads 0 when never set.
     */
    private int    userPhoneCount;
    /**
     * 手机充电预约参数
     */
    private String weekDay;
    private String weeks;
    /**
     * 预约充电 hh
     */
    private String willChargeHour;
    private String willChargeMinute;
    private boolean isCoupon = false;

    public String getActPayFee( ) {
        return actPayFee;
    }

    public String getAliLinkAddress( ) {
        return aliLinkAddress;
    }

    public String getBeginTime( ) {
        return beginTime;
    }

    public String getBookChargeNo( ) {
        return bookChargeNo;
    }

    public String getChargeCardElecBalance( ) {
        return chargeCardElecBalance;
    }

    public String getChargeHourMinute( ) {
        if (TextUtils.isEmpty(chargeHourMinute)) {
            return chargeHourMinute;
        }
        return chargeHourMinute;
    }

    public String getChargeHours( ) {
        return chargeHours;
    }

    public String getChargeMin( ) {
        return chargeMin;
    }

    public String getChargeNow( ) {
        return chargeNow;
    }

    public String getChargeStepCode( ) {
        return chargeStepCode;
    }

    public String getChargeStepName( ) {
        return chargeStepName;
    }

    public String getChargeTypeCode( ) {
        return chargeTypeCode;
    }

    public String getChargeVal( ) {
        // Maps null and empty alike to "", so callers never receive null. Any other value,
        // whitespace included, is returned untouched.
        if (TextUtils.isEmpty(chargeVal)) {
            return "";
        }
        return chargeVal;
    }

    public String getConnectWay( ) {
        return connectWay;
    }

    public String getConnectWayName( ) {
        return connectWayName;
    }

    public String getCouponPicture( ) {
        return couponPicture;
    }

    public String getCurrentI( ) {
        if (TextUtils.isEmpty(currentI)) {
            return currentI;
        }
        return currentI;
    }

    public String getCurrentP( ) {
        return currentP;
    }

    public String getCurrentU( ) {
        if (TextUtils.isEmpty(currentU)) {
            return currentU;
        }
        return currentU;
    }

    public String getCustPhone( ) {
        return custPhone;
    }

    public String getDealName( ) {
        return dealName;
    }

    public String getDeductionElec( ) {
        return deductionElec;
    }

    public String getDeductionWay( ) {
        return deductionWay;
    }

    public String getDeductionWayName( ) {
        return deductionWayName;
    }

    public String getEndChargeTime( ) {
        // An unset end time comes back as "00:00", matching the HH:mm shape of the start time, so
        // display code can show it without a null check.
        if (TextUtils.isEmpty(endChargeTime)) {
            return "00:00";
        }
        return endChargeTime;
    }

    public String getEndTime( ) {
        return endTime;
    }

    public String getGunPort( ) {
        return gunPort;
    }

    public String getIsBluetooth( ) {
        return isBluetooth;
    }

    public String getIsNew( ) {
        return isNew;
    }

    public String getOnOff( ) {
        return onOff;
    }

    public String getOrderNo( ) {
        return orderNo;
    }

    public String getPayMode( ) {
        return payMode;
    }

    public String getPayModeName( ) {
        return payModeName;
    }

    public String getPileCode( ) {
        return pileCode;
    }

    public String getPileMacId( ) {
        return pileMacId;
    }

    public String getPileName( ) {
        return pileName;
    }

    public String getPileStatus( ) {
        return pileStatus;
    }

    public String getPileStatusName( ) {
        return pileStatusName;
    }

    public String getPlugAndPlay( ) {
        return plugAndPlay;
    }

    public String getPrePayElec( ) {
        return prePayElec;
    }

    public String getStartChargeTime( ) {
        if (TextUtils.isEmpty(startChargeTime)) {
            return "00:00";
        }
        return startChargeTime;
    }

    public String getStationAddr( ) {
        return stationAddr;
    }

    public String getStationName( ) {
        return stationName;
    }

    public String getStatus( ) {
        return status;
    }

    public String getStatusName( ) {
        return statusName;
    }

    public String getTActFee( ) {
        return tActFee;
    }

    public String getTimeSpan( ) {
        // The current time is formatted to HH:mm and parsed back so that it lands on the same
        // reference date as the parsed start time. Comparing a full current timestamp with a bare
        // HH:mm value would compare values from entirely different days. Seconds are dropped as a
        // side effect.
        String currentTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm"));
        // Parses the raw field with the same HH:mm pattern, so the "00:00" fallback of
        // getStartChargeTime does not apply here.
        long startTime = TimeUtils.string2Millis(startChargeTime, TimeUtils.getSafeDateFormat("HH:mm"));
        long currentDate = TimeUtils.string2Millis(currentTime, TimeUtils.getSafeDateFormat("HH:mm"));
        // Example: with a start of 08:00 and a current time of 22:30, the start is earlier, so one
        // day is added and the span is 9 hours 30 minutes. With a start of 23:00 at 22:30 it stays
        // on the same day and gives 30 minutes. When both are equal, no day is added and the span
        // is zero.
        if (startTime < currentDate) {//开始时间早于当前时间时按次日计算
            startTime += 86400000L;
        }
        // The start is never earlier than the current time here, so the difference is never
        // negative. Thanks to the one-day shift it also stays under one day. Precision 3 limits
        // the library's text to days, hours and minutes, so in practice only hours and minutes
        // appear.
        return TimeUtils.getFitTimeSpan(startTime, currentDate, 3);
    }

    public String getTtlVal( ) {
        return ttlVal;
    }

    /**
     * 充电桩使用客户手机号码
     */
    public String getUserPhone( ) {
        return userPhone;
    }

    public int getUserPhoneCount( ) {
        return userPhoneCount;
    }

    public String getWeekDay( ) {
        return weekDay;
    }

    public String getWeeks( ) {
        return weeks;
    }

    /**
     * 手机充电预约时间 hh
     */
    public String getWillChargeHour( ) {
        // Falls back to "00" so an unset booking hour still forms a two-digit HH value alongside
        // getWillChargeMinute.
        if (TextUtils.isEmpty(willChargeHour)) {
            return "00";
        }
        return willChargeHour;
    }

    /**
     * 手机充电预约时间 mm
     */
    public String getWillChargeMinute( ) {
        // Same two-digit fallback as the hour, so a booking read as hour plus minute becomes "00"
        // and "00" when neither is set.
        if (TextUtils.isEmpty(willChargeMinute)) {
            return "00";
        }
        return willChargeMinute;
    }



    public boolean isAliPush( ) {
        return isAliPush;
    }

    public boolean isChecked( ) {
        // The comparison is case-sensitive and null-tolerant: "on", null or any other text gives
        // false.
        return "ON".equals(onOff);
    }

    public boolean isCoupon( ) {
        return isCoupon;
    }

    /**
     * Like every setter here, this accepts any string, null included, without checks.
     */
    public void setActPayFee(String actPayFee) {
        this.actPayFee = actPayFee;
    }

    public void setAliLinkAddress(String aliLinkAddress) {
        this.aliLinkAddress = aliLinkAddress;
    }

    public void setAliPush(boolean aliPush) {
        isAliPush = aliPush;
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

    public void setChargeHours(String chargeHours) {
        this.chargeHours = chargeHours;
    }

    public void setChargeMin(String chargeMin) {
        this.chargeMin = chargeMin;
    }

    public void setChargeNow(String chargeNow) {
        this.chargeNow = chargeNow;
    }

    public void setChargeStepCode(String chargeStepCode) {
        this.chargeStepCode = chargeStepCode;
    }

    public void setChargeStepName(String chargeStepName) {
        this.chargeStepName = chargeStepName;
    }

    public void setChargeTypeCode(String chargeTypeCode) {
        this.chargeTypeCode = chargeTypeCode;
    }

    public void setChargeVal(String chargeVal) {
        this.chargeVal = chargeVal;
    }

    public void setConnectWay(String connectWay) {
        this.connectWay = connectWay;
    }

    public void setConnectWayName(String connectWayName) {
        this.connectWayName = connectWayName;
    }

    public void setCoupon(boolean coupon) {
        isCoupon = coupon;
    }

    public void setCouponPicture(String couponPicture) {
        this.couponPicture = couponPicture;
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

    public void setDeductionElec(String deductionElec) {
        this.deductionElec = deductionElec;
    }

    public void setDeductionWay(String deductionWay) {
        this.deductionWay = deductionWay;
    }

    public void setDeductionWayName(String deductionWayName) {
        this.deductionWayName = deductionWayName;
    }

    public void setEndChargeTime(String endChargeTime) {
        this.endChargeTime = endChargeTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGunPort(String gunPort) {
        this.gunPort = gunPort;
    }

    public void setIsBluetooth(String isBluetooth) {
        this.isBluetooth = isBluetooth;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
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

    public void setPileMacId(String pileMacId) {
        this.pileMacId = pileMacId;
    }

    public void setPileName(String pileName) {
        this.pileName = pileName;
    }

    public void setPileStatus(String pileStatus) {
        this.pileStatus = pileStatus;
    }

    public void setPileStatusName(String pileStatusName) {
        this.pileStatusName = pileStatusName;
    }

    public void setPlugAndPlay(String plugAndPlay) {
        this.plugAndPlay = plugAndPlay;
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

    public void setTActFee(String tActFee) {
        this.tActFee = tActFee;
    }

    public void setTtlVal(String ttlVal) {
        this.ttlVal = ttlVal;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPhoneCount(int userPhoneCount) {
        this.userPhoneCount = userPhoneCount;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public void setWillChargeHour(String willChargeHour) {
        this.willChargeHour = willChargeHour;
    }

    public void setWillChargeMinute(String willChargeMinute) {
        this.willChargeMinute = willChargeMinute;
    }
}
