/*
 * Holds a null-safe emptiness check; the null test short-circuits before length() is called.
 */
package lib.common.util.tools;

public class StringUtil {

    /** True for null or "" only; blanks count as text. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
