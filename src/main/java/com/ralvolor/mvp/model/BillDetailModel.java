/*
 * Carries the details of one invoicing request: the invoice header (type, tax number, enterprise
 * and bank data), customer contact data, status codes with their display names, audit fields and
 * three invoicing amounts. The class is a passive holder. Each getter returns its field as stored
 * and each setter overwrites it, with no validation, formatting or defaults beyond Java's null for
 * strings and 0.0 for doubles. Nothing in it ties the fields together, so any consistency between
 * them is up to whoever fills the object.
 */
package com.ralvolor.mvp.model;

public class BillDetailModel {

    /**
     * Identifiers and numbers are kept as strings, so comparisons on them must use equals rather
     * than ==.
     */
    private String invoicingId;
    private String invoicingNo;
    private String invoicingType;
    private String invoicingTypeName;
    private String taxNumber;
    private String custEmail;
    private String custPhone;
    private String enterpriseName;
    private String depositBank;
    private String bankAccount;
    private String businessAddress;
    private String enterprisePhone;
    private String dealerNo;
    /**
     * Status values come in pairs, a code and a matching Name field. The class does not keep the
     * two in step, so setting one leaves the other unchanged.
     */
    private String invoicingStatus;
    private String invoicingStatusName;
    private String invoicingHeaderStatus;
    private String invoicingHeaderStatusName;
    private String commitRemark;

    private String corpNo;
    private String invoicingVersion;
    /**
     * Times are kept as unparsed strings, so sorting or comparing them depends entirely on their
     * text format.
     */
    private String lastModifiedWhen;
    private String lastModifiedByName;
    private String createdWhen;
    private String createdByName;
    /**
     * The deletion flag is stored as a string, not a boolean, so checking it means comparing
     * against whatever text the source supplies.
     */
    private String isDel;
    /**
     * The three amounts are doubles defaulting to 0.0. No method derives surplusInvoicableAmount
     * from invoicableAmount and alreadyInvoicableAmount, so all three must be set separately and
     * may disagree. Because they are doubles, sums such as 0.1 + 0.2 give 0.30000000000000004, so
     * display code should round.
     */
    private double invoicableAmount;
    private double alreadyInvoicableAmount;
    private double surplusInvoicableAmount;

    private String reviewRemarks;
    /**
     * Held as a plain string. Nothing here adds a base address the way BannerBean.getImagePath
     * does for its picture path.
     */
    private String invoicUrl;
    private String invoicTime;
    /**
     * Read status follows the same code-plus-name pattern as the other statuses, again with no
     * link between the two fields.
     */
    private String readStatus;
    private String readStatusName;

    public double getAlreadyInvoicableAmount() {
        return alreadyInvoicableAmount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getCommitRemark() {
        return commitRemark;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getCreatedWhen() {
        return createdWhen;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public String getDealerNo() {
        return dealerNo;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterprisePhone() {
        return enterprisePhone;
    }

    public String getInvoicTime() {
        return invoicTime;
    }

    public String getInvoicUrl() {
        return invoicUrl;
    }

    public double getInvoicableAmount() {
        return invoicableAmount;
    }

    public String getInvoicingHeaderStatus() {
        return invoicingHeaderStatus;
    }

    public String getInvoicingHeaderStatusName() {
        return invoicingHeaderStatusName;
    }

    public String getInvoicingId() {
        return invoicingId;
    }

    public String getInvoicingNo() {
        return invoicingNo;
    }

    public String getInvoicingStatus() {
        return invoicingStatus;
    }

    public String getInvoicingStatusName() {
        return invoicingStatusName;
    }

    public String getInvoicingType() {
        return invoicingType;
    }

    public String getInvoicingTypeName() {
        return invoicingTypeName;
    }

    public String getInvoicingVersion() {
        return invoicingVersion;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLastModifiedByName() {
        return lastModifiedByName;
    }

    public String getLastModifiedWhen() {
        return lastModifiedWhen;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getReadStatusName() {
        return readStatusName;
    }

    public String getReviewRemarks() {
        return reviewRemarks;
    }

    public double getSurplusInvoicableAmount() {
        return surplusInvoicableAmount;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    /**
     * Amount setters accept any double, including negatives and NaN, with no range check.
     */
    public void setAlreadyInvoicableAmount(double alreadyInvoicableAmount) {
        this.alreadyInvoicableAmount = alreadyInvoicableAmount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setCommitRemark(String commitRemark) {
        this.commitRemark = commitRemark;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setCreatedWhen(String createdWhen) {
        this.createdWhen = createdWhen;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public void setDealerNo(String dealerNo) {
        this.dealerNo = dealerNo;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterprisePhone(String enterprisePhone) {
        this.enterprisePhone = enterprisePhone;
    }

    public void setInvoicTime(String invoicTime) {
        this.invoicTime = invoicTime;
    }

    public void setInvoicUrl(String invoicUrl) {
        this.invoicUrl = invoicUrl;
    }

    public void setInvoicableAmount(double invoicableAmount) {
        this.invoicableAmount = invoicableAmount;
    }

    public void setInvoicingHeaderStatus(String invoicingHeaderStatus) {
        this.invoicingHeaderStatus = invoicingHeaderStatus;
    }

    public void setInvoicingHeaderStatusName(String invoicingHeaderStatusName) {
        this.invoicingHeaderStatusName = invoicingHeaderStatusName;
    }

    public void setInvoicingId(String invoicingId) {
        this.invoicingId = invoicingId;
    }

    public void setInvoicingNo(String invoicingNo) {
        this.invoicingNo = invoicingNo;
    }

    public void setInvoicingStatus(String invoicingStatus) {
        this.invoicingStatus = invoicingStatus;
    }

    public void setInvoicingStatusName(String invoicingStatusName) {
        this.invoicingStatusName = invoicingStatusName;
    }

    public void setInvoicingType(String invoicingType) {
        this.invoicingType = invoicingType;
    }

    public void setInvoicingTypeName(String invoicingTypeName) {
        this.invoicingTypeName = invoicingTypeName;
    }

    public void setInvoicingVersion(String invoicingVersion) {
        this.invoicingVersion = invoicingVersion;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLastModifiedByName(String lastModifiedByName) {
        this.lastModifiedByName = lastModifiedByName;
    }

    public void setLastModifiedWhen(String lastModifiedWhen) {
        this.lastModifiedWhen = lastModifiedWhen;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setReadStatusName(String readStatusName) {
        this.readStatusName = readStatusName;
    }

    public void setReviewRemarks(String reviewRemarks) {
        this.reviewRemarks = reviewRemarks;
    }

    public void setSurplusInvoicableAmount(double surplusInvoicableAmount) {
        this.surplusInvoicableAmount = surplusInvoicableAmount;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }
}
