/*
 * Startup coordinator for the app. launch checks that a config is set, then runs a version check
 * at most once a day after a short random delay, fetches remote parameters, preloads ads, uploads
 * the push token and, in debug builds, registers the device once. reportUserInfo is a separate
 * entry point that builds a user info log entry, from the account for a logged-in user or from the
 * device id otherwise, and sends it. config must be assigned before launch, and adEnabled decides
 * whether the ad steps run.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.request.GetRequest;
import com.velviria.lamandys.liba_datapick.enums.LogType;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.util2.CommonUtils;
import core.sdk.ad.loader.AdManager;
import app.login.LoginMsgHandler;
import login.request.AccountApi;
import app.datapick.log.DataTracker;
import app.core.datapick.log.entry.builder.LogEntry;
import app.datapick.log.store.UserStore;
import app.account.common.lib.util.CollectionUtils;
import app.support.RemoteConfig;
import support.lib.log.DeviceCheckCallback;
import common.util.log.LogUtil;
import app.update.VersionCheckTask;
import app.update.VersionChecker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppLauncher {

    /**
     * Must be set before launch; while it is null, launch only shows a toast.
     */
    public AppConfig config;
    /**
     * When true, launch preloads ad slots 1 and 2.
     */
    public boolean adEnabled = true;

    /**
     * 单例持有类
     */
    public static class InstanceHolder {
        /**
         * Created once, on first access to the holder class, through JVM class initialisation; it
         * is built with a null image loader.
         */
        public static final AppLauncher instance = new AppLauncher(null);
    }

    /**
     * The image loader argument is not kept, so the singleton's null argument has no effect.
     */
    public AppLauncher(GlideImageLoader imageLoader) {

    }

    /**
     * Must be called with a live activity, because it reads the device id and push token from it.
     */
    public void reportUserInfo(Activity activity) {
        LogEntry logEntry;
        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            // 登陆用户
            TalvavanUserInFo userInfo = LoginMsgHandler.getMsgHandler().userInfo;
            // 关联用户id与手机号
            LinkedHashMap<String, String> linkInfo = new LinkedHashMap<>();
            // The user id and phone go into an ordered map that is copied into the link log's JSON
            // payload.
            linkInfo.put("$app_userid", userInfo.getUserId());
            String phone = userInfo.getPhone();
            linkInfo.put("target_id", phone);
            // The phone is cached in the tracker and the user store only when it is non-empty, so
            // an empty value never overwrites one stored earlier.
            if (!TextUtils.isEmpty(phone)) {
                DataTracker.getInstance().phone = phone;
                UserStore.getInstance().setPhone(phone);
            }
            // Copied into an ArrayMap so the JSON object is built from it, and every key in
            // requiredKeys is present, with an empty string if it is missing.
            androidx.collection.ArrayMap linkParams = new androidx.collection.ArrayMap<>();
            String[] requiredKeys = {"$app_userid"};
            for (Map.Entry<String, String> entry : linkInfo.entrySet()) {
                linkParams.put(entry.getKey(), entry.getValue());
            }
            linkInfo.clear();
            // 缺少的必填字段补空串
            for (String key : requiredKeys) {
                if (!linkParams.containsKey(key)) {
                    linkParams.put(key, "");
                }
            }
            DataTracker tracker = DataTracker.getInstance();
            JSONObject linkObject = new JSONObject(linkParams);
            // A failure while dispatching the link log is printed and ignored, so the info entry
            // below is still sent.
            try {
                tracker.dispatchLog(null, LogType.INFOLINK, null, linkObject, "infoLink");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 用户信息
            LogEntry.Builder builder = DataTracker.getInstance().createInfoEntry();
            builder.setUserId(userInfo.getUserId());
            builder.setPhone(userInfo.getPhone());
            builder.setNickName(userInfo.getNickName());
            builder.setBirthday(String.valueOf(userInfo.getBirthday()));
            builder.setGender(String.valueOf(userInfo.getGender()));
            builder.setEmail(userInfo.getEmail());
            // umeng的token
            String token = CollectionUtils.getUmengToken(activity);
            // Both branches put the push token into the builder's extras under the same key.
            builder.extras.put("$token_umeng", token);
            logEntry = builder.build();
        } else {
            // 未登录用户
            LogEntry.Builder builder = DataTracker.getInstance().createInfoEntry();
            // A logged-out user is identified only by the device id, with no phone or profile
            // fields.
            builder.setUserId(CommonUtils.getDeviceId(activity));
            // umeng的token
            String token = CollectionUtils.getUmengToken(activity);
            builder.extras.put("$token_umeng", token);
            logEntry = builder.build();
        }

        // Exactly one info entry is sent per call, whichever branch built it.
        logEntry.send();
    }

    public void launch(final Activity activity, RemoteConfig.OnFinishListener l) {
        // Without a config nothing else in launch runs: no version check, ads or token upload.
        if (config == null) {
            Toast.makeText(activity, "请设置应用参数", Toast.LENGTH_LONG).show();
            return;
        }

        // 每天检测一次（或强制检测），随机延迟1~5秒执行
        VersionChecker versionChecker = VersionChecker.getInstance();
        String appKey = config.appKey;
        boolean showSplash = config.showSplash;
        // The version check runs when the stored SP_DATE is not today's yyyy-MM-dd date or when a
        // forced update is flagged; a stored date of today with no forced update skips it.
        if (!CommonUtils.getUpdatePref(activity, "SP_DATE", "").equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                || versionChecker.forceUpdate) {
            // Math.random() * 5.0 lies in [0, 5), the cast gives 0 to 4, and adding 1 gives a
            // delay of 1 to 5 seconds.
            int delaySeconds = (int) (Math.random() * 5.0) + 1;
            // A new Handler binds to the calling thread's Looper, so launch must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(new VersionCheckTask(versionChecker, activity, appKey, showSplash), delaySeconds * 1000);
        }

        // The listener passed to launch is handed straight to the remote parameter fetch.
        RemoteConfig.getInstance().fetchParameters(activity, config.appKey, l);

        if (adEnabled) {
            final AdManager adManager = AdManager.getInstance();
            // Slot 1 is loaded and fetched at once with the product code; slot 2 is only loaded
            // here, and AdCallback fetches it later.
            adManager.loadAd(activity, 1, false, null);
            adManager.fetchAd(activity, 1, config.productCode);
            adManager.loadAd(activity, 2, false, new AdCallback(this, adManager, activity));
        }

        // The push token is uploaded on each launch, whether or not ads are enabled.
        AccountApi.uploadPushToken(activity);

        if (LogUtil.debug) {
            // 设备检测
            SharedPreferences prefs = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
            // The "isAdd" flag in the "device" prefs stops repeat registration;
            // DeviceCheckCallback receives the prefs.
            if (!prefs.getBoolean("isAdd", false)) {
                ((GetRequest) new GetRequest<>("https://android.service.example/api/check")
                        .params("device", CommonUtils.getDeviceId(activity), new boolean[0]))
                        .execute(new DeviceCheckCallback(activity, prefs));
            }
        }
    }
}
