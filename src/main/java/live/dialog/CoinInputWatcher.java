/*
 * Watches the coin-amount field of a LiveRechargeInputDialog. On every edit it shows a short toast
 * when the typed amount is below the dialog's coinCount.
 */
package live.dialog;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.text.StringsKt;

import live.sdk.LiveSdk;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.dialog.LiveRechargeInputDialog;

public final class CoinInputWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The number is read again from the dialog's vEtCoin field, not from the charSequence
        // passed in.
        EditText vEtCoin = (EditText) this.dialog.findViewById(R.id.vEtCoin);
        // toIntOrNull gives null for empty, non-numeric or out-of-range text, and then no toast is
        // shown. For example, with coinCount 100, typing "50" shows the toast and typing "150"
        // does not.
        Integer integer = StringsKt.toIntOrNull(String.valueOf(vEtCoin != null ? vEtCoin.getText() : null));

        if (null != integer && integer.intValue() < this.dialog.coinCount) {
            String tipContent = LiveSdk.application.getResources().getString(R.string.xz_live_tip_recharge_no_enought);
            // The toast is skipped if the resource string is empty.
            if (tipContent.length() != 0) {
                Application application = LiveSdk.application;
                Toast.makeText(application, tipContent, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        
    }

    /**
     * The dialog supplies both the field and the coinCount threshold.
     */
    public CoinInputWatcher(LiveRechargeInputDialog dialog) {
        this.dialog = dialog;
    }

    public final LiveRechargeInputDialog dialog;
}
