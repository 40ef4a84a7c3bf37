/*
 * Mutable day option with three get/set pairs; type holds the day number as text, so compare it
 * with equals, not ==.
 */
package com.ralvolor.mvp.model;

/**
 * 星期选项
 * week is the day's name ("周一"), type its number ("1" to "7"), select whether it is chosen.
 */
public class WeekBean {

    private String week;
    private String type;
    private boolean select;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // Any text is accepted; nothing here limits type to the values 1 to 7.
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
