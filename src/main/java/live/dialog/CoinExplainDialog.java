/*
 * Shows a centred, full-screen, cancelable dialog that explains coins. Once the layout is set, it
 * puts the configured app name into three tip texts in place of "app_name". The close action of
 * the top bar dismisses it.
 */
package live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.text.StringsKt;

import live.sdk.LiveConfig;
import live.sdk.LiveSdk;

import app.live.enter.EnterCallback;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.widget.BaseLiveTopView;

public final class CoinExplainDialog extends Dialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_live_dialog_coin_explain);

        // Sizing the window to the full display width and height makes the dialog fill the screen
        // whatever size the layout asks for.
        Window window = this.getWindow();
        if (window != null) {
            int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout(widthPixels, this.getContext().getResources().getDisplayMetrics().heightPixels);
        }

        // Back can cancel the dialog, but a touch outside it cannot.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        Window window1 = this.getWindow();
        if (window1 != null) {
            WindowManager.LayoutParams params = window1.getAttributes();
            if (params != null) {
                // 17 is the value of Gravity.CENTER, so the window sits in the middle of the
                // screen.
                params.gravity = 17;
            }
        }

        // 文案处理
        TextView tvPunish = (TextView) findViewById(R.id.vTvCoinTip);
        // Each text swaps the literal "app_name" for LiveConfig.appName. When LiveSdk.config is
        // null, a fresh LiveConfig supplies the default name. The same step repeats for the next
        // two texts.
        if (tvPunish != null) {
            LiveConfig config = LiveSdk.config;
            tvPunish.setText(StringsKt.replace(tvPunish.getText().toString(), "app_name", (config == null ? new LiveConfig() : config).appName, false));
        }

        TextView tvTipTwo = (TextView) findViewById(R.id.vTvPunish);
        if (tvTipTwo != null) {
            LiveConfig config = LiveSdk.config;
            tvTipTwo.setText(StringsKt.replace(tvTipTwo.getText().toString(), "app_name", (config == null ? new LiveConfig() : config).appName, false));
        }

        TextView tvQuestion = (TextView) findViewById(R.id.vTvQuestion);
        if (tvQuestion != null) {
            LiveConfig config = LiveSdk.config;
            tvQuestion.setText(StringsKt.replace(tvQuestion.getText().toString(), "app_name", (config == null ? new LiveConfig() : config).appName, false));
        }

        BaseLiveTopView baseTopView = (BaseLiveTopView)findViewById(R.id.vBaseLiveTopView);
        if(null != baseTopView) {
            // Only cancel on the top bar matters here: it dismisses the dialog, and the start and
            // end callbacks do nothing.
            baseTopView.setTopViewListener(new EnterCallback() {
                @Override
                public void onEnterCancel() {
                    dismiss();
                }

                @Override
                public void onEnterStart() {
                    
                }

                @Override
                public void onEnterEnd() {
                    
                }
            });
        }

    }

    /**
     * Uses the LiveNormalDialog style.
     */
    public CoinExplainDialog(Activity activity) {
        super(activity, R.style.LiveNormalDialog);
    }
}
