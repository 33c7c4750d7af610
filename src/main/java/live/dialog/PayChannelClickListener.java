/*
 * Handles a tap on a pay channel in LiveRechargeInputDialog. It logs an analytics event named
 * after the channel, then checks the coin amount typed in vEtCoin. An amount of at least 1 starts
 * an order through PayHelper and dismisses the dialog; otherwise a toast says the amount cannot be
 * empty.
 */
package live.dialog;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.support.AnalyticsHelper;

import com.talvavan.pay.model.PayChannelModel;

import java.util.List;

import kotlin.text.StringsKt;

import ui.recycler.adapter.OnItemClickListener;

import live.sdk.LiveSdk;
import app.live.pay.PayHelper;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.dialog.LiveRechargeInputDialog;

public final class PayChannelClickListener implements OnItemClickListener {

    @Override
    public final void onItemClick(View view, int position) {
        String name = null;
        PayChannelModel model = null;
        // The channel name comes from payChannels at the tapped position. When the list or the
        // model is null, the event value falls back to "all".
        if ( null != dialog.payChannels) {
            model = dialog.payChannels.get(position);
        }
        if (null != model) {
            name = model.getName();
        }
        AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Startlink_Nomoney_Recharge_Pay_Click", null == name ? "all" : name);
        
        EditText vEtCoin = dialog.findViewById(R.id.vEtCoin);
        // String.valueOf turns a missing field into "null", which is not empty. It then fails
        // toIntOrNull and ends at the toast below.
        if (String.valueOf(null == vEtCoin ? null : vEtCoin.getText()).length() != 0) {
            EditText vEtCoin2 = dialog.findViewById(R.id.vEtCoin);
            Integer integer = StringsKt.toIntOrNull(String.valueOf(vEtCoin2 != null ? vEtCoin2.getText() : null));

            // Non-numeric or out-of-range text counts as 0. For example, "0" or "abc" leads to the
            // toast, while "30" places an order for 30.
            if ((integer != null ? integer.intValue() : 0) >= 1) {
                List<? extends PayChannelModel> channels = this.dialog.payChannels;
                if (null != channels) {
                    EditText vEtCoin3 = dialog.findViewById(R.id.vEtCoin);
                    // Places the order with the parsed coin count and the channel at position, then dismisses. A
                    // null channel list returns with no toast.
                    PayHelper.startOrderPay(dialog.activity,
                            Integer.parseInt(String.valueOf(vEtCoin3 != null ? vEtCoin3.getText() : null)),
                            0,
                            channels.get(position),
                            this.dialog.amount,
                            this.dialog.payStatusCallback);   
                    dialog.dismiss();
                }
                return;
            }

        }

        // 提示：充值星币不能为空
        String tipContent = LiveSdk.application.getResources().getString(R.string.xz_live_tip_recharge_star_coin_not_empty);
        // The toast is skipped if the resource string is empty.
        if (tipContent.length() != 0) {
            Application application = LiveSdk.application;
            Toast.makeText(application, tipContent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both the channel list and the coin field are read from this dialog at click time.
     */
    public PayChannelClickListener(LiveRechargeInputDialog dialog) {
        this.dialog = dialog;
    }

    public final LiveRechargeInputDialog dialog;
}
