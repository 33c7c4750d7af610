package com.velviria.core.share.util;

/**
 * The launch page's analytics events (AnalyticsHelper, event "mmc_launch_page"): each with the
 * value it reports.
 */
public final class LaunchMobEventUtil {

    public enum Event {
        SHOW_LAUNCH_IMAGE("展示启动图");

        private final String msg;

        Event(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
