/*
 * Wraps a list of charging records in a content property, with each entry described by the nested
 * PublicRecord type. PublicRecord is a plain holder whose fees and charge value are doubles and
 * whose times and labels are Strings. Its one derived getter builds a display string from
 * beginTime and weekDay through DateUtil on every call.
 */
package com.ralvolor.mvp.model;

import app.util.common.time.DateUtil;

import java.util.List;

public class PublicRecordBean {

    /**
     * This stays null until setContent is called, so callers must handle a missing list.
     */
    private List<PublicRecord> content;

    /**
     * This returns the stored list itself, not a copy, so changes the caller makes to it show up
     * in this bean.
     */
    public List<PublicRecord> getContent() {
        return content;
    }

    public void setContent(List<PublicRecord> content) {
        this.content = content;
    }

    /**
     * Being static, it can be created on its own without an enclosing PublicRecordBean.
     */
    public static class PublicRecord {

        /**
         * actPayFee, chargeVal and tActFee are doubles here and read 0.0 when never set.
         * PrivateRecordBean keeps actPayFee as a String.
         */
        private double actPayFee;
        private String beginTime;
        private String chargeCardElecBalance;
        private String chargeHourMinute;
        private double chargeVal;
        private String dealName;
        private String endTime;
        private String gunPort;
        private String orderNo;
        private String pileCode;
        private String pileName;
        private String stationName;
        private String status;
        private String statusName;
        private double tActFee;
        private String weekDay;

        public double getActPayFee() {
            return actPayFee;
        }

        public void setActPayFee(double actPayFee) {
            this.actPayFee = actPayFee;
        }

        public String getBeginTime() {
            return beginTime;
        }

        // Start date as yyyy-MM-dd followed by the weekday
        public String getBeginTimeFormat(){
            // The result is rebuilt on every call and never cached, so it follows later calls to
            // setBeginTime or setWeekDay. String concatenation turns a null weekDay into the text
            // "null", giving "<date> null".
            return DateUtil.formatDate(DateUtil.parseDate(beginTime), "yyyy-MM-dd") + " " + weekDay;
        }
        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getChargeCardElecBalance() {
            return chargeCardElecBalance;
        }

        public void setChargeCardElecBalance(String chargeCardElecBalance) {
            this.chargeCardElecBalance = chargeCardElecBalance;
        }

        public String getChargeHourMinute() {
            return chargeHourMinute;
        }

        public void setChargeHourMinute(String chargeHourMinute) {
            this.chargeHourMinute = chargeHourMinute;
        }

        public double getChargeVal() {
            return chargeVal;
        }

        public void setChargeVal(double chargeVal) {
            this.chargeVal = chargeVal;
        }

        public String getDealName() {
            return dealName;
        }

        public void setDealName(String dealName) {
            this.dealName = dealName;
        }

        public String getEndTime() {
            return endTime;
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

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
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

        /**
         * The fee accessors here are spelled gettActFee/settActFee, with a lowercase t, unlike the
         * capital-T form in PrivateRecordBean.
         */
        public double gettActFee() {
            return tActFee;
        }

        public void settActFee(double tActFee) {
            this.tActFee = tActFee;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }
    }
}
