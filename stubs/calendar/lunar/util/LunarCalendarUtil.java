// Stand-in for the maker's lunar calendar helper (calendar.lunar.util.LunarCalendarUtil, not
// served): solar <-> Chinese lunar dates and the lengths of lunar months, computed by Android's own
// android.icu.util.ChineseCalendar. Lunar years are numbered like the solar year in which they
// begin; a leap month is carried as its number plus 12 (leap month 4 is 16).
package calendar.lunar.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import java.util.Calendar;

import oms.mmc.numerology.Lunar;

public final class LunarCalendarUtil {
    /** ChineseCalendar's extended year of a lunar year that begins in solar year Y is Y + 2637. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private LunarCalendarUtil() {
    }

    private static TimeZone zone() {
        return TimeZone.getTimeZone(java.util.TimeZone.getDefault().getID());
    }

    /** The ChineseCalendar at noon of the lunar date; month above 12 is the leap month (month - 12). */
    private static ChineseCalendar lunarCalendar(int lunarYear, int month, int day) {
        boolean leap = month > 12;
        ChineseCalendar lunar = new ChineseCalendar(zone());
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, (leap ? month - 12 : month) - 1);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
        lunar.set(ChineseCalendar.HOUR_OF_DAY, 12);
        return lunar;
    }

    public static Lunar solarToLunar(int year, int month, int day) {
        GregorianCalendar solar = new GregorianCalendar(zone());
        solar.clear();
        solar.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar(zone());
        lunar.setTimeInMillis(solar.getTimeInMillis());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            lunarMonth += 12;
        }
        return new Lunar(lunar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
                lunarMonth, lunar.get(ChineseCalendar.DAY_OF_MONTH));
    }

    public static Calendar lunarToSolar(int lunarYear, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.setTimeInMillis(lunarCalendar(lunarYear, month, day).getTimeInMillis());
        return solar;
    }

    /** The leap month of the lunar year (1 to 12), or 0 when the year has none. */
    public static int getLeapMonth(int lunarYear) {
        ChineseCalendar lunar = lunarCalendar(lunarYear, 1, 1);
        int extendedYear = lunar.get(ChineseCalendar.EXTENDED_YEAR);
        // a lunar year has 12 or 13 months: step through them
        for (int i = 0; i < 13; i++) {
            lunar.add(ChineseCalendar.MONTH, 1);
            if (lunar.get(ChineseCalendar.EXTENDED_YEAR) != extendedYear) {
                break;
            }
            if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return lunar.get(ChineseCalendar.MONTH) + 1;
            }
        }
        return 0;
    }

    /** Days of the year's leap month, or 0 when the year has none. */
    public static int getLeapMonthDays(int lunarYear) {
        int leapMonth = getLeapMonth(lunarYear);
        return leapMonth == 0 ? 0 : getLunarMonthDays(lunarYear, leapMonth + 12);
    }

    /** Days (29 or 30) of the lunar month; month above 12 is the leap month (month - 12). */
    public static int getLunarMonthDays(int lunarYear, int month) {
        return lunarCalendar(lunarYear, month, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }
}
