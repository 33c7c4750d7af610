/*
 * Receives results that the TikTok open SDK sends to this activity, shows a toast for the share
 * outcome, and returns to VideoShareActivity if one is still in ActivityStack before finishing.
 * onCreate builds the API and passes the launching intent to handleIntent with this activity as
 * the handler, which leads to onResp or onErrorIntent being called.
 */
package omg.xingzuo.good.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

import app.constellation2.ConstellationApp;
import app.constellation.util.ActivityStack;

import omg.xingzuo.liba_core.ui.activity.VideoShareActivity;

public final class TikTokEntryActivity extends Activity implements TikTokApiEventHandler {
    /**
     * Set in onCreate; it stays null if the factory returns null, and then no callback runs.
     */
    public TiktokOpenApi tiktokOpenApi;

    @Override
    public void onReq(@Nullable BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only type 4 responses are handled; for any other type the activity stays open.
        if (baseResp.getType() == 4) {
            // A type 4 response that is not a Share.Response leaves errorCode null, so no toast is
            // shown, but the return-and-finish steps below still run.
            Share.Response resp = (Share.Response) (baseResp instanceof Share.Response ? baseResp : null);
            Integer errorCode = null;
            if (resp != null) {
                errorCode = resp.errorCode;
            }
            if (errorCode != null) {
                // Codes 0 through -5 each have their own message; any other code shows nothing.
                if (errorCode == 0) {
                    showToast("分享成功~");
                } else if (errorCode == -1) {
                    showToast("未知错误~");
                } else if (errorCode == -2) {
                    showToast("分享取消了~");
                } else if (errorCode == -3) {
                    showToast("发送失败~");
                } else if (errorCode == -4) {
                    showToast("第三方未获取分享权限或获取权限失败~");
                } else if (errorCode == -5) {
                    showToast("文件解析错误~");
                }
            }

            // Go back to the share screen only if it is still in the activity stack
            boolean isShareScreenOpen = false;
            Iterable<?> activities = ActivityStack.activities;
            if (activities != null) {
                for (Object activity : activities) {
                    // Matches the exact class, so a subclass of VideoShareActivity does not count,
                    // and the cast needs every entry to be an Activity.
                    if (((Activity) activity).getClass() == VideoShareActivity.class) {
                        isShareScreenOpen = true;
                        break;
                    }
                }
            }
            if (isShareScreenOpen) {
                startActivity(new Intent(this, VideoShareActivity.class));
            }
            // Runs for every type 4 response, whether or not a share screen was found.
            finish();
        }
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        showToast("Intent出错~");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tiktokOpenApi = TikTokOpenApiFactory.create(this, 1);
        if (this.tiktokOpenApi != null) {
            this.tiktokOpenApi.handleIntent(getIntent(), this);
        }
    }

    private void showToast(String message) {
        // Empty messages are skipped, and the toast uses the application instance rather than this
        // activity, which finish() may already be closing.
        if (message.length() != 0) {
            Toast.makeText(ConstellationApp.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
