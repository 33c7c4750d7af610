package app.user.base.core.event;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import java.util.Map;

import org.json.JSONObject;

import app.datapick.log.DataTracker;

/**
 * A change of the user's properties (for example "$regist_way", how they signed up), sent through
 * the data tracker as an info_update log. timerEvent names a timer started with
 * DataTracker.startTimer whose duration goes along, or is null.
 */
public final class LogEvent {
    public final Map<String, String> attributes;
    public final String timerEvent;

    public LogEvent(Map<String, String> attributes, String timerEvent) {
        this.attributes = attributes;
        this.timerEvent = timerEvent;
    }

    public void send() {
        DataTracker.getInstance().dispatchLog(timerEvent, LogType.INFO_UPDATE, null,
                new JSONObject(attributes), LogType.INFO_UPDATE.getLogType());
    }
}
