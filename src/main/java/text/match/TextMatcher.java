/*
 * Finds where a pattern occurs in a text and returns each hit as a "start,end" string, all kept in
 * static state. findMatches first checks a one-entry cache of the last text, pattern and repeat
 * flag. On a miss it resets state and calls recordMatches, which either records the first hit or,
 * in repeat mode, recurses over the rest of the text once per hit.
 */
package text.match;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 查找匹配字符串在文本中的位置，每个结果以"起始,结束"的形式保存
 */
public final class TextMatcher {

    public final static TextMatcher instance = null;


    /**
     * findMatches returns this shared list itself, so a caller's result is cleared and refilled by
     * the next search that misses the cache.
     */
    public static ArrayList<String> matchRanges = new ArrayList();

    public static String remainingText = "";
    public static int matchState = -1;
    public static String cachedText;
    public static String cachedPattern;
    private static boolean cachedRepeat;

    /**
     * 找出匹配字符串索引
     *
     * @param pattern     匹配的字符串
     * @param repeat      是否重复匹配
     * @param tempText    循环时字符串
     * @param text        当前匹配的字符串
     */
    public static final ArrayList<String> findMatches(String pattern, boolean repeat,
                                                      String tempText,
                                                      String text) {
        Intrinsics.checkNotNullParameter(tempText, "tempText");
        Intrinsics.checkNotNullParameter(text, "text");
        // Cached ranges are reused only when the text, pattern and repeat checks pass, the list is
        // non-empty and matchState is 0.
        if (cachedText != null && StringsKt.equals(cachedText, text, false) && matchRanges.size() != 0) {
            if (cachedPattern != null && StringsKt.equals(cachedPattern, pattern, false)) {
                if (matchState == 0 && cachedRepeat == repeat) {
                    return matchRanges;
                }
            }
        }
        //未找到就继续找
        matchState = 0;
        cachedText = text;
        cachedPattern = pattern;
        cachedRepeat = repeat;
        matchRanges.clear();

        recordMatches(pattern, repeat, tempText, text);

        remainingText = "";

        return matchRanges;
    }

    //记录匹配结果
    public static final void recordMatches(String pattern, boolean repeat, String tempText, String text) {
        int matchIndex;
        if (pattern != null) {
            // Repeat mode searches tempText, which holds the part of text after the previous hit.
            // Positions map back to text only when the first call passes text itself as tempText.
            if (repeat) {
                if (pattern.length() != 0 && StringsKt.indexOf(tempText, pattern, 0, false) != -1) {

                    matchIndex = StringsKt.indexOf(tempText, pattern, 0, false);
                    //如果匹配过就加上匹配过后的长度
                    if ((matchRanges != null ? Integer.valueOf(matchRanges.size()) : null).intValue() != 0) {
                        if (matchRanges == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Object obj2 = matchRanges.get(matchRanges.size() - 1);
                        Intrinsics.checkNotNullExpressionValue(obj2, "matchStrArray!!.get(matchStrArray!!.size - 1)");
                        String matchStr1 = (String) obj2;
                        // Adding the end of the last range turns a position in the remainder into
                        // one in text. Example: text abab, pattern ab. The first call records 0,2
                        // and leaves ab; the second finds index 0, adds 2 and records 2,4; the
                        // third finds nothing in the empty remainder.
                        matchIndex += Integer.parseInt(StringsKt.split((CharSequence) matchStr1, new String[]{","}, false, 0).get(1));
                    }
                    //匹配的结束位置
                    int length = pattern.length() + matchIndex;
                    String substring;
                    //匹配到末尾了就置空
                    if (length > text.length()) substring = "";
                    else {
                        substring = text.substring(length, text.length());
                        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    }
                    remainingText = substring;

                    matchRanges.add(matchIndex + "," + length);
                    recordMatches(pattern, repeat, remainingText, text);

                }
            } else {
                // Without repeat, only the first hit in text is recorded and tempText is unused; a
                // null pattern records nothing.
                matchIndex = StringsKt.indexOf(text, pattern, 0, false);
                //匹配的结束位置
                int length = pattern.length() + matchIndex;
                if (matchIndex != -1) matchRanges.add(matchIndex + "," + length);
            }


        }

    }
}
