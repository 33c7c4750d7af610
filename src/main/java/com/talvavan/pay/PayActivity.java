/*
 * Hosts the payment flow: onCreate sets up the top bar and adds a PayFragment built from the
 * intent extras, and later lifecycle calls talk to that fragment. Back presses go through a
 * confirm dialog unless exitAllowed is true; the dialog's buttons get exit and continue listeners.
 * onRestart uses the fragment's returnedFromPay flag to decide whether the fragment should
 * refresh. onActivityResult is forwarded to the fragment, so fragment must already be set, which
 * onCreate does.
 */
package com.talvavan.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.support.AnalyticsHelper;
import base.app.ui.activity.BaseActivity;

import app.login.util.PrefUtil;
import pay.ui.BackClickListener;
import pay.ui.ContinuePayClickListener;
import pay.ui.ExitPayClickListener;
import pay.ui.PayConfirmDialog;
import pay.ui.PayFragment;
import app.datapick.log.DataTracker;

import oms.mmc.widget.MMCTopBarView;

public class PayActivity extends BaseActivity {
    public MMCTopBarView topBar;
    public PayFragment fragment;

    /**
     * While false, back presses open the confirm dialog instead of leaving.
     */
    public boolean exitAllowed = false;

    @Override
    public void onBackPressed() {
        if (exitAllowed){
            super.onBackPressed();
        }else {
            final PayConfirmDialog dialog = new PayConfirmDialog(this);
            dialog.contentText.setText(R.string.pay_user_cancel_tip);
            ExitPayClickListener clickListener = new ExitPayClickListener(this, dialog);
            dialog.sureButton.setOnClickListener(clickListener);

            ContinuePayClickListener continuePayClickListener = new ContinuePayClickListener(this,dialog);
            dialog.cancelButton.setOnClickListener(continuePayClickListener);
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main_activity);
        topBar = (MMCTopBarView) findViewById(R.id.pay_top_bar);
        // The tracker instance is fetched only while PrefUtil reports no agreement.
        if (!PrefUtil.isAgreed()) {
            try {
                DataTracker.getInstance();
            } catch (Exception e) {
                // 忽略获取实例时的异常
            }
        }
        topBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        topBar.getTopTextView().setText(R.string.pay_activity_title);
        topBar.getRightButton().setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // Intent extras become the fragment's arguments as they are.
        fragment = (PayFragment) Fragment.instantiate(this,
                PayFragment.class.getName(), bundle);
        addFragment(R.id.pay_container, fragment);
    }

    // 上报退出确认框中的选择
    public static void reportGoBack(PayActivity payActivity, boolean isCancelCheckOut){
        // The same value is sent as an analytics event and saved in preferences, both under the
        // key "V3_Pay_GoBack".
        String value = isCancelCheckOut?"确定":"取消";
        AnalyticsHelper.logEventWithValue(payActivity,"V3_Pay_GoBack",value);
        PrefUtil.putString(payActivity, "V3_Pay_GoBack", value);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is consumed here, so only the restart right after a payment return skips the
        // refresh.
        if (fragment.returnedFromPay) {
            fragment.returnedFromPay = false;
        } else {
            // 非正常回调,刷新界面
            fragment.needRefresh = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
