/*
 * OkGo string callback for RemoteConfig's parameter request. On success it stores the response
 * body under the config's cache key, unless the context is a destroyed activity. On finish it
 * clears the in-flight flag and notifies the config's listener.
 */
package app.support;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

import app.util2.CommonUtils;

public class ParameterRequestCallback extends StringCallback {
    public final RemoteConfig config;
    public final Context context;

    public ParameterRequestCallback(RemoteConfig config, Context context){
        this.config = config;
        this.context = context;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        if(CommonUtils.isActivityDestroyed(context)){
            return;
        }

        CommonUtils.putUpdatePref(context, config.cacheKey, response.body());
    }

    @Override
    public void onFinish() {
        config.requesting = false;

        RemoteConfig.OnFinishListener callback = config.callback;
        if(callback != null){
            callback.onFinish();
        }
    }
}
