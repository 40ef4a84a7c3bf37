/*
 * Static list helpers. The private constructor throws, so even a reflective call cannot create an
 * instance.
 */
package com.ralvolor.mvp.util;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    /************************** About Condition ****************************/

    public interface Condition<E> {
        public boolean satisfied(E target);
    }
    /**
     * Returns true when condition holds for every element and stops at the first element that
     * fails. An empty list gives true, and a null list throws from isEmpty.
     */
    public static <E> boolean all(List<E> targetList, Condition<E> condition) {
        if (targetList.isEmpty()) {
            return true;
        } else {
            for (E target : targetList) {
                if (!condition.satisfied(target)) {
                    return false;
                }
            }
            return true;
        }
    }
}
