/*
 * One page of invoicing records: the outer class holds the list, and ContentBean holds one record,
 * read through getters only.
 */
package com.ralvolor.mvp.model;

import java.util.List;

/**
 * 开票记录分页
 * content holds the records of the requested page.
 */
public class InvoicRecordBean {

    /**
     * Null until set, which is not the same as an empty page; code that loops over it has to
     * handle both cases.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so a record needs no page instance. It has no setters, so its fields are
     * filled from outside.
     */
    public static class ContentBean {

        private String invoicingNo;
        private String enterpriseName;
        private String invoicingTypeName;
        private String invoicingStatus;
        private String invoicingStatusName;
        /**
         * A double, 0 when never filled.
         */
        private double invoicableAmount;

        public String getInvoicingNo() {
            return invoicingNo;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getInvoicingTypeName() {
            return invoicingTypeName;
        }

        public String getInvoicingStatus() {
            return invoicingStatus;
        }

        public String getInvoicingStatusName() {
            return invoicingStatusName;
        }

        public double getInvoicableAmount() {
            return invoicableAmount;
        }
    }
}
