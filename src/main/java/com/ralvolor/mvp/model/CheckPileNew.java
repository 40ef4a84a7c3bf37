/*
 * Describes one charging pile as a plain bean: its code, production date, existence and newness
 * flags, online and Bluetooth flags, and status codes with their display names. Values are stored
 * as given and returned unchanged, so each flag is a string code compared as text rather than a
 * number or boolean. Two fields, isBanding and isPublic, are typed Object, which lets them hold
 * whatever value is assigned, such as the empty value seen in the sample.
 */
package com.ralvolor.mvp.model;

public class CheckPileNew {

    /**
     * code : 1002000007251
     * isBanding :
     * isBluetooth : 0
     * isExist : 0
     * isNew : 1
     * isOnLine : 0
     * isPublic :
     * pileStatus : 08
     * pileStatusDetailCode : 0802
     * pileStatusDetailName : 充电中
     * pileStatusName : 使用中
     * productDate : 2019-02-14 00:00:00
     */

    private String code;

    /**
     * Date-time kept as text in the sample's year-month-day hours:minutes:seconds layout; nothing
     * here parses it.
     */
    private String productDate;
    /*    设备是否已经绑定用户 1绑定 0未绑定*/
    private Object isBanding;
    private String isBluetooth;
    // 桩是否存在,0存在、1不存在
    private String isExist;
    // 1新设备、2旧设备
    private String isNew;
    private String isOnLine;
    /**
     * Typed Object like isBanding, so a reader must check the runtime type before casting; either
     * may be null.
     */
    private Object isPublic;
    private String pileStatus;
    /**
     * In the sample the detail code begins with the two-character pileStatus code, pairing each
     * detail with its status; this class does not enforce that.
     */
    private String pileStatusDetailCode;
    private String pileStatusDetailName;
    private String pileStatusName;

    public String getCode() {
        return code;
    }


    public Object getIsBanding() {
        return isBanding;
    }

    public String getIsBluetooth() {
        return isBluetooth;
    }

    public String getIsExist() {
        return isExist;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsOnLine() {
        return isOnLine;
    }

    public Object getIsPublic() {
        return isPublic;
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

    public String getProductDate() {
        return productDate;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public void setIsBanding(Object isBanding) {
        this.isBanding = isBanding;
    }

    public void setIsBluetooth(String isBluetooth) {
        this.isBluetooth = isBluetooth;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsOnLine(String isOnLine) {
        this.isOnLine = isOnLine;
    }

    public void setIsPublic(Object isPublic) {
        this.isPublic = isPublic;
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

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }
}
