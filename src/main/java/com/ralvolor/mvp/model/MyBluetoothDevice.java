/*
 * Mutable row model for a device list: three text fields, each a plain get/set pair with no
 * checks, so any of them may be null.
 */
package com.ralvolor.mvp.model;

/**
 * 蓝牙设备列表项
 * name and address are the device's advertised name and MAC address; secondName is the status
 * text shown beside it ("已连接", "正在连接", ...).
 */
public class MyBluetoothDevice {

    /**
     * setName and setAddress accept any text; nothing here checks the address format.
     */
    private String name;
    private String address;
    private String secondName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }
}
