/*
 * Option item for a popup: the constructor sets name, and check starts false.
 */
package com.ralvolor.mvp.model;

/**
 * 弹窗选项
 * name is the text shown; check marks the chosen option.
 */
public class SettingPopBean {

    public String name;
    public boolean check;

    public SettingPopBean(String name) {
        this.name = name;
    }
}
