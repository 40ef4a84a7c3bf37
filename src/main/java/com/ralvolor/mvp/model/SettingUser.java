/*
 * Carries a user's settings profile as ten plain text fields, from mobile number and password to
 * birthday, address, and a status code with its name. Every getter returns its field unchanged and
 * every setter overwrites it, so null means never set and no value is checked or converted.
 */
package com.ralvolor.mvp.model;

/**
 * Has the same ten fields and accessor names as RegisterBean, but the two types are unrelated, so
 * one cannot stand in for the other without copying each field.
 */
public class SettingUser {

    private String mobile;
    private String age;
    private String sex;
    private String password;
    private String custType;
    private String birthday;
    private String custAddr;
    /**
     * statusCode and statusCodeName are stored separately, and setting one does not update the
     * other.
     */
    private String statusCode;
    private String openId;
    private String statusCodeName;

    public String getMobile() {
        return mobile;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getPassword() {
        return password;
    }

    public String getCustType() {
        return custType;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCustAddr() {
        return custAddr;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getStatusCodeName() {
        return statusCodeName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setStatusCodeName(String statusCodeName) {
        this.statusCodeName = statusCodeName;
    }
}
