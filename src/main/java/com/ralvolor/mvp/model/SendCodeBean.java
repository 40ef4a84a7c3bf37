/*
 * Groups request fields in two sets. The first holds a file path, customer type and name, remark,
 * system id and a right flag. The second holds a mobile number, user phone, verification code, and
 * old and new passwords. All accessors store or return values unchanged.
 */
package com.ralvolor.mvp.model;

public class SendCodeBean {

    private String filePath;
    private String custType;
    private String custName;
    private String remark;
    private String sysId;
    /**
     * A boxed Boolean, so it is null until setRight runs; unboxing getRight() in a condition then
     * throws NullPointerException.
     */
    private Boolean isRight;

    public String getFilePath() {
        return filePath;
    }

    public String getCustType() {
        return custType;
    }

    public String getCustName() {
        return custName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSysId() {
        return sysId;
    }

    /**
     * The accessor names drop the is prefix of the field: getRight and setRight read and write
     * isRight.
     */
    public Boolean getRight() {
        return isRight;
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setRight(Boolean right) {
        isRight = right;
    }


    /**
     * These fields are plain Strings with no checks, so any value, including null, is stored as
     * given.
     */
    private String mobile;
    private String newPassword;
    private String oldPassword;
    private String userPhone;
    private String validCode;


    public String getMobile() {
        return mobile;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
