// Stand-in for the maker's lunar date (oms.mmc.numerology.Lunar, not served): a Chinese lunar
// year, month and day. A leap month is carried as its number plus 12 (leap month 4 is 16), as the
// date picker reads it.
package oms.mmc.numerology;

public class Lunar {
    private final int lunarYear;
    private final int lunarMonth;
    private final int lunarDay;

    public Lunar(int lunarYear, int lunarMonth, int lunarDay) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.lunarDay = lunarDay;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }
}
