/*
 * Two public String fields, entname and companyid, with no checks; both are null until set.
 */
package com.ralvolor.mvp.model;

import java.io.Serializable;

/**
 * 发票抬头公司
 * Serializable so a chosen company can be passed back in a Bundle.
 */
public class Company implements Serializable {

    public String entname;
    public String companyid;
}
