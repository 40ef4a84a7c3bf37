/*
 * Describes a pile and, through statusList, the state of each of its guns. Each list element is a
 * StatusListBean, which extends PileStatus. It therefore carries its own gunPort, pileStatus and
 * pileStatusName as well as the inherited detail code and icon logic. The two Format getters add a
 * unit suffix for display only when the stored text lacks it.
 */
package com.ralvolor.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialising this bean also writes statusList, which succeeds only if the List instance assigned
 * to it is itself serializable.
 */
public class PileBean implements Serializable {

    private double chargeAmt;
    private String dealAbbrName;

    private String dealName;
    /**
     * gunCount is a separate value and is not derived from the size of statusList.
     */
    private int gunCount;
    private String gunPort;
    private String pileCode;
    private String ratedCurrent;
    private String ratedPower;
    private String stationName;
    private List<StatusListBean> statusList;

    public double getChargeAmt() {
        return chargeAmt;
    }

    public void setChargeAmt(double chargeAmt) {
        this.chargeAmt = chargeAmt;
    }

    public String getDealAbbrName() {
        return dealAbbrName;
    }

    public void setDealAbbrName(String dealAbbrName) {
        this.dealAbbrName = dealAbbrName;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public int getGunCount() {
        return gunCount;
    }

    public void setGunCount(int gunCount) {
        this.gunCount = gunCount;
    }

    public String getGunPort() {
        return gunPort;
    }

    public void setGunPort(String gunPort) {
        this.gunPort = gunPort;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getRatedCurrent() {
        return ratedCurrent;
    }

    /**
     * The unit check is a case-sensitive contains test. For example, "32" becomes "32A", and "32A"
     * stays "32A". "32a" becomes "32aA", and "" becomes "A". Any text that already contains "A"
     * anywhere is returned untouched.
     */
    public String getRatedCurrentFormat() {
        if (ratedCurrent == null) {
            return "";
        }
        if (!ratedCurrent.contains("A")) {
            return ratedCurrent + "A";
        }

        return ratedCurrent;
    }

    public void setRatedCurrent(String ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    /**
     * This works the same way as getRatedCurrentFormat with "KW". For example, "7" becomes "7KW".
     * "7kW" does not contain "KW", so it becomes "7kWKW".
     */
    public String getRatedPowerFormat() {
        if (ratedPower == null) {
            return "";
        }
        if (!ratedPower.contains("KW")) {
            return ratedPower + "KW";
        }
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public List<StatusListBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<StatusListBean> statusList) {
        this.statusList = statusList;
    }

    /**
     * The icon and colour come from the inherited getImageRes, which reads only the inherited
     * detail code, never this class's pileStatus or pileStatusName.
     */
    public static class StatusListBean extends PileStatus {
        private String gunPort;
        private String pileStatus;
        private String pileStatusName;

        public String getGunPort() {
            return gunPort;
        }

        public void setGunPort(String gunPort) {
            this.gunPort = gunPort;
        }

        public String getPileStatus() {
            return pileStatus;
        }

        public void setPileStatus(String pileStatus) {
            this.pileStatus = pileStatus;
        }

        public String getPileStatusName() {
            return pileStatusName;
        }

        public void setPileStatusName(String pileStatusName) {
            this.pileStatusName = pileStatusName;
        }
    }
}
