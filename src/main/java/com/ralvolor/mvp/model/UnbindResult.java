/*
 * Holds one boolean, false until set, so a missing value reads as not unbound.
 */
package com.ralvolor.mvp.model;

/**
 * 解绑结果
 * flag is true when the pile was unbound.
 */
public class UnbindResult {

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
