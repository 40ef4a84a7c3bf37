/*
 * Holds summary charging statistics: monthly charge count and energy, total energy, service days
 * and the highest fee. All five values are doubles defaulting to 0.0 and pass through their
 * getters and setters unchanged. As a result, a missing value cannot be told apart from a real
 * zero.
 */
package com.ralvolor.mvp.model;

public class ChargeInfoBean {

    /**
     * Kept as a double like the other values, so a whole count such as 12 reads back as 12.0
     * unless display code formats it.
     */
    private double monthChargeCount;
    private double monthChargeElec;
    private double totalCharegeElec;
    private double serviceDay;
    private double highestFee;

    public double getHighestFee() {
        return highestFee;
    }

    public double getMonthChargeCount() {
        return monthChargeCount;
    }

    public double getMonthChargeElec() {
        return monthChargeElec;
    }

    public double getServiceDay() {
        return serviceDay;
    }

    public double getTotalCharegeElec() {
        return totalCharegeElec;
    }

    public void setHighestFee(double highestFee) {
        this.highestFee = highestFee;
    }

    public void setMonthChargeCount(double monthChargeCount) {
        this.monthChargeCount = monthChargeCount;
    }

    public void setMonthChargeElec(double monthChargeElec) {
        this.monthChargeElec = monthChargeElec;
    }

    public void setServiceDay(double serviceDay) {
        this.serviceDay = serviceDay;
    }

    public void setTotalCharegeElec(double totalCharegeElec) {
        this.totalCharegeElec = totalCharegeElec;
    }
}
