/*
 * Holds five result values: a pile code, a charge card number, a step name, a remark and a boolean
 * flag; only the step name getter adjusts its value.
 */
package com.ralvolor.mvp.model;

public class StartResultBean {
    private String pileCode;
    private String chargeCardNo;
    private String chargeStepName;
    private String remark;
    /**
     * Defaults to false when never set.
     */
    private boolean flag;

    public String getChargeCardNo() {
        return chargeCardNo;
    }

    public String getChargeStepName() {
        // Maps null to "", so callers can display or compare the step name without a null check; a
        // stored "" is returned as is.
        return chargeStepName == null ? "" : chargeStepName;
    }

    public String getPileCode() {
        return pileCode;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setChargeCardNo(String chargeCardNo) {
        this.chargeCardNo = chargeCardNo;
    }

    public void setChargeStepName(String chargeStepName) {
        this.chargeStepName = chargeStepName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
