/*
 * One public field, read directly; it is null until something sets it.
 */
package com.ralvolor.mvp.model;

/**
 * 开票成功
 * invoicingNo is the number of the new invoice application.
 */
public class TaxSuccess {

    public String invoicingNo;
}
