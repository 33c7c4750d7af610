package app.core.datapick.log.entry.builder;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.datapick.log.DataTracker;

/**
 * One log of the user's profile (an info log), built with its Builder and sent through the
 * data tracker, which adds the device fields.
 */
public final class LogEntry {
    public final LogType logType;
    public final JSONObject attributes;

    LogEntry(LogType logType, JSONObject attributes) {
        this.logType = logType;
        this.attributes = attributes;
    }

    /** Hands the log to the tracker, which writes it on its executor. */
    public void send() {
        DataTracker.getInstance().dispatchLog(null, logType, null, attributes, logType.getLogType());
    }

    /** The profile fields of an info log; extras go into the attributes as they are. */
    public static final class Builder {
        public final LogType logType;
        public final Map<String, String> extras = new LinkedHashMap<>();
        private final Map<String, String> fields = new LinkedHashMap<>();

        public Builder(LogType logType) {
            this.logType = logType;
        }

        public Builder setUserId(String userId) {
            fields.put("$app_userid", userId);
            return this;
        }

        public Builder setPhone(String phone) {
            fields.put("$phone", phone);
            return this;
        }

        public Builder setNickName(String nickName) {
            fields.put("$nick_name", nickName);
            return this;
        }

        public Builder setBirthday(String birthday) {
            fields.put("$birthday", birthday);
            return this;
        }

        public Builder setGender(String gender) {
            fields.put("$gender", gender);
            return this;
        }

        public Builder setEmail(String email) {
            fields.put("$email", email);
            return this;
        }

        public LogEntry build() {
            JSONObject attributes = new JSONObject();
            try {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    attributes.put(field.getKey(), field.getValue() == null ? "" : field.getValue());
                }
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    attributes.put(extra.getKey(), extra.getValue() == null ? "" : extra.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new LogEntry(logType, attributes);
        }
    }
}
