/*
 * Shows a dialog before a voice connection starts, filled with the title, duration, per-minute
 * price and tip given to its constructor. The close icon wires ClickListener action 0, which only
 * dismisses the dialog. The connect button wires action 1, which runs connectCallback and then
 * dismisses it.
 */
package live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import live.sdk.LiveConfig;
import live.sdk.LiveSdk;

import omg.xingzuo.liba_live.R;

public final class StartConnectDialog extends Dialog {

    public final String title;
    public final String time;
    public final String price;
    public final String tip;
    /**
     * Runs only when the connect button is tapped, before the dialog is dismissed.
     */
    public final Function0<Unit>  connectCallback;

    @Override  
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_live_dialog_start_connect_voice);
        
        // Back can cancel the dialog, but an outside touch cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // title
        TextView vTvTitle = (TextView) findViewById(R.id.vTvTitle);
        if (vTvTitle != null) {
            vTvTitle.setText(title);
        }

        // 知道啦
        TextView vTvKnow = (TextView) findViewById(R.id.vTvKnow);
        if (vTvKnow != null) {
            LiveConfig config = LiveSdk.config;
            // Replaces the "app_name" placeholder in the layout's text with the configured name,
            // or with a fresh LiveConfig's default when LiveSdk.config is null.
            vTvKnow.setText(StringsKt.replace(vTvKnow.getText().toString(), "app_name", (config == null ? new LiveConfig() : config).appName, false));
        }

        // 时长
        TextView vTvTime = (TextView) findViewById(R.id.vTvTime);
        if (vTvTime != null) {
            vTvTime.setText(time);
        }

        // 价格
        TextView vTvPrice = (TextView) findViewById(R.id.vTvPrice);
        if (vTvPrice != null) {
            // The price goes into a per-minute format string read through LiveSdk.application, so
            // that must be set before the dialog is shown.
            vTvPrice.setText(LiveSdk.application.getString(R.string.xz_live_format_price_minute, price));
        }

        // 提示文案
        TextView vTvTip = (TextView) findViewById(R.id.vTvTip);
        if (vTvTip != null) {
            vTvTip.setText(tip);
        }
        
        // 关闭
        ImageView vIvClose = (ImageView) findViewById(R.id.vIvClose);
        if (vIvClose != null) {
            // ClickListener's action 0 only dismisses the dialog.
            vIvClose.setOnClickListener(new ClickListener(0, this));
        }

        // 立即连接
        TextView vTvConnect = (TextView) findViewById(R.id.vTvConnect);
        if (vTvConnect != null) {
            // ClickListener's action 1 invokes connectCallback and then dismisses the dialog.
            vTvConnect.setOnClickListener(new ClickListener(1, this));
        }
    }

    /**
     * The name argument becomes the dialog title.
     */
    public StartConnectDialog(Activity activity, String name, String time, String price, String tip, Function0<Unit> clickCallback) {
        super(activity, R.style.LiveNormalDialog);
        
        this.title = name;
        this.time = time;
        this.price = price;
        this.tip = tip;
        this.connectCallback = clickCallback;
    }
}
