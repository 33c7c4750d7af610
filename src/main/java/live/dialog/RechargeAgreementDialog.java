/*
 * Shows the recharge agreement as a centred, full-screen dialog. It fills the "app_name" and
 * "company_name" placeholders in vStvContent from LiveConfig, then appends a title and two
 * paragraphs, each followed by a space of 15. The close action of the top bar dismisses it through
 * TopViewDismissListener.
 */
package live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import kotlin.text.StringsKt;

import live.sdk.LiveConfig;
import live.sdk.LiveSdk;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.widget.BaseLiveTopView;
import com.velviria.textview.SuperTextView;

public final class RechargeAgreementDialog extends Dialog {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_live_dialog_recharge_agree);
        Window window = this.getWindow();
        // Sizing the window to the full display width and height makes the dialog fill the screen.
        if (window != null) {
            int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout(widthPixels, this.getContext().getResources().getDisplayMetrics().heightPixels);
        }

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        Window window1 = this.getWindow();
        if (window1 != null) {
            WindowManager.LayoutParams params = window1.getAttributes();
            if (params != null) {
                // 17 is the value of Gravity.CENTER.
                params.gravity = 17;
            }
        }

        BaseLiveTopView baseTopView = (BaseLiveTopView)findViewById(R.id.vBaseLiveTopView);
        // Unlike CoinExplainDialog, there is no null check here, so the layout must contain
        // vBaseLiveTopView and vStvContent.
        baseTopView.setTopViewListener(new TopViewDismissListener(this));
        
        // 设置协议内容
        SuperTextView stv = (SuperTextView)findViewById(R.id.vStvContent);
        String content = stv.getText().toString();
        LiveConfig config = LiveSdk.config;
        // When LiveSdk.config is null, a fresh LiveConfig supplies defaults for both app_name and
        // company_name.
        content = StringsKt.replace(content, "app_name", (config == null ? new LiveConfig() : config).appName, false);
        LiveConfig config1 = LiveSdk.config;
        content = StringsKt.replace(content, "company_name", (config1 == null ? new LiveConfig() : config1).companyName, false);
        stv.setText(content);


        // 协议内容
        SuperTextView stvContent = (SuperTextView)findViewById(R.id.vStvContent);
            
        // 标题
        String string = getContext().getResources().getString(R.string.xz_live_recharge_agree_title_one);
        // The appended texts follow the placeholder-filled text in the same view, so the
        // replacement has to run first or the appended strings would be scanned too. Their order
        // of title, then the first paragraph, then the second sets the reading order.
        stvContent.appendText(Color.WHITE, string);
        stvContent.appendSpace(15);

        // 协议具体描述（第一段）
        string = getContext().getResources().getString(R.string.xz_live_recharge_agree_title_two);
        stvContent.appendText(Color.WHITE, string);
        stvContent.appendSpace(15);


        // 协议具体描述（第二段）
        string = getContext().getResources().getString(R.string.xz_live_recharge_agree_start);
        stvContent.appendText(Color.WHITE, string);
        stvContent.appendSpace(15);
    }

    /**
     * Uses the LiveInputDialog style.
     */
    public RechargeAgreementDialog(Activity context) {
        super(context, R.style.LiveInputDialog);
    }
}
