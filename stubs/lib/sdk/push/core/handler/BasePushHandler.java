// Stand-in for the push SDK's handler base (lib.sdk.push, not served): the app's push handler
// extends it, and it hands each custom message that Umeng push delivers to handlePush.
package lib.sdk.push.core.handler;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public abstract class BasePushHandler extends UmengMessageHandler {

    /** The message's payload, as the sender wrote it. */
    public abstract void handlePush(Context context, String message);

    /** A message that carries a web address. */
    public abstract void openUrl(Context context, String url);

    @Override
    public void dealWithCustomMessage(Context context, UMessage message) {
        handlePush(context, message.custom);
    }
}
