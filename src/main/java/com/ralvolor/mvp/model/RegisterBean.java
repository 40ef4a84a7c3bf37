/*
 * Carries a customer's registration data as ten text fields: mobile number, password, open id,
 * customer type, sex, age, birthday, address, and a status code with its display name. Accessors
 * only store and return values, with no validation or conversion, so age and birthday remain
 * strings and null means never set.
 */
package com.ralvolor.mvp.model;

/**
 * Declares the same ten fields as SettingUser, but the two types are unrelated, so data moves
 * between them only by copying field by field, and a new field must be added to each.
 */
public class RegisterBean {
    private String age;
    private String birthday;
    private String custAddr;
    private String custType;
    private String mobile;
    private String openId;
    private String password;
    private String sex;
    private String statusCode;
    private String statusCodeName;

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCustAddr() {
        return custAddr;
    }

    public String getCustType() {
        return custType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusCodeName() {
        return statusCodeName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusCodeName(String statusCodeName) {
        this.statusCodeName = statusCodeName;
    }
}
