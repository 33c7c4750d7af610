/*
 * Formats dates, times and durations, and finds where a keyword occurs in a text. The three
 * formatters are independent and keep no state. findMatchRanges and collectMatches share the
 * static fields. findMatchRanges decides whether the cached result still fits; if not, it clears
 * the result and calls collectMatches, which fills matchRanges with "start,end" pairs and passes
 * the unsearched tail through remainingText. The returned list is that same static instance, so a
 * later search changes what an earlier caller holds.
 */
package app.live.pay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.support2.AppHelpers;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DateTextUtils {
    public static final DateTextUtils INSTANCE = new DateTextUtils();
    /**
     * lastNeedType and lastText hold the keyword and text of the last search, and are compared to
     * decide whether matchRanges can be reused.
     */
    public static String lastNeedType;
    public static String lastText;
    /**
     * Each entry is "start,end" with the end exclusive, e.g. "1,3" for "ab" in "xab".
     */
    public static ArrayList<String> matchRanges = new ArrayList<>();
    public static String remainingText = "";
    /**
     * Starts at -1, so the first findMatchRanges call always searches.
     */
    public static int matchState = -1;

    /**
     * Today's dates give hour:minute, and the day before in the same month gives "昨天". Other dates
     * give dateText unchanged, and null gives an empty string. Unparsable text throws its
     * ParseException through rethrow.
     */
    public static String formatRelativeDate(DateTextUtils utils, String dateText, String timeType, int mask) {
        try {
            String format;
            // Bit 2 of mask swaps timeType for the full date-time pattern.
            if ((mask & 2) != 0) {
                format = "yyyy-MM-dd HH:mm:ss";
            } else {
                format = timeType;
            }
            Intrinsics.checkParameterIsNotNull(format, "timeType");
            String result;
            if (dateText == null) {
                result = "";
            } else {
                Date munit = new SimpleDateFormat(format).parse(dateText);
                Calendar instance = Calendar.getInstance();
                Calendar yt = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");
                Intrinsics.checkExpressionValueIsNotNull(munit, "createdAt");
                instance.setTimeInMillis(munit.getTime());
                String timeText;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; 11 and 12 are
                // HOUR_OF_DAY and MINUTE.
                if (instance.get(1) == yt.get(1) && instance.get(2) == yt.get(2) && instance.get(5) == yt.get(5)) {
                    timeText = String.valueOf(instance.get(12));
                    if (instance.get(11) < 10) {
                        timeText = AppHelpers.charBuilder('0').append(instance.get(11)).toString();
                    } else {
                        timeText = String.valueOf(instance.get(11));
                    }
                    if (instance.get(12) < 10) {
                        timeText = timeText + ":" + AppHelpers.charBuilder('0').append(instance.get(12)).toString();
                    } else {
                        timeText = timeText + ":" + instance.get(12);
                    }
                    return timeText;
                } else if (instance.get(1) == yt.get(1) && instance.get(2) == yt.get(2) && yt.get(5) - instance.get(5) == 1) {
                    return "昨天";
                }
                result = dateText;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * An invalid pattern makes SimpleDateFormat throw, and the raw millisecond value is returned
     * as text instead.
     */
    public final String formatTimestamp(long time, String needType) {
        Intrinsics.checkParameterIsNotNull(needType, "needType");
        try {
            Date date = new Date(time);
            String result = new SimpleDateFormat(needType).format(date);
            Intrinsics.checkExpressionValueIsNotNull(result, "result");
            return result;
        } catch (Exception e) {
            return String.valueOf(time);
        }
    }

    public final String formatSeconds(int i) {
        // There is no zero padding. For example, 5400 gives
        // "1:30:0".
        int hor = i / 3600;
        int min = (i % 3600) / 60;
        int sec = i % 60;
        return hor +":"+min+":"+sec;
    }

    /**
     * 记录 keyword 在 text 中出现的起止位置（"起,止"）；matchAll 为 true 时递归查找全部出现位置
     */
    public final void collectMatches(String keyword, boolean matchAll, String tempText, String text) {
        String rest;
        if (keyword != null) {
            if (matchAll) {
                // In matchAll mode the search runs on tempText, the unsearched tail, so a found
                // index is relative to it. Once a range exists, the end of the last range is added
                // to make the index a position in text.
                if (StringsKt.indexOf(tempText, keyword, 0, false) != -1) {
                    int indexOf = StringsKt.indexOf(tempText, keyword, 0, false);
                    Integer size = (matchRanges != null ? Integer.valueOf(matchRanges.size()) : null);
                    if (size.intValue() != 0) {
                        ArrayList<String> ranges = matchRanges;
                        if (ranges != null) {
                            String matchItem = ranges.get(ranges.size() - 1);
                            Intrinsics.checkExpressionValueIsNotNull(matchItem, "matchStrArray!!.get(matchStrArray!!.size - 1)");
                            indexOf += Integer.parseInt(StringsKt.split((CharSequence) matchItem, new String[]{","}, false, 0).get(1));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    // Example: "ab" in "xabyab" first finds 1, stores "1,3" and leaves "yab". The
                    // next pass finds 1, adds 3 to get 4, stores "4,6" and leaves an empty tail,
                    // which ends the recursion.
                    int length = keyword.length() + indexOf;
                    if (length > text.length()) {
                        rest = "";
                    } else {
                        String substring = text.substring(length, text.length());
                        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        rest = substring;
                    }
                    remainingText = rest;
                    ArrayList<String> ranges = matchRanges;
                    StringBuilder sb = new StringBuilder();
                    sb = sb.append(indexOf);
                    sb = sb.append(',');
                    sb.append(length);
                    ranges.add(sb.toString());
                    INSTANCE.collectMatches(keyword, matchAll, remainingText, text);
                }
            } else {
                // Without matchAll, only the first occurrence in text is stored. If there is none,
                // indexOf is -1 and the pair becomes "-1,n-1" for a keyword of length n.
                int indexOf = StringsKt.indexOf(text, keyword, 0, false);
                int length = indexOf + keyword.length();
                ArrayList<String> ranges = matchRanges;

                StringBuilder sb2 = new StringBuilder();
                sb2 = sb2.append(indexOf);
                sb2 = sb2.append(',');
                sb2.append(length);
                ranges.add(sb2.toString());
            }
        }
    }

    public final ArrayList<String> findMatchRanges(String keyword, boolean matchAll, String tempText, String text) {
        Intrinsics.checkParameterIsNotNull(tempText, "tempText");
        Intrinsics.checkParameterIsNotNull(text, "text");
        // 文本与关键字都未变化时直接复用上次结果
        if (!(lastText != null && StringsKt.equals(lastText, text, false) && matchRanges.size() != 0) || !(lastNeedType != null && StringsKt.equals(lastNeedType, keyword, false)) || matchState != 0) {
            matchState = 0;
            lastText = text;
            lastNeedType = keyword;
            matchRanges.clear();

            collectMatches(keyword, matchAll, tempText, text);
            remainingText = "";

        }
        return matchRanges;
    }

    /**
     * 原样抛出受检异常（解析日期的 ParseException）
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type only lets callers write throw rethrow(...); the
        // unchecked cast lets the original exception leave as it is.
        throw (T) thrown;
    }
}
