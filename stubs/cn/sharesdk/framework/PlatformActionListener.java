// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk, not served). With the stand-in
// ShareSDK only onError is ever called: nothing is shared and no one is signed in.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
