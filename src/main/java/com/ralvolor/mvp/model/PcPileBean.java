/*
 * Carries per-state pile counts together with a rated power string. The counts are independent
 * ints, and nothing checks that charging, fault, free, occupied and offline add up to
 * totalPileCount. Only getRatePower reshapes its field.
 */
package com.ralvolor.mvp.model;

import android.text.TextUtils;

public class PcPileBean {

    private int chargingPileCount;
    private int faultPileCount;
    private int freePileCount;
    private int occupyPileCount;
    private int outLinePileCount;
    private String ratePower;
    /**
     * Set directly rather than computed from the other counts, so it may not equal their sum.
     */
    private int totalPileCount;

    public int getChargingPileCount() {
        return chargingPileCount;
    }

    public void setChargingPileCount(int chargingPileCount) {
        this.chargingPileCount = chargingPileCount;
    }

    public int getFaultPileCount() {
        return faultPileCount;
    }

    public void setFaultPileCount(int faultPileCount) {
        this.faultPileCount = faultPileCount;
    }

    public int getFreePileCount() {
        return freePileCount;
    }

    public void setFreePileCount(int freePileCount) {
        this.freePileCount = freePileCount;
    }

    public int getOccupyPileCount() {
        return occupyPileCount;
    }

    public void setOccupyPileCount(int occupyPileCount) {
        this.occupyPileCount = occupyPileCount;
    }

    public int getOutLinePileCount() {
        return outLinePileCount;
    }

    public void setOutLinePileCount(int outLinePileCount) {
        this.outLinePileCount = outLinePileCount;
    }

    public int getTotalPileCount() {
        return totalPileCount;
    }

    public void setTotalPileCount(int totalPileCount) {
        this.totalPileCount = totalPileCount;
    }

    public String getRatePower() {
        // Both null and "" come back as "", so callers never receive null here.
        return TextUtils.isEmpty(ratePower) ? "" : ratePower;
    }

    public void setRatePower(String ratePower) {
        this.ratePower = ratePower;
    }
}
