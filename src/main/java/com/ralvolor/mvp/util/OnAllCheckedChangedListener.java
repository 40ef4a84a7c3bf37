/*
 * Callback that receives a list of Boolean check flags from its caller.
 */
package com.ralvolor.mvp.util;

import java.util.List;

public interface OnAllCheckedChangedListener {
    void onAllCheckedChanged(List<Boolean> isAllCheckedList);
}
