/*
 * Records a locally known pile: a device name, device address and pile code, plus a fromBind flag,
 * all set and read through plain accessors.
 */
package com.ralvolor.mvp.model;

public class LocalPileBean {
    private String deviceName;
    private String deviceAddress;
    private String pileCode;
    private Boolean fromBind;// 是否是绑定设备的时候连接的

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Boxed Boolean, null until set, so unboxing it into a boolean throws NullPointerException.
     */
    public Boolean getFromBind() {
        return fromBind;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFromBind(Boolean fromBind) {
        this.fromBind = fromBind;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }
}
