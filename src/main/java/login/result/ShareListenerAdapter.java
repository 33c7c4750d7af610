/*
 * Passes ShareSDK action events on to a ShareCallback, giving only the platform name and, on
 * error, the throwable's message. A null callback turns every event into a no-op.
 */
package login.result;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享适配器
 */
public final class ShareListenerAdapter implements PlatformActionListener {

    public final ShareCallback callback;

    public ShareListenerAdapter(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (callback != null) {
            callback.onCancel(platform.getName());
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (callback != null) {
            callback.onSuccess(platform.getName());
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (callback != null) {
            // The message can be null when the throwable carries none.
            callback.onError(platform.getName(), throwable.getMessage());
        }
    }


}
