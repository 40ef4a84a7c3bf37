/*
 * Both methods pass their input unchanged to app.ble.protocol.DateUtil and add no checks, so null
 * or bad input behaves exactly as it does there.
 */
package app.util.common.time;

/**
 * Date text helpers on app.ble.protocol.DateUtil: times as milliseconds, text as
 * "yyyy-MM-dd HH:mm:ss" unless a pattern is given.
 */
public class DateUtil {

    /** -1 when the text does not parse. */
    public static long parseDate(String dateString) {
        return app.ble.protocol.DateUtil.parseDefault(dateString);
    }

    public static String formatDate(long date, String pattern) {
        return app.ble.protocol.DateUtil.formatTime(date, pattern);
    }
}
