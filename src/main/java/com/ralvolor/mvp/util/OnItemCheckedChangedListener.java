/*
 * Generic callback that receives a value of type T together with one checked flag.
 */
package com.ralvolor.mvp.util;

public interface OnItemCheckedChangedListener<T> {
    void onItemCheckedChanged(T isCheckedList, boolean isChecked);
}
