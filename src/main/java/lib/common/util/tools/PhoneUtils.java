/*
 * Fully qualifies utilcode's PhoneUtils because this class shares its name.
 */
package lib.common.util.tools;

/**
 * Opens the dialler with the number filled in.
 */
public class PhoneUtils {

    public static void call(String phone) {
        com.blankj.utilcode.util.PhoneUtils.dial(phone);
    }
}
