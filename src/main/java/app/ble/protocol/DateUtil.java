/*
 * Formats epoch milliseconds as text and parses text back to milliseconds using SimpleDateFormat
 * patterns, with yyyy-MM-dd HH:mm:ss as the default pattern. It also provides the small long
 * arithmetic that parseChargeInfo uses to add whole hours and minutes to a parsed start time.
 */
package app.ble.protocol;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DateUtil {
    public static final ThreadLocal<Map<String, SimpleDateFormat>> DATE_FORMATS = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        public Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<String, SimpleDateFormat>();
        }
    };

    public static SimpleDateFormat defaultDateFormat() {
        return getDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns a new SimpleDateFormat for the pattern on each call, using the default locale and
     * time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getDateFormat(final String pattern) {
        Map<String, SimpleDateFormat> formatMap = DATE_FORMATS.get();
        SimpleDateFormat dateFormat = formatMap.get(pattern);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format;
    }

    public static String formatDefault(long date) {
        return formatDate(date, defaultDateFormat());
    }

    public static String formatTime(long date, String pattern) {
        return formatDate(date, getDateFormat(pattern));
    }

    public static String formatDate(long date, DateFormat format) {
        return format.format(new Date(date));
    }

    public static long parseDefault(String dateString) {
        return parseDate(dateString, defaultDateFormat());
    }

    /**
     * Returns -1 after printing the stack trace when the text does not match the pattern. Only
     * ParseException is caught, so other exceptions reach the caller.
     */
    public static long parseDate(String dateString, DateFormat format) {
        try {
            return format.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static long multiply(long x, int y) {
        return x * y;
    }

    /**
     * Adds offsetX steps of xMultiple milliseconds. For example, addOffset(t, 2, 3600000) gives t
     * + 7200000, which is two hours later. The int is widened to long before the multiplication.
     */
    public static long addOffset(long offset, long offsetX, int xMultiple) {
        return offset + multiply(offsetX, xMultiple);
    }
}
