package online.config;

import android.text.TextUtils;

import com.talvavan.pay.http.GsonUtils;

import app.constellation2.ConstellationApp;
import app.support.RemoteConfig;
import omg.xingzuo.liba_base.utils.OnlineDataManager;

/**
 * Reads entries of the online configuration (RemoteConfig, fetched at start) as beans.
 */
public final class OnlineConfigUtils {

    private OnlineConfigUtils() {
    }

    /**
     * The entry stored under key as {"title": ..., "img": ..., "content": ...}. When the configuration lacks
     * the key, defValue is read instead; empty text, or text that is not such an object, gives null.
     */
    public static OnlineDataManager.OnlineNormalImageBean getNormalImageBean(String key, String defValue) {
        String json = RemoteConfig.getInstance().getParameter(ConstellationApp.getInstance(), key, defValue);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, OnlineDataManager.OnlineNormalImageBean.class);
    }
}
