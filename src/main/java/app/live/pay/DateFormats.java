/*
 * Keeps a shared date-time pattern in a mutable static field and a singleton instance, both set
 * once when the class is first loaded.
 */
package app.live.pay;

import java.util.Calendar;

public final class DateFormats {
    public static String dateFormat;
    public static final DateFormats instance;

    static {
        dateFormat = "yyyy-MM-dd HH:mm:ss";
        instance = new DateFormats();
        // the current date fields are read but not used
        Calendar.getInstance().get(1);
        Calendar.getInstance().get(2);
        Calendar.getInstance().get(5);
        Calendar.getInstance().get(7);
        Calendar.getInstance().get(11);
        Calendar.getInstance().get(12);
        // The pattern is assigned last in the static block, so right after class load it holds
        // this value.
        dateFormat = "yyyy-MM-dd HH:mm:ss";
    }
}
