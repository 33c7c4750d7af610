package com.velviria.lamandys.liba_datapick.enums;

/**
 * The kinds of log the data tracker sends, with the log_type text each carries: an event
 * ("track"), the user's profile ("info"), a change of it ("info_update") and the link of the
 * equipment id to the user's phone ("info_link").
 */
public enum LogType {
    TRACK("track"),
    INFO("info"),
    INFO_UPDATE("info_update"),
    INFOLINK("info_link");

    private final String logType;

    LogType(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isInfo() {
        return this == INFO;
    }

    public boolean isInfo_update() {
        return this == INFO_UPDATE;
    }

    public boolean isInfo_link() {
        return this == INFOLINK;
    }
}
