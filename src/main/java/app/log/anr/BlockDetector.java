/*
 * Samples the main thread's stack on its own handler thread every 300 ms while running is true,
 * storing each sample under its capture time. LooperMonitor starts and stops the sampling and
 * reads stackSamples under the same lock. The handler is set by BlockMonitorThread once its looper
 * is ready.
 */
package app.log.anr;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 进行ANR检测的类
 *
 */
public class BlockDetector {

    public HandlerThread thread; // 线程
    public Handler handler; // handler
    public AtomicBoolean running = new AtomicBoolean(false); // 原子操作,是否正在运行，默认没有
    public LinkedHashMap<Long, String> stackSamples = new LinkedHashMap<>(); // 堆栈样本,存储堆栈信息

    public String lastStack; // 最后的堆栈信息
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINESE);


    /**
     * 采样主线程堆栈，运行中时每300毫秒重复一次。
     */
    public Runnable sampler = new Runnable() {

        @Override
        public void run() {
            boolean same = false;

            StringBuilder sb = new StringBuilder();

            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace(); // 获得主线程堆栈信息
            for (StackTraceElement s : stackTrace) {
                sb.append(s.toString()).append("\n");
            }

            // LooperMonitor reads this map on the main thread, so both sides lock on it. Eviction
            // removes the oldest key by insertion order and runs even when the new sample is then
            // skipped, so the map can shrink to 99.
            synchronized (stackSamples) {
                // 超过限定值
                if (stackSamples.size() == 100) {
                    // 移除第一条堆栈信息
                    stackSamples.remove(stackSamples.keySet().iterator().next());
                }
                if (TextUtils.equals(lastStack, sb.toString())) {//当前样本与上一个样本相同，不需要存储信息
                    same = true;
                } else {
                    lastStack = sb.toString();//否则记录为最后的堆栈信息
                }
                if (!same) {
                    stackSamples.put(System.currentTimeMillis(), sb.toString());
                }
            }
            if (running.get()) {
                handler.postDelayed(sampler, 300L);
            }
        }
    };


}
