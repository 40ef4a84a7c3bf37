/*
 * Holds two strings, custNo and id, behind plain getters and setters; both stay null until their
 * setter runs.
 */
package com.ralvolor.mvp.model;

public class CheckPhoneBean {

    private String custNo;
    private String id;

    public String getCustNo() {
        return custNo;
    }

    public String getId() {
        return id;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setId(String id) {
        this.id = id;
    }
}
