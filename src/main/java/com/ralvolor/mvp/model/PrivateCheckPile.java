/*
 * Pairs a customer phone string with a boolean flag; flag is false and custPhone is null until
 * set.
 */
package com.ralvolor.mvp.model;

public class PrivateCheckPile {
    private  String custPhone;
    private  boolean flag;

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
