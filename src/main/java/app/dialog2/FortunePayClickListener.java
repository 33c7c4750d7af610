/*
 * Handles the fortune pay dialog's two buttons by type: type 0 dismisses, and type 1 checks the
 * agreement box, picks a pay way from the radio group, reports it with the dialog's item id and
 * then dismisses. Any other type throws a NullPointerException.
 */
package app.dialog2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talvavan.pay.singlepay.MMCV3Pay;

import app.constellation2.ConstellationApp;

import omg.xingzuo.liba_core.R;

public final class FortunePayClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FortunePayClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        boolean isEmpty = true;
        if (this.type != 0) {
            if (this.type == 1) {
                CheckBox vCbAgree = ((FortunePayDialog) this.target).findViewById(R.id.vCbAgree);
                // With the agreement unchecked, a toast with the must-agree string is shown (only
                // when that string is non-empty) and the click ends without reporting or
                // dismissing, so the dialog stays open.
                if (!vCbAgree.isChecked()) {
                    int resId = R.string.constellation_agreement_must_agree;
                    String string = ConstellationApp.getInstance().getResources().getString(resId);
                    if (string.length() != 0) {
                        isEmpty = false;
                    }
                    if (!isEmpty) {
                        Toast.makeText(ConstellationApp.getInstance(), string, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                RadioGroup vRgPay = ((FortunePayDialog) this.target).findViewById(R.id.vRgPay);
                // Any checked id other than the WeChat button, including none checked (-1), falls
                // through to ALIPAY.
                MMCV3Pay.PayWay payWay = vRgPay.getCheckedRadioButtonId() == R.id.vRbWeChat ? MMCV3Pay.PayWay.WEIXIN : MMCV3Pay.PayWay.ALIPAY;
                FortunePayDialog.PayCallback payCallback = ((FortunePayDialog) this.target).payListener;
                // payListener may be unset; the dialog is still dismissed then, with no selection
                // reported.
                if (payCallback != null) {
                    payCallback.onPayWaySelected(((FortunePayDialog) this.target).itemId, payWay);
                }
                ((FortunePayDialog) this.target).dismiss();
                return;
            }
            throw null;
        } else {
            ((FortunePayDialog) this.target).dismiss();
        }
    }
}
