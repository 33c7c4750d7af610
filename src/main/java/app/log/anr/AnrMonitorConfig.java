/*
 * Holds one shared instance with a context, a LooperMonitor and an enabled flag; the constructor
 * sets nothing, so the fields start at null or false.
 */
package app.log.anr;

import android.content.Context;

/**
 * ANR 的配置工具类
 *
 */
public class AnrMonitorConfig {

    /**
     * 单例持有者
     */
    public static class InstanceHolder {
        public static AnrMonitorConfig instance = new AnrMonitorConfig(null);
    }

    public Context context; // 上下文
    public LooperMonitor monitor; // 监听ANR的类
    public boolean enabled;

    public AnrMonitorConfig(AnrConfigBuilder config) {
    }
}
