/*
 * Small date helpers built on Calendar and on SimpleDateFormat in the default locale; formatTime
 * takes Unix seconds and the other helpers read the current date.
 */
package app.constellation.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();
    /**
     * Chinese weekday names, ordered from Sunday to Saturday.
     */
    public static String[] weekDayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public final String formatCompact(long time) {
        // Example: 1700000000 seconds gives a twelve-digit string such as 202311142213 in UTC;
        // other time zones shift it.
        return formatTime(time, "yyyyMMddHHmm");
    }

    public final String getDayOfMonthText() {
        // Pads single-digit days with a zero: the 7th gives "07", the 15th gives "15".
        if (getDayOfMonth() < 10) {
            return new StringBuilder().append('0').append(getDayOfMonth()).toString();
        }
        return String.valueOf(getDayOfMonth());
    }

    public final int getDayOfMonth() {
        // Field 5 is Calendar.DAY_OF_MONTH, range 1 to 31.
        return Calendar.getInstance().get(5);
    }

    // time is in seconds
    public final String formatTime(long time, String format) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(format, "format");
        String formatted = new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time * 1000));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(formatted, "sdf.format(Date(time * 1000L))");
        return formatted;
    }
}
