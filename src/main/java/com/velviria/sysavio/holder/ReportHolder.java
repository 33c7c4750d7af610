/*
 * Binds the palm report's head row. getLayoutId gives the row's layout, and onBindViewHolder reads
 * the login state anew on each bind to show or hide the login prompt.
 */
package com.velviria.sysavio.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sysavio_lib.R;

import app.login.LoginMsgHandler;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The palm report's head row: its title, and for a guest the prompt whose tap runs clickLogin.
 */
public final class ReportHolder extends ItemAdapter {
    public final Activity mActivity;
    public final Function0<Unit> clickLogin;

    public ReportHolder(Activity mActivity, Function0<Unit> clickLogin) {
        this.mActivity = mActivity;
        this.clickLogin = clickLogin;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hand_holder_item_report;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        TextView login = ((ItemViewHolder) viewHolder).findView(R.id.vTvLogin);
        // Read on every bind, so rebinding the row after a login hides the prompt.
        login.setVisibility(LoginMsgHandler.getMsgHandler().isLoggedIn() ? View.GONE : View.VISIBLE);
        // A fresh listener is set on each bind and replaces any left on a recycled view; the tap
        // only calls clickLogin.
        login.setOnClickListener(v -> clickLogin.invoke());
    }
}
