/*
 * Caches the current process name for LooperMonitor and returns the text between the first "(" and
 * the first ")" of a line, or the whole line if either is absent.
 */
package app.log.anr;

public final class StackTraceUtils {

    public static boolean processNameLoaded;
    public static String processName = null;

    public static String extractBracketContent(String fullData) {
        int start = fullData.indexOf('('); // 在字符串中是否存在(
        int end = fullData.indexOf(')'); // 在字符串中是否存在)
        String content = null;
        if (start >= 0 && end >= 0) {
            content = fullData.substring(start + 1, end);
        } else {
            content = fullData;
        }
        return content;
    }
}
