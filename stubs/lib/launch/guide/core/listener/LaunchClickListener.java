// Stand-in for the launch-ad SDK's tap handler (lib.launch.guide.core, an ad service that is not
// rebuilt): a tap on an image with an action (not 0) opens its content, a web address, in the
// app's browser, and the launch screen closes.
package lib.launch.guide.core.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.login2.WebIntentParamsKt;
import oms.mmc.app.WebBrowserActivity;

public class LaunchClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int action;
    private final String content;

    public LaunchClickListener(Activity activity, int action, String content) {
        this.activity = activity;
        this.action = action;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        if (action == 0 || TextUtils.isEmpty(content)) {
            return;
        }
        WebBrowserActivity.startWithParams(activity, WebIntentParamsKt.createWebIntentParams(content));
        activity.finish();
    }
}
