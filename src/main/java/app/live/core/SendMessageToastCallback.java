/*
 * Handles the result of sending an IM message by telling the user only about failures. Progress
 * and success do nothing, while an error shows a short toast from a fixed string resource, skipped
 * when that string is empty.
 */
package app.live.core;

import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;

/**
 * SendMessageToastCallback
 */
public final class SendMessageToastCallback implements V2TIMSendCallback<V2TIMMessage> {
    /**
     * 进度
     */
    @Override
    public void onProgress(int progress) {
    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(V2TIMMessage message) {
        // Nothing happens on success.
    }

    /**
     * 失败回调
     */
    @Override
    public void onError(int code, String error) {
        // The SDK's error code and text are not shown to the user; only this fixed message is.
        String tips = LiveSdk.application.getResources().getString(R.string.xz_live_send_message_error);
        if (!(tips.length() == 0)) {
            Toast.makeText(LiveSdk.application, tips, Toast.LENGTH_SHORT).show();
        }

    }
}
