/*
 * Looper thread for a BlockDetector; when its looper is ready it creates the detector's handler,
 * which is null until then, so sampling cannot be scheduled any earlier.
 */
package app.log.anr;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 继承自HandlerThread
 *
 */
public class BlockMonitorThread extends HandlerThread {

    // 检测者
    public final BlockDetector detector;

    /**
     * 初始化
     *
     * @param detector 检测者对象
     * @param name     线程名称
     */
    public BlockMonitorThread(BlockDetector detector, String name) {
        super(name);
        this.detector = detector;
    }

    @Override
    public void onLooperPrepared() {
        detector.handler = new Handler(detector.thread.getLooper());
    }
}
