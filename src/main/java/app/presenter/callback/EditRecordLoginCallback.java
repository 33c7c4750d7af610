/*
 * Runs after a login finishes. It refreshes the record view with the stored record and edit flag,
 * then sends a local "edit_my_record_success" broadcast through the presenter's activity. Each
 * step is skipped when its target is null.
 */
package app.presenter.callback;

import android.app.Activity;
import android.content.Intent;

import app.presenter.view.RecordDetailView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.RecordData;

import login.result.AuthPresenter;

import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

public final class EditRecordLoginCallback implements AuthPresenter.OnLoginResultListener {

    /**
     * Handed unchanged to showRecordState once login completes.
     */
    public final RecordData record;
    public final boolean isEdit;
    public final MyPresenter presenter;

    public EditRecordLoginCallback(MyPresenter presenter, final RecordData record, final boolean isEdit) {
        super();
        this.presenter = presenter;
        this.record = record;
        this.isEdit = isEdit;
    }

    @Override
    public final void onLoginResult(TalvavanUserInFo talvavanUserInFo) {
        // talvavanUserInFo is not read, so both steps run for any result, null included.
        final RecordDetailView recordView = this.presenter.view;
        if(recordView != null) {
            recordView.showRecordState(this.record, this.isEdit);
        }
        // LocalBroadcastManager keeps the broadcast inside this app's process; none is sent when
        // the presenter has no activity.
        Activity activity = this.presenter.activity;
        if(activity != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("edit_my_record_success"));
        }
    }
}
