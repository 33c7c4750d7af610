/*
 * Holds one main-thread stall: wall and thread-clock durations in ms, the start and end wall
 * times, the stack samples taken inside it, and two text builders that toString joins with a
 * newline; location is the frame picked by LooperMonitor.
 */
package app.log.anr;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 该类获取ANR时的信息
 *
 */
public class BlockInfo {

    public long durationMs; // ANR的持续时间
    public long threadDurationMs;
    public long startTime;
    public long endTime;
    public ArrayList<String> stackList = new ArrayList<>(); // 堆栈队列
    public StringBuilder timeSummary = new StringBuilder();
    public StringBuilder stackText = new StringBuilder();
    public String location; // 位置

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINESE);

    @Override
    public String toString() {
        return this.timeSummary.toString() + "\n" + this.stackText.toString();
    }
}
