/*
 * Describes one deduction option with its remaining card balance, a selection flag, and a
 * deduction way code and name, plus two derived checks.
 */
package com.ralvolor.mvp.model;

public class SaleBean {
    private double cardElectricBalance;
    private boolean checked;
    private String deductionWay;
    private String deductionWayName;

    public double getCardElectricBalance() {
        return cardElectricBalance;
    }

    public String getDeductionWay() {
        return deductionWay;
    }

    public String getDeductionWayName() {
        return deductionWayName;
    }

    public boolean hasMoney() {
        // Strictly greater than zero, so a balance of exactly 0.0 or a negative one reports no
        // money.
        return cardElectricBalance > 0;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDealer() {
        // Written as "03".equals so that a null deductionWay returns false instead of throwing.
        return "03".equals(deductionWay);
    }

    public void setCardElectricBalance(double cardElectricBalance) {
        this.cardElectricBalance = cardElectricBalance;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDeductionWay(String deductionWay) {
        this.deductionWay = deductionWay;
    }

    public void setDeductionWayName(String deductionWayName) {
        this.deductionWayName = deductionWayName;
    }
}
