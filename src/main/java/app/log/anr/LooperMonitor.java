/*
 * Receives the printer lines of a looper and pairs them: the first line while idle marks a message
 * start, and the next line marks its end. At the start it records wall and thread times and starts
 * the detector's 300 ms sampling; at the end it stops it. If the span exceeded 200 ms and samples
 * fall inside it, a BlockInfo is built and a frame location is picked. A stall over 5 s that has a
 * location is saved as an "anr" entry through LogUploader. The context from AnrMonitorConfig must
 * be set before the first such stall, since the process name lookup uses it.
 */
package app.log.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import app.log.LogUploader;
import common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 动态监听ANR
 *
 */

public class LooperMonitor implements Printer {

    public long startTime = 0;
    public long startThreadTime = 0;
    /**
     * True between a start line and its end line; this flag alone decides which of the two a line
     * is.
     */
    public boolean blocked = false;
    public BlockDetector detector;


    /**
     * 构造函数初始化
     */
    public LooperMonitor() {
        // The handler is made on the new thread when its looper is ready, so messages seen before
        // that skip sampling.
        detector = new BlockDetector();//创建检测者对象
        if (detector.thread == null) {
            detector.thread = new BlockMonitorThread(detector, "BlockMonitor");
            detector.thread.start();//启动线程
        }
    }

    @Override
    public void println(String x) {
        // 主线程的Handler接受消息开始
        if (!blocked && x != null && x.startsWith("<<<<<")) {
            // A "<<<<<" line while idle is dropped, so a stray end line cannot be taken as a start
            // and throw the pairing out of step.
            return;
        }
        if (!blocked) {
            startTime = System.currentTimeMillis();
            startThreadTime = SystemClock.currentThreadTimeMillis();
            blocked = true;
            // 进行循环检测
            if (detector.handler != null && !detector.running.get()) {
                // running goes true before posting so the sampler keeps rescheduling itself;
                // removeCallbacks drops any leftover post, so only one chain runs.
                detector.running.set(true);
                detector.handler.removeCallbacks(detector.sampler);
                detector.handler.postDelayed(detector.sampler, 300L);
            }
        } else {
            // 主线程的Handler处理消息结束
            long endTime = System.currentTimeMillis();
            long endThreadTime = SystemClock.currentThreadTimeMillis();
            blocked = false;
            // 如果接收&处理消息时间超过200毫秒，取出这段时间内的堆栈样本
            if (endTime - startTime > 200L) {
                // Only samples strictly inside the span count. The first sample comes 300 ms after
                // the start, so e.g. a 250 ms stall from 1000 to 1250 passes the 200 ms check but
                // has no sample (the first would be at 1300) and is not reported.
                ArrayList<String> stackList = new ArrayList<>();
                synchronized (detector.stackSamples) {
                    for (Long time : detector.stackSamples.keySet()) {
                        if (startTime < time && time < endTime) {
                            stackList.add(detector.stackSamples.get(time));
                        }
                    }
                }
                if (stackList.size() > 0) {
                    // 获取主线程堆栈信息成功
                    BlockInfo blockInfo = new BlockInfo();
                    blockInfo.durationMs = endTime - startTime;
                    blockInfo.threadDurationMs = endThreadTime - startThreadTime;
                    blockInfo.startTime = startTime;
                    blockInfo.endTime = endTime;
                    blockInfo.stackList = stackList;
                    blockInfo.timeSummary.append("time").append(" = ").append(blockInfo.durationMs).append("\n");
                    blockInfo.timeSummary.append("thread-time").append(" = ").append(blockInfo.threadDurationMs).append("\n");
                    blockInfo.timeSummary.append("time-start").append(" = ").append(blockInfo.startTime).append("\n");
                    blockInfo.timeSummary.append("time-end").append(" = ").append(blockInfo.endTime).append("\n");
                    if (blockInfo.stackList != null && !blockInfo.stackList.isEmpty()) {
                        StringBuilder stackText = new StringBuilder();
                        for (String stack : blockInfo.stackList) {
                            stackText.append(stack);
                            stackText.append("\n");
                        }
                        blockInfo.stackText = stackText;
                    }

                    // 在堆栈中查找以本进程名开头的行，取括号内的位置；找不到时取第一条非空堆栈的首行
                    Context context = AnrMonitorConfig.InstanceHolder.instance.context;
                    Iterator<String> iterator = blockInfo.stackList.iterator();
                    String location;
                    search:
                    while (true) {
                        if (!iterator.hasNext()) {
                            location = "";
                            break;
                        }
                        String stack = iterator.next();
                        if (!TextUtils.isEmpty(stack)) {
                            // Only the first non-empty sample is scanned: if none of its lines
                            // match, the bracket content of its first line is used and later
                            // samples are not searched. E.g. "a.b.C.run(C.java:12)" gives
                            // "C.java:12".
                            String[] lines = stack.split("\n");
                            for (String line : lines) {
                                if (!StackTraceUtils.processNameLoaded) {
                                    // The flag is set before the lookup, so a null result is
                                    // cached and never retried.
                                    StackTraceUtils.processNameLoaded = true;
                                    int myPid = android.os.Process.myPid();
                                    List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                                            .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                                    String processName = null;
                                    if (processes != null) {
                                        for (ActivityManager.RunningAppProcessInfo info : processes) {
                                            if (info != null && info.pid == myPid) {
                                                processName = info.processName;
                                                break;
                                            }
                                        }
                                    }
                                    StackTraceUtils.processName = processName;
                                }
                                // Since extractBracketContent never returns null, the first
                                // matching line ends the search.
                                if (StackTraceUtils.processName != null && line.startsWith(StackTraceUtils.processName)) {
                                    location = StackTraceUtils.extractBracketContent(line);
                                } else {
                                    location = null;
                                }
                                if (location != null) {
                                    break search;
                                }
                            }
                            location = StackTraceUtils.extractBracketContent(lines[0]);
                            break;
                        }
                    }
                    blockInfo.location = location;

                    long timestamp = System.currentTimeMillis();
                    // Location is empty when no sample has text or the chosen bracket content is
                    // empty; such stalls are not saved.
                    if (!TextUtils.isEmpty(blockInfo.location)) {
                        // Only stalls over 5000 ms are saved; e.g. a 6200 ms stall is kept and a
                        // 4800 ms stall is dropped.
                        if (blockInfo.durationMs > 5 * 1000) {
                            LogUploader uploader = LogUploader.getInstance();

                            long anr_duration = blockInfo.durationMs;
                            long anr_start_date = blockInfo.startTime;
                            long anr_end_date = blockInfo.endTime;
                            String anr_stack_info = blockInfo.stackText.toString();

                            JSONObject json = uploader.buildBaseInfo();
                            try {
                                JSONObject attr = new JSONObject();

                                attr.put("anr_duration", anr_duration);
                                attr.put("anr_start_date", anr_start_date);
                                attr.put("anr_end_date", anr_end_date);
                                attr.put("anr_stack_info", anr_stack_info);

                                json.put("log_type", "anr");
                                json.put("attr", attr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // saveLog may start an upload once the cache passes 10 entries.
                            LogUploader.getInstance().saveLog(json);
                            LogUtil.debug("---" + LogUploader.getInstance().loadCachedLogs());

                        }
                    }
                }
            }
            // 停止循环检测
            if (detector.handler != null && detector.running.get()) {
                // Clearing lastStack lets the next dispatch's first sample be stored even if it
                // matches the last one; old samples stay in the map and are filtered out by time.
                detector.running.set(false);
                detector.lastStack = null;
                detector.handler.removeCallbacks(detector.sampler);
            }
        }
    }


}
