/*
 * Holds one charging station's data as a flat serializable bean: location, operator, pile counts,
 * opening hours, status and pricing fields, mostly kept as text. Most accessors store or return a
 * field unchanged, and a few derive values. getImageUrl turns the JSON text in appImgUrl into a
 * full image address through praseImageUrl and caches it in imageUrl. getlat and getlon parse the
 * text coordinates into numbers, with 0 as the fallback. getChargeAmt maps a missing amount to
 * zero, and getPortTypeShow derives a display flag from parkRate. Derived values read the current
 * fields, so setters must run before those getters for the results to reflect them.
 */
package com.ralvolor.mvp.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Java serialization writes every non-transient field. Every field here is a String, Double, int
 * or double, and imageUrl is not transient, so a cached image address is written along with the
 * rest.
 */
public class PublicStationBean implements Serializable {
    /**
     * AC and DC pile counts are held as text, unlike the int counters, so callers that need
     * numbers must parse them themselves.
     */
    private String acPileCount;
    private String appImgUrl;
    /**
     * Boxed so that an absent amount can stay null; getChargeAmt hides that by returning 0.0,
     * while setChargeAmt stores null as given.
     */
    private Double chargeAmt;
    private String chargeName;
    private String chargeNo;
    private String chargeSpeedType;
    private String chargeSpeedTypeName;
    /**
     * The int counters default to 0 when never set, so a 0 cannot tell an unset value from a real
     * zero.
     */
    private int chargingPileCount;
    private String city;
    private String contactsName;
    private String corpName;
    private String corpNo;
    private int correctPileCount;
    private String county;
    private String createdByName;
    private String createdWhen;
    private String dcPileCount;
    private String dealName;
    private String dealNo;
    private int errorPileCount;
    private String externalVehicleFlag;
    private int freePileCount;
    private String id;
    /**
     * Cache for the derived image address; within this class it is written only by praseImageUrl
     * and read by getImageUrl. It stays null until a parse succeeds.
     */
    private String imageUrl;
    /**
     * Returned as stored by getImgUrl; it plays no part in building imageUrl, which comes from
     * appImgUrl instead.
     */
    private String imgUrl;
    private String inputRemark;
    private String isDel;
    private String isHostOperate;
    private String isPublic;
    private String isVirtual;
    private String lastModifiedByName;
    private String lastModifiedWhen;
    private String operDate;
    private int parkNum;
    /**
     * Also read by getPortTypeShow, which compares it with "03".
     */
    private String parkRate;
    private String parkRateName;
    private String parkRule;
    private String pileChargeEntity;
    private String pileLocationJson;
    private String pileStationRptDto;
    private String portType;
    private String portTypeName;
    /**
     * Primitive doubles such as this one and stationDistance default to 0.0 and are returned
     * without conversion.
     */
    private double predictTime;
    private String province;
    /**
     * Coordinates arrive as text; getlat and getlon parse them again on each call rather than
     * storing numbers.
     */
    private String rtLat;
    private String rtLon;
    private String startChargeMode;
    private String startChargeModeName;
    private String stationAbbr;
    private String stationAddr;
    private String stationCloseTime;
    private String stationDesc;
    private double stationDistance;
    private String stationName;
    private String stationNo;
    private String stationOpenTime;
    private String stationRemark;
    private String stationStatus;
    private String stationStatusName;
    private String stationType;
    private String stationTypeName;
    private String tel;
    private int totalChargeCount;
    private int totalPileCount;

    // Builds and caches the full image URL from the first entry of the appImgUrl JSON array
    private String praseImageUrl() {
        // TextUtils.isEmpty is true for both null and "", so either one skips parsing and falls
        // through to the empty result.
        if (!TextUtils.isEmpty(appImgUrl)) {
            try {
                // Throws JSONException when the text is not a JSON array, for example a bare
                // object such as {"imgUrl":"x"}; that case lands in the catch below.
                JSONArray jsonArray = new JSONArray(appImgUrl);
                // An empty array [] yields no address, so the method returns "" without caching.
                if (jsonArray.length() > 0) {
                    // Only entry 0 is read. getJSONObject throws if that entry is not an object,
                    // and getString throws if the imgUrl key is absent; both are caught below.
                    String url = jsonArray.getJSONObject(0).getString("imgUrl");
                    // An empty imgUrl value is treated like a missing one, so a bare prefix is
                    // never cached.
                    if (!TextUtils.isEmpty(url)) {
                        // Assigns and returns in one expression, which is what caches the result.
                        // Example: appImgUrl [{"imgUrl":"a/b.png"}] gives the fixed prefix
                        // followed by a/b.png, stored in imageUrl so later getImageUrl calls skip
                        // parsing.
                        return imageUrl = "http://images.example:6777/" + url;
                    }
                }
            } catch (JSONException e) {
                // Parse failures are only logged; the method then returns "" like any other case
                // without an address.
                e.printStackTrace();
            }
        }
        // Nothing is cached on this path, so each later getImageUrl call parses appImgUrl again
        // until it yields an address.
        return "";
    }

    public String getAcPileCount() {
        return acPileCount;
    }

    public String getAppImgUrl() {
        return appImgUrl;
    }

    public Double getChargeAmt() {
        // The ternary's type is double, so a null amount comes back as 0.0 and callers can unbox
        // the result without a null check.
        return chargeAmt == null ? 0 : chargeAmt;
    }

    public String getChargeName() {
        return chargeName;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeSpeedType() {
        return chargeSpeedType;
    }

    public String getChargeSpeedTypeName() {
        return chargeSpeedTypeName;
    }

    public int getChargingPileCount() {
        return chargingPileCount;
    }

    public String getCity() {
        return city;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public int getCorrectPileCount() {
        return correctPileCount;
    }

    public String getCounty() {
        return county;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getCreatedWhen() {
        return createdWhen;
    }

    public String getDcPileCount() {
        return dcPileCount;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealNo() {
        return dealNo;
    }

    public int getErrorPileCount() {
        return errorPileCount;
    }

    public String getExternalVehicleFlag() {
        return externalVehicleFlag;
    }

    public int getFreePileCount() {
        return freePileCount;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        // Uses the cached imageUrl when it is non-empty; otherwise it delegates to praseImageUrl,
        // which fills the cache on success. The result is never null: it is either the cached
        // address or "".
        return TextUtils.isEmpty(imageUrl) ? praseImageUrl() : imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInputRemark() {
        return inputRemark;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getIsHostOperate() {
        return isHostOperate;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getIsVirtual() {
        return isVirtual;
    }

    public String getLastModifiedByName() {
        return lastModifiedByName;
    }

    public String getLastModifiedWhen() {
        return lastModifiedWhen;
    }

    public String getOperDate() {
        return operDate;
    }

    public int getParkNum() {
        return parkNum;
    }

    public String getParkRate() {
        return parkRate;
    }

    public String getParkRateName() {
        return parkRateName;
    }

    public String getParkRule() {
        return parkRule;
    }

    public String getPileChargeEntity() {
        return pileChargeEntity;
    }

    public String getPileLocationJson() {
        return pileLocationJson;
    }

    public String getPileStationRptDto() {
        return pileStationRptDto;
    }

    public String getPortType() {
        return portType;
    }

    public String getPortTypeName() {
        return portTypeName;
    }

    public boolean getPortTypeShow() {
        // Decided by parkRate alone: false only when it equals "03", and true for any other value
        // including null, since "03".equals(null) is false. Example: parkRate "01" gives true,
        // "03" gives false.
        return !"03".equals(parkRate);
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

    public String getStartChargeMode() {
        return startChargeMode;
    }

    public String getStartChargeModeName() {
        return startChargeModeName;
    }

    public String getStationAbbr() {
        return stationAbbr;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getStationCloseTime() {
        return stationCloseTime;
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

    public String getStationOpenTime() {
        return stationOpenTime;
    }

    public String getStationRemark() {
        return stationRemark;
    }

    public String getStationStatus() {
        return stationStatus;
    }

    public String getStationStatusName() {
        return stationStatusName;
    }

    public String getStationType() {
        return stationType;
    }

    public String getStationTypeName() {
        return stationTypeName;
    }

    public String getTel() {
        return tel;
    }

    public int getTotalChargeCount() {
        return totalChargeCount;
    }

    public int getTotalPileCount() {
        return totalPileCount;
    }

    /**
     * Parses rtLat on each call. Example: "31.23" gives 31.23. A null value makes parseDouble
     * throw NullPointerException, and "" or "abc" throw NumberFormatException; both are caught, so
     * the method returns 0.
     */
    public double getlat() {
        try {
            return Double.parseDouble(rtLat);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        // 0 doubles as the failure value, so a real latitude of 0 cannot be told apart from an
        // unparseable one.
        return 0;
    }

    /**
     * Same parse-or-0 rule as getlat, applied to rtLon: a null, empty or non-numeric value yields
     * 0 after the stack trace is printed.
     */
    public double getlon() {
        try {
            return Double.parseDouble(rtLon);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setAcPileCount(String acPileCount) {
        this.acPileCount = acPileCount;
    }

    /**
     * Does not clear imageUrl, so once an address has been cached, a new appImgUrl no longer
     * changes what getImageUrl returns; before any success, the next call parses the new value.
     */
    public void setAppImgUrl(String appImgUrl) {
        this.appImgUrl = appImgUrl;
    }

    /**
     * Accepts null; getChargeAmt turns that into 0.0 on read.
     */
    public void setChargeAmt(Double chargeAmt) {
        this.chargeAmt = chargeAmt;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeSpeedType(String chargeSpeedType) {
        this.chargeSpeedType = chargeSpeedType;
    }

    public void setChargeSpeedTypeName(String chargeSpeedTypeName) {
        this.chargeSpeedTypeName = chargeSpeedTypeName;
    }

    public void setChargingPileCount(int chargingPileCount) {
        this.chargingPileCount = chargingPileCount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    public void setCorrectPileCount(int correctPileCount) {
        this.correctPileCount = correctPileCount;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setCreatedWhen(String createdWhen) {
        this.createdWhen = createdWhen;
    }

    public void setDcPileCount(String dcPileCount) {
        this.dcPileCount = dcPileCount;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

    public void setErrorPileCount(int errorPileCount) {
        this.errorPileCount = errorPileCount;
    }

    public void setFreePileCount(int freePileCount) {
        this.freePileCount = freePileCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInputRemark(String inputRemark) {
        this.inputRemark = inputRemark;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setIsHostOperate(String isHostOperate) {
        this.isHostOperate = isHostOperate;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsVirtual(String isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setLastModifiedByName(String lastModifiedByName) {
        this.lastModifiedByName = lastModifiedByName;
    }

    public void setLastModifiedWhen(String lastModifiedWhen) {
        this.lastModifiedWhen = lastModifiedWhen;
    }

    public void setOperDate(String operDate) {
        this.operDate = operDate;
    }

    public void setParkNum(int parkNum) {
        this.parkNum = parkNum;
    }

    public void setParkRate(String parkRate) {
        this.parkRate = parkRate;
    }

    public void setParkRateName(String parkRateName) {
        this.parkRateName = parkRateName;
    }

    public void setParkRule(String parkRule) {
        this.parkRule = parkRule;
    }

    public void setPileChargeEntity(String pileChargeEntity) {
        this.pileChargeEntity = pileChargeEntity;
    }

    public void setPileLocationJson(String pileLocationJson) {
        this.pileLocationJson = pileLocationJson;
    }

    public void setPileStationRptDto(String pileStationRptDto) {
        this.pileStationRptDto = pileStationRptDto;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public void setPortTypeName(String portTypeName) {
        this.portTypeName = portTypeName;
    }

    public void setPredictTime(double predictTime) {
        this.predictTime = predictTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * No parsed value is kept, so the next getlat call sees the new text immediately.
     */
    public void setRtLat(String rtLat) {
        this.rtLat = rtLat;
    }

    public void setRtLon(String rtLon) {
        this.rtLon = rtLon;
    }

    public void setStartChargeMode(String startChargeMode) {
        this.startChargeMode = startChargeMode;
    }

    public void setStartChargeModeName(String startChargeModeName) {
        this.startChargeModeName = startChargeModeName;
    }

    public void setStationAbbr(String stationAbbr) {
        this.stationAbbr = stationAbbr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public void setStationCloseTime(String stationCloseTime) {
        this.stationCloseTime = stationCloseTime;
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

    public void setStationOpenTime(String stationOpenTime) {
        this.stationOpenTime = stationOpenTime;
    }

    public void setStationRemark(String stationRemark) {
        this.stationRemark = stationRemark;
    }

    public void setStationStatus(String stationStatus) {
        this.stationStatus = stationStatus;
    }

    public void setStationStatusName(String stationStatusName) {
        this.stationStatusName = stationStatusName;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public void setStationTypeName(String stationTypeName) {
        this.stationTypeName = stationTypeName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTotalChargeCount(int totalChargeCount) {
        this.totalChargeCount = totalChargeCount;
    }

    public void setTotalPileCount(int totalPileCount) {
        this.totalPileCount = totalPileCount;
    }
}
