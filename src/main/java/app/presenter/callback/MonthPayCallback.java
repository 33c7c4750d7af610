/*
 * Receives the pay order fetched for a monthly fortune record and opens the payment dialog. It
 * first dismisses loading. If both the order and the presenter's monthRecord exist, it builds a
 * price list from the order amount and a month-formatted label and shows FortunePayDialog for that
 * month. The chosen payment way goes to PayWayCallbackWrapper, which reads activity, presenter and
 * recordId back from this object.
 */
package app.presenter.callback;

import android.app.Activity;

import com.talvavan.pay.model.PayOrderModel;

import java.util.ArrayList;

import app.constellation2.ConstellationApp;
import app.dialog2.FortunePayDialog;
import app.presenter.view.MonthFortuneView;
import kotlin.jvm.internal.Intrinsics;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.mvp.presenter.MonthFortunePresenter;
import omg.xingzuo.liba_core.ui.adapter.PayListBean;
import pay.ui.ResultCallback;

public final class MonthPayCallback implements ResultCallback<PayOrderModel> {
    public final Activity activity;
    public final MonthFortunePresenter presenter;
    /**
     * Not read here; PayWayCallbackWrapper reads it through its parent reference when it starts
     * the payment.
     */
    public final String recordId;

    public MonthPayCallback(Activity activity, MonthFortunePresenter monthFortunePresenter, String recordId) {
        this.activity = activity;
        this.presenter = monthFortunePresenter;
        this.recordId = recordId;
    }

    @Override
    public void onResult(PayOrderModel payPoint) {
        MonthFortuneView monthFortuneView = this.presenter.view;
        if (monthFortuneView != null) {
            // Done before the null checks, so loading is cleared even when no order came back.
            monthFortuneView.dismissLoading();
        }
        if (payPoint != null) {
            MonthFortunePresenter monthFortunePresenter = this.presenter;
            MonthRecordBean monthRecordBean = monthFortunePresenter.monthRecord;
            if (monthRecordBean != null) {
                ArrayList<PayListBean> payList = new ArrayList<>();
                Number amount = payPoint.getAmount();
                // With a null amount the list stays empty, but the dialog is still shown with no
                // price row.
                if (amount != null) {
                    float floatValue = amount.floatValue();
                    int resId = R.string.constellation_format_pay_list;
                    Object[] formatArgs = {monthRecordBean.getMonth()};
                    // The record's month fills the format string's argument; for example, month 3
                    // produces the label for March's reading at the order's amount.
                    String 格式化字符串 = ConstellationApp.getInstance().getString(resId, formatArgs);
                    Intrinsics.checkExpressionValueIsNotNull(格式化字符串, "ConstellationBaseApplica\u2026getString(stringID, args)");
                    payList.add(new PayListBean(格式化字符串, floatValue));
                }
                Activity it = this.activity;
                // Throws if the activity is null, before any dialog is built.
                Intrinsics.checkExpressionValueIsNotNull(it, "it1");
                int month = monthRecordBean.getMonth();
                FortunePayDialog fortunePayDialog = new FortunePayDialog(it, month, payList);
                fortunePayDialog.payListener = new PayWayCallbackWrapper(monthRecordBean, payPoint, this);
                fortunePayDialog.show();
            }
        }
    }
}
