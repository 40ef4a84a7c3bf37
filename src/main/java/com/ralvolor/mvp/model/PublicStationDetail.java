/*
 * Holds one station's detailed record: address and region, operator, contact numbers, distance,
 * predicted time, charge amount and two separate lists of PcPileBean for AC and DC piles. Every
 * accessor only stores or returns its field, so no value is derived, parsed or defaulted here, and
 * any null check or number parsing is left to the caller.
 */
package com.ralvolor.mvp.model;

import java.util.List;

/**
 * Not marked Serializable, unlike PublicStationBean, so Java serialization of an instance fails
 * with NotSerializableException.
 */
public class PublicStationDetail {
    /**
     * AC and DC piles are kept in two lists; either stays null until set, so callers iterating
     * both should check each one.
     */
    private List<PcPileBean> acPileList;
    /**
     * A primitive double here, so an absent amount reads as 0.0 without the null mapping
     * PublicStationBean needs for its boxed Double.
     */
    private double chargeAmt;
    private String city;
    private String contactPhone;
    private String county;
    private List<PcPileBean> dcPileList;
    private String dealAbbrName;
    private String dealName;
    private String dealNo;
    private String externalVehicleFlag;
    private double predictTime;
    private String province;
    /**
     * Latitude and longitude stay as text with no parsing helper here, unlike getlat and getlon on
     * PublicStationBean.
     */
    private String rtLat;
    private String rtLon;
    private String stationAddr;
    private String stationDesc;
    /**
     * Distance and predicted time default to 0.0 when never set.
     */
    private double stationDistance;
    private String stationName;
    private String stationNo;
    private String tel;

    public List<PcPileBean> getAcPileList() {
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // object's list.
        return acPileList;
    }

    public double getChargeAmt() {
        return chargeAmt;
    }

    public String getCity() {
        return city;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCounty() {
        return county;
    }

    public List<PcPileBean> getDcPileList() {
        // As with getAcPileList, the caller receives the live list reference.
        return dcPileList;
    }

    public String getDealAbbrName() {
        return dealAbbrName;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealNo() {
        return dealNo;
    }

    public String getExternalVehicleFlag() {
        return externalVehicleFlag;
    }

    public double getPredictTime() {
        return predictTime;
    }

    public String getProvince() {
        return province;
    }

    public String getRtLat() {
        return rtLat;
    }

    public String getRtLon() {
        return rtLon;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getStationDesc() {
        return stationDesc;
    }

    public double getStationDistance() {
        return stationDistance;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationNo() {
        return stationNo;
    }

    public String getTel() {
        return tel;
    }

    public void setAcPileList(List<PcPileBean> acPileList) {
        this.acPileList = acPileList;
    }

    public void setChargeAmt(double chargeAmt) {
        this.chargeAmt = chargeAmt;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDcPileList(List<PcPileBean> dcPileList) {
        this.dcPileList = dcPileList;
    }

    public void setDealAbbrName(String dealAbbrName) {
        this.dealAbbrName = dealAbbrName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

    public void setPredictTime(double predictTime) {
        this.predictTime = predictTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRtLat(String rtLat) {
        this.rtLat = rtLat;
    }

    public void setRtLon(String rtLon) {
        this.rtLon = rtLon;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public void setStationDesc(String stationDesc) {
        this.stationDesc = stationDesc;
    }

    public void setStationDistance(double stationDistance) {
        this.stationDistance = stationDistance;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
