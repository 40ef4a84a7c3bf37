/*
 * Holds one user's profile and balance data, all as raw strings, for passing around as a
 * Serializable object. Nearly every accessor returns or stores its field unchanged. The two
 * balance fields are the exception: the card balance getter turns any numeric zero into "0", and a
 * second wallet getter parses the string into a Double, with 0 as the fallback.
 */
package com.ralvolor.mvp.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every field is kept exactly as set. Numeric meaning is applied only when a balance getter is
 * called, so a bad value surfaces there and not in the setters.
 */
public class UserChargeInfoBean implements Serializable {

    /**
     * 年龄
     */
    private String age;


    /**
     * 生日
     */
    private String birthday;

    /**
     * 卡内余额/电卡余额
     */
    private String cardElectricBalance;

    /**
     * 企业id
     */
    private String corpNo;

    /**
     * 住址
     */
    private String custAddr;

    /**
     * 用户姓名
     */
    private String custName;

    /**
     * 客户编号
     */
    private String custNo;

    /**
     * 头像
     */
    private String headImg;

    /**
     * 用户id
     */
    private String id;

    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * 注册时间
     */
    private String reqisterTime;

    /**
     * 性别
     */
    private String sex;

    /**
     * 用户手机号
     */
    private String userPhone;

    /**
     * 钱包余额
     */
    private String walletBalance;

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * The stored text is parsed only to test for zero, so "0.00" or "0" comes back as "0". Any
     * other number, e.g. "12.50", is returned exactly as stored, never reformatted.
     */
    public String getCardElectricBalance() {
        try {
            double dd = Double.valueOf(cardElectricBalance);
            if (0 == dd) { //为零时不显示小数点
                return "0";
            }
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return cardElectricBalance;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public String getCustAddr() {
        return custAddr;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReqisterTime() {
        return reqisterTime;
    }

    public String getSex() {
        return sex;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    /**
     * BigDecimal accepts plain or exponent decimal text, e.g. "12.50" gives 12.5. Null or
     * unparseable text throws, is caught and printed, and yields 0.0, so a missing balance reads
     * the same as a zero one.
     */
    public Double getWalletBalanceDouble() {
        try {
            BigDecimal bd = new BigDecimal(walletBalance);
            return bd.doubleValue(); //转成Double
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0d;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardElectricBalance(String cardElectricBalance) {
        this.cardElectricBalance = cardElectricBalance;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReqisterTime(String reqisterTime) {
        this.reqisterTime = reqisterTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }
}
