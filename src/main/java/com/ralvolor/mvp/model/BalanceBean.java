/*
 * One double field with a plain get/set pair, 0 until set.
 */
package com.ralvolor.mvp.model;

/**
 * 账户余额
 * tBalance is the wallet balance in yuan, 0 until set.
 */
public class BalanceBean {

    private double tBalance;

    public double gettBalance() {
        return tBalance;
    }

    public void settBalance(double tBalance) {
        this.tBalance = tBalance;
    }
}
