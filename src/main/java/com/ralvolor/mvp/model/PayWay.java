/*
 * Picker item for a payment way. The constructors fix name, type and the first selection, and the
 * picker shows getPickerViewText, which is just name.
 */
package com.ralvolor.mvp.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 支付方式
 * type is the transaction channel ("03" WeChat, "04" balance). The picker lists each way by name.
 * deduction is the amount the way can pay from, set for the balance entry once it loads.
 */
public class PayWay implements IPickerViewData {

    private String name;
    private String type;
    private boolean select;
    private double deduction;

    public PayWay(String name, String type, boolean select) {
        this.name = name;
        this.type = type;
        this.select = select;
    }

    /**
     * The two-argument form starts unselected.
     */
    public PayWay(String name, String type) {
        this(name, type, false);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * deduction has no getter in this class and stays 0 until set.
     */
    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
