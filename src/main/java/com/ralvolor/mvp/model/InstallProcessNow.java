/*
 * Holds the summary of one current installation order as strings behind plain getters and setters:
 * id, order number, creation time, owner, address, pile model, supplier and an invalid flag.
 */
package com.ralvolor.mvp.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping fields changes it and stops earlier serialized
 * instances from being read back.
 */
public class InstallProcessNow implements Serializable{

    private String id;
    private String installAddress;
    /**
     * Flag kept as a string code; nothing here interprets it.
     */
    private String invalidFlg;
    /**
     * Creation time kept as text; no parsing or format check happens here.
     */
    private String orderCreateTime;
    private String orderNo;
    private String ownerName;
    private String ownerPhone;
    private String pileModelName;
    private String supplierName;

    public String getId() {
        return id;
    }

    public String getInstallAddress() {
        return installAddress;
    }

    public String getInvalidFlg() {
        return invalidFlg;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getPileModelName() {
        return pileModelName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstallAddress(String installAddress) {
        this.installAddress = installAddress;
    }

    public void setInvalidFlg(String invalidFlg) {
        this.invalidFlg = invalidFlg;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setPileModelName(String pileModelName) {
        this.pileModelName = pileModelName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
