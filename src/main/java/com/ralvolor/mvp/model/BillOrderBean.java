/*
 * Represents one payable order that can be ticked in a selection list, with its amounts, order
 * number, creation time and payment status. It implements Serializable so whole instances can
 * travel through Java serialization. getActPayFee falls back to orderAmount when no actual fee is
 * set.
 */
package com.ralvolor.mvp.model;

import java.io.Serializable;

public class BillOrderBean implements Serializable{
    private double orderAmount;
    private double actPayFee;
    private String orderNo;
    private String createdWhen;
    /**
     * Starts at "02" instead of null, so an order built without setPayStatus still reports that
     * code. payStatusName has no matching default and stays null.
     */
    private String payStatus = "02";
    private String payStatusName;
    /**
     * Local selection flag, false until setSelect changes it.
     */
    private boolean isSelect = false;

    /**
     * actPayFee为0时返回orderAmount，否则返回actPayFee
     */
    public double getActPayFee() {
        // For example, orderAmount 50.0 with actPayFee 0.0 returns 50.0, while actPayFee 45.5
        // returns 45.5. The test is exact equality, so -0.0 also falls back, and any other value,
        // negatives included, is returned as is.
        return actPayFee == 0 ? orderAmount : actPayFee;
    }

    public String getCreatedWhen() {
        return createdWhen;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setActPayFee(double actPayFee) {
        this.actPayFee = actPayFee;
    }

    public void setCreatedWhen(String createdWhen) {
        this.createdWhen = createdWhen;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
