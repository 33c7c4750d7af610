/*
 * Lazily created singleton that fetches an app's online parameters and reads single values from
 * the stored JSON. fetchParameters sends a cached GET, and its callback saves the body to
 * preferences and clears the requesting flag. getParameter parses the saved text on every call and
 * returns the default until a body has been stored.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.log.LogUtil;
import app.util2.CommonUtils;

public class RemoteConfig {
    public interface OnFinishListener {
        void onFinish();
    }

    public static RemoteConfig instance;
    public String cacheKey = "onlineData";
    public boolean requesting = false;
    public OnFinishListener callback;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public void fetchParameters(Context context, String appid, OnFinishListener callback) {
        // The listener is replaced even when the request below is skipped, so only the latest
        // caller is notified when the running request finishes.
        this.callback = callback;
        String url = "https://api.example/app/parameter?appid=" + appid;

        // In debug mode the cached response is dropped and the in-flight guard is bypassed, so
        // every call goes to the network.
        if (LogUtil.debug) {
            com.lzy.okgo.db.CacheManager.getInstance().remove(url);
        }

        // 非调试模式下，请求进行中时不重复请求
        if (requesting && !LogUtil.debug) {
            return;
        }

        requesting = true;

        GetRequest<String> get = new GetRequest<>(url);
        get.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST); // 有缓存时使用缓存，否则请求网络
        get.cacheTime(7200000L);  // 缓存有效期2小时
        // Because the full URL is the cache key, each appid has its own cache entry.
        get.cacheKey(url);
        get.execute(new ParameterRequestCallback(this, context));
    }

    public String getParameter(Context context, String key, String defValue) {
        String defaultURL = "" + CommonUtils.getUpdatePref(context, cacheKey, "");

        if (TextUtils.isEmpty(defaultURL)) {
            return defValue;
        }
        try {
            // Malformed JSON is logged and falls through to the default, as does a missing key;
            // getString returns non-string values as text.
            JSONObject obj = new JSONObject(defaultURL);
            boolean has = obj.has(key);
            if (has) {
                return obj.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
