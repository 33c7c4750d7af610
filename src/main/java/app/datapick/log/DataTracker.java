/*
 * Collects analytics records. On first use the singleton reads app version, channel, user agent,
 * Android ID and Wi‑Fi MAC; the last two are cached in UserStore preferences. Each dispatchLog
 * call wraps the event in a TrackTask and runs it on LogDispatcher's executor. The task merges
 * device and app fields into the caller's attributes, resolves the user id and phone from
 * UserStore, wraps everything in an envelope with ids and timestamps, and hands it to LogWriter.
 * For a timed event, startTimer stores an entry that the next dispatchLog for the same key removes
 * from pendingTimers and turns into a $scan_time value.
 */
package app.datapick.log;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.support2.AppHelpers;
import app.util2.CommonUtils;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import app.core.datapick.log.entry.builder.LogEntry;
import app.core.datapick.log.env.AppContextHolder;
import app.datapick.log.store.UserStore;
import app.account.common.lib.util.CollectionUtils;
import app.core.datapick.log.util.TimedEntry;

import java.net.NetworkInterface;
import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTracker {
    public String appId;
    public String appVersion;
    public String androidId;
    public String channel;
    public String equipmentId;
    public String imei;
    public String macAddress;
    public String userAgent;
    /**
     * Lets run() look up the IMEI at most once. It is cleared after the first lookup even when
     * that lookup gives an empty value, so an empty IMEI is not fetched again.
     */
    public boolean needImei = true;
    /**
     * Timers started by startTimer, keyed by the caller's event key. Every access synchronizes on
     * the map itself, and dispatchLog removes an entry when it uses it, so each timer serves one
     * record.
     */
    public final Map<String, TimedEntry> pendingTimers;
    public LogWriter logWriter;
    public String phone;
    /**
     * Written into each envelope as log_time_ms_increment and then incremented, so records from
     * this instance carry 0, 1, 2 and so on, in the order their tasks run.
     */
    public int logCounter = 0;
    public String productId;
    public Map<String, String> extras = new HashMap();
    /**
     * When true, the imei key is left out of every record; fillCommonFields reads this flag
     * through getInstance().
     */
    public boolean imeiDisabled = false;
    public boolean initialized = false;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * tracker.
     */
    public static volatile DataTracker instance = null;

    /**
     * Builds and writes one record off the caller's thread. The fields at the end of the class
     * hold the log type, event name, attributes and SDK method name given to dispatchLog.
     */
    public class TrackTask implements Runnable {
        public final TimedEntry timer;

        public TrackTask(LogType logType, String eventName, JSONObject attributes, String methodName, TimedEntry timer) {
            this.logType = logType;
            this.eventName = eventName;
            this.attributes = attributes;
            this.sdkMethod = methodName;
            this.timer = timer;
        }

        /**
         * Adds the shared device and app fields to target, plus $scan_time when a timer is given.
         * target is the caller's attributes object, so it is changed in place, and any same-named
         * keys the caller set are overwritten.
         */
        public final void fillCommonFields(JSONObject target, TimedEntry timer) throws JSONException {
            String scanTimeStr;
            if (timer != null) {
                // Time since the timer started, measured on the elapsedRealtime clock, so changes
                // to the wall clock do not affect it.
                long duration = SystemClock.elapsedRealtime() - timer.startTime;
                float scaned = 0.0f;
                try {
                    if (duration >= 0) {
                        // 86400000 ms is one day. A negative or longer duration gives "0", which
                        // the check further down turns into no $scan_time key.
                        if (duration <= 86400000) {
                            if (timer.unit != TimeUnit.MILLISECONDS) {
                                if (timer.unit == TimeUnit.SECONDS) {
                                    // Worked example: a SECONDS timer (the kind startTimer makes)
                                    // that ran 2500 ms gives 2.5, which is formatted as "2.500"
                                    // and stored as "2.5".
                                    scaned = duration / 1000.0f;
                                } else if (timer.unit == TimeUnit.MINUTES) {
                                    scaned = (duration / 1000.0f) / 60.0f;
                                } else if (timer.unit == TimeUnit.HOURS) {
                                    scaned = ((duration / 1000.0f) / 60.0f) / 60.0f;
                                } else {
                                    // Any unit other than milliseconds, seconds, minutes or hours
                                    // falls back to the raw millisecond count.
                                    scaned = (float) duration;
                                }
                            } else {
                                scaned = (float) duration;
                            }
                            if (scaned < 0.0f) {
                                scanTimeStr = String.valueOf(0);
                            } else {
                                // Three decimals. This locale writes a dot as the decimal sign, so
                                // Double.valueOf can parse the text back.
                                scanTimeStr = String.format(Locale.CHINA, "%.3f", Float.valueOf(scaned));
                            }
                        } else {
                            scanTimeStr = String.valueOf(0);
                        }
                    } else {
                        scanTimeStr = String.valueOf(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scanTimeStr = String.valueOf(0);
                }
                Double scanTime = Double.valueOf(scanTimeStr);
                // Only a positive duration is recorded. Zero, out-of-range or failed values leave
                // $scan_time out.
                if (scanTime.doubleValue() > 0.0d) {
                    target.put("$scan_time", String.valueOf(scanTime));
                }
            }
            target.put("product_id", DataTracker.this.productId);
            target.put("$app_version", DataTracker.this.appVersion);
            target.put("$useragent", DataTracker.this.userAgent);
            target.put("$sys", "ANDROID");
            target.put("$sys_version", Build.VERSION.RELEASE);
            target.put("$network", CommonUtils.getNetworkType(AppContextHolder.context));
            target.put("$equipment_brand", Build.BRAND);
            target.put("$equipment_code", Build.PRODUCT);
            target.put("$channel", TextUtils.isEmpty(DataTracker.this.channel) ? "" : DataTracker.this.channel);
            target.put("$phone_operator", CollectionUtils.getPhoneOperator());
            if (!DataTracker.getInstance().imeiDisabled) {
                target.put("imei", DataTracker.this.imei);
            }
            target.put("android_id", DataTracker.this.androidId);
            target.put("mac", DataTracker.this.macAddress);
            target.put("$equipment_id", CollectionUtils.getEquipmentId());
            target.put("$phone", TextUtils.isEmpty(DataTracker.this.phone) ? "" : DataTracker.this.phone);
            target.put("$sku_good_id", "");
        }

        @Override // java.lang.Runnable
        public void run() {
            String eventTime;
            try {
                // A TRACK record must name its event. The exception is caught at the end of run(),
                // so the record is dropped and only a stack trace is printed.
                if (this.logType.isTrack() && TextUtils.isEmpty(this.eventName)) {
                    throw new InvalidParameterException("eventName:事件名不能为空");
                }
                // The IMEI is fetched lazily here on the worker thread rather than in the
                // constructor, and only the first time (see needImei).
                if (TextUtils.isEmpty(DataTracker.this.imei) && DataTracker.this.needImei) {
                    DataTracker.this.imei = CollectionUtils.getImei();
                    DataTracker.this.needImei = false;
                }
                // A null attributes object is replaced, so fillCommonFields and the puts below
                // always have a target.
                if (this.attributes == null) {
                    this.attributes = new JSONObject();
                }
                fillCommonFields(this.attributes, this.timer);
                JSONObject params = new JSONObject();
                JSONObject sdk = new JSONObject();
                // The stored app_user_id comes first, and equipmentId is used when that is empty.
                // A non-empty $app_userid in the attributes wins over both and is passed to
                // UserStore.setUserId. For example, attributes with $app_userid "u1" give user_id
                // "u1".
                String userId = UserStore.getInstance().prefs.getString("app_user_id", "");
                if (TextUtils.isEmpty(userId)) {
                    userId = DataTracker.this.equipmentId;
                }
                if (!TextUtils.isEmpty(this.attributes.optString("$app_userid", ""))) {
                    userId = this.attributes.optString("$app_userid", userId);
                    UserStore.getInstance().setUserId(userId);
                }
                // Phone handling applies only when the app id is "O01". A $Login track event saves
                // its $phone through UserStore.setPhone. INFO records get the cached app_phone in
                // place of a missing or masked phone.
                if (DataTracker.this.appId.equals("O01")) {
                    if (this.logType.isTrack() && this.eventName.equals("$Login")) {
                        String phone = this.attributes.optString("$phone", "");
                        if (!TextUtils.isEmpty(phone)) {
                            UserStore.getInstance().setPhone(phone);
                        }
                    }
                    if (this.logType.isInfo()) {
                        String phone2 = this.attributes.optString("$phone", "");
                        String phone_cache = UserStore.getInstance().prefs.getString("app_phone", "");
                        // Example: $phone "12****34" is replaced by the cached phone when one
                        // exists. A number without "*" is kept, and with no cached phone nothing
                        // changes.
                        if ((!TextUtils.isEmpty(phone2) && phone2.contains("*") && !TextUtils.isEmpty(phone_cache)) || (TextUtils.isEmpty(phone2) && !TextUtils.isEmpty(phone_cache))) {
                            this.attributes.put("$phone", phone_cache);
                        }
                    }
                }
                // For INFO and INFO_UPDATE records, $push_brand is kept, or filled with the
                // lower-cased device brand, only when $token_phone is set. Without a token it is
                // forced to an empty string.
                if (this.logType.isInfo() || this.logType.isInfo_update()) {
                    if (!TextUtils.isEmpty(this.attributes.optString("$token_phone", ""))) {
                        if (TextUtils.isEmpty(this.attributes.optString("$push_brand", ""))) {
                            this.attributes.put("$push_brand", Build.BRAND.toLowerCase());
                        }
                    } else {
                        this.attributes.put("$push_brand", "");
                    }
                }
                sdk.put("sdk_id", "android");
                sdk.put("sdk_version", "1.2.7");
                sdk.put("sdk_method", this.sdkMethod);
                params.put("sdk", sdk);
                params.put("app_id", DataTracker.this.appId);
                params.put("user_center_id", UserStore.getInstance().prefs.getString("user_center_id", ""));
                params.put("product_id", UserStore.getInstance().prefs.getString("app_ltv_id", ""));
                params.put("user_id", userId);
                params.put("log_type", this.logType.getLogType());
                // log_time is whole seconds as a string, while log_time_ms below is milliseconds
                // as a number; the two come from separate clock reads.
                params.put("log_time", String.valueOf(System.currentTimeMillis() / 1000));
                // Chosen from the tracker's phone field, not from the attributes: $phone once a
                // phone is set, $equipment_id otherwise.
                params.put("target_type", TextUtils.isEmpty(DataTracker.this.phone) ? "$equipment_id" : "$phone");
                params.put("log_version", "3.0");
                // A UUID with its dashes removed, 32 hex characters, identifies each record.
                params.put("log_id", UUID.randomUUID().toString().replaceAll("-", ""));
                params.put("log_time_ms", System.currentTimeMillis());
                params.put("log_time_ms_increment", DataTracker.this.logCounter);
                DataTracker.this.logCounter++;
                if (this.logType.isTrack()) {
                    params.put("event_id", this.eventName);
                }
                // INFO_LINK records carry a link from the equipment id to the tracker's phone
                // (empty if unset) in place of the attr object.
                if (this.logType.isInfo_link()) {
                    params.put("original_id", DataTracker.this.equipmentId);
                    params.put("link_type", "equipment_id->phone");
                    JSONObject jSONObject = params;
                    String str = "target_id";
                    if (!TextUtils.isEmpty(DataTracker.this.phone)) {
                        eventTime = DataTracker.this.phone;
                    } else {
                        eventTime = "";
                    }
                    jSONObject.put(str, eventTime);
                } else {
                    params.put("attr", this.attributes);
                }
                // The finished envelope goes to the tracker's single LogWriter, which all tasks
                // share.
                DataTracker.this.logWriter.write(params);
                String logMessage = "日志收集:" + this.eventName;
                params.toString();
                String.valueOf(logMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public LogType logType;
        public String eventName;
        public JSONObject attributes;
        public String sdkMethod;
    }


    /**
     * Runs once through getInstance and reads every identifier the tracker caches. It expects
     * AppContextHolder.context and UserStore to be ready. Several lookups fall back to an empty
     * value when they fail.
     */
    public DataTracker() {
        // created and discarded
        new HashMap<>();
        this.appId = UserStore.getInstance().prefs.getString("app_id", "");
        this.productId = UserStore.getInstance().prefs.getString("product_id", "");
        String str = "";
        try {
            str = AppContextHolder.context.getPackageManager().getPackageInfo(AppContextHolder.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        this.appVersion = str;
        Context context = AppContextHolder.context;
        // Channel is the first non-empty value from six sources tried in order: four alternate
        // between CommonUtils app properties and meta-data keys, the fifth is APP_CHANNEL
        // meta-data, and the last is the def_channel preference.
        String bigDataChanel = CommonUtils.readAppProperty(context, "BIGDATA_CHANNEL");
        String channelValue = bigDataChanel;
        if (bigDataChanel == null || bigDataChanel.isEmpty()) {
            channelValue = CommonUtils.readAppProperty(context, "UMENG_CHANNEL");
        }
        String channelValue2 = channelValue;
        if (channelValue == null || channelValue.isEmpty()) {
            channelValue2 = CommonUtils.getMetaDataString(context, "UMENG_CHANNEL");
        }
        String channelValue3 = channelValue2;
        if (TextUtils.isEmpty(channelValue2)) {
            channelValue3 = CommonUtils.readAppProperty(context, "LINGJI_CHANNEL");
        }
        String channelValue4 = channelValue3;
        if (channelValue3 == null || channelValue3.isEmpty()) {
            channelValue4 = CommonUtils.getMetaDataString(context, "APP_CHANNEL");
        }
        String channelValue5 = channelValue4;
        if (channelValue4 == null || channelValue4.isEmpty()) {
            channelValue5 = UserStore.getInstance().prefs.getString("def_channel", "");
        }
        this.channel = channelValue5;
        // A null from the last source becomes an empty string, so channel is never null.
        if (TextUtils.isEmpty(channelValue5)) {
            this.channel = "";
        }
        this.equipmentId = CollectionUtils.getEquipmentId();
        Context startContext = AppContextHolder.context;
        String string = "";
        try {
            // The WebView default user agent. If that call throws, the http.agent system property
            // is used instead, and it may be null.
            string = WebSettings.getDefaultUserAgent(startContext);
        } catch (Exception e) {
            string = System.getProperty("http.agent");
        }
        this.userAgent = string;
        String originalAndroidId = "";
        Context startContext2 = AppContextHolder.context;
        try {
            // Android ID is cached in UserStore after its first read from Settings.Secure, so
            // later instances reuse the stored value. Any failure leaves it empty.
            originalAndroidId = UserStore.getInstance().prefs.getString("android_id", "");
            if (TextUtils.isEmpty(originalAndroidId)) {
                String androidId = Settings.Secure.getString(startContext2.getContentResolver(), "android_id");
                originalAndroidId = androidId;
                UserStore.getInstance().prefs.edit().putString("android_id", androidId).apply();
            }
        } catch (Exception e) {
            originalAndroidId = "";
        }
        this.androidId = originalAndroidId;
        Context startContext3 = AppContextHolder.context;
        // The MAC address is cached the same way. An empty stored value triggers a fresh lookup
        // each time a tracker is constructed.
        String mac = UserStore.getInstance().prefs.getString("mac", "");
        String mac2 = mac;
        if (TextUtils.isEmpty(mac)) {
            String mac3 = "";
            // Below API 23 the address comes from WifiManager and is upper-cased. From API 23 on
            // it is read from the wlan0 network interface instead.
            if (Build.VERSION.SDK_INT < 23) {
                if (startContext3 != null) {
                    try {
                        WifiManager wifiManager = (WifiManager) startContext3.getApplicationContext().getSystemService("wifi");
                        if (wifiManager != null) {
                            WifiInfo info = wifiManager.getConnectionInfo();
                            if (info != null) {
                                mac3 = info.getMacAddress();
                                if (!TextUtils.isEmpty(mac3)) {
                                    mac3 = mac3.toUpperCase(Locale.ENGLISH);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (intf.getName().equalsIgnoreCase("wlan0")) {
                            byte[] mac_byte = intf.getHardwareAddress();
                            if (mac_byte != null) {
                                StringBuilder buf = new StringBuilder();
                                for (byte aMac_byte : mac_byte) {
                                    // Each byte becomes two upper-case hex digits and a colon, and
                                    // the trailing colon is removed afterwards, so six bytes give
                                    // a 17-character string.
                                    buf.append(String.format("%02X:", Byte.valueOf(aMac_byte)));
                                }
                                if (buf.length() > 0) {
                                    buf.deleteCharAt(buf.length() - 1);
                                }
                                mac3 = buf.toString();
                            }
                            // Only the first interface named wlan0 is used, whether or not it has
                            // a hardware address.
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The result is saved even when it is empty.
            AppHelpers.savePreference(UserStore.getInstance().prefs, "mac", mac3);
            mac2 = mac3;
        }
        this.macAddress = mac2;
        this.pendingTimers = new HashMap();
        // Without a context, no writer is created.
        if (AppContextHolder.context != null) {
            this.logWriter = new LogWriter(AppContextHolder.context);
        }
    }

    /**
     * Starts or restarts the timer for event, always in seconds. A second call with the same key
     * replaces the earlier start time.
     */
    public void startTimer(String event) {
        synchronized (this.pendingTimers) {
            this.pendingTimers.put(event, new TimedEntry(TimeUnit.SECONDS));
        }
    }

    /**
     * Takes and removes the timer for event, if any, under the map lock, then queues a TrackTask.
     * If the executor refuses the task, only a stack trace is printed, so the record is lost and
     * the timer is already gone.
     */
    public final void dispatchLog(String event, LogType logType, String eventName, JSONObject attributes, String methodName) {
        TimedEntry timer = null;
        if (event != null) {
            synchronized (this.pendingTimers) {
                timer = this.pendingTimers.get(event);
                this.pendingTimers.remove(event);
            }
        }
        // the dispatcher instance is fetched before its shared executor is used
        LogDispatcher.getInstance();
        TrackTask task = new TrackTask(logType, eventName, attributes, methodName, timer);
        try {
            LogDispatcher.executor.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single tracker with double-checked locking. The first caller pays for all
     * the identifier lookups in the constructor.
     */
    public static DataTracker getInstance() {
        if (instance == null) {
            synchronized (DataTracker.class) {
                if (instance == null) {
                    instance = new DataTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Queues a TRACK record with no timer key and "auto_track" as the SDK method name.
     */
    public void trackEvent(String eventName, JSONObject attributes) {
        try {
            dispatchLog(null, LogType.TRACK, eventName, attributes, "auto_track");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only creates a builder for an INFO entry; nothing is dispatched here.
     */
    public LogEntry.Builder createInfoEntry() {
        return new LogEntry.Builder(LogType.INFO);
    }
}
