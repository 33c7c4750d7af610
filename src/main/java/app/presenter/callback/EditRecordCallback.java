/*
 * Handles the server reply to saving a record. On success the body is parsed as JSON, and only a
 * "code" of "200" tells the presenter's view to show the record state, using the record and edit
 * flag held since construction. Any other code, an empty code or a parse failure shows the
 * data-error text instead. Network errors toast the message extracted by ErrorParser, and onFinish
 * hides the loading indicator. Each view call is skipped when the presenter's view is null.
 */
package app.presenter.callback;

import app.constellation2.ConstellationApp;
import app.presenter.view.RecordDetailView;

import com.brivirel.liba_arouter_service.bean.RecordData;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import app.support2.AppHelpers;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

import org.json.JSONObject;

/**
 * 编辑档案回调
 */
public final class EditRecordCallback extends StringCallback {

    /**
     * Passed back unchanged to showRecordState on success; this callback never changes it.
     */
    public final RecordData record;
    /**
     * Whether the save was an edit; forwarded to showRecordState as is.
     */
    public final boolean isEdit;
    public final MyPresenter presenter;

    public EditRecordCallback(MyPresenter presenter, final RecordData record, final boolean isEdit) {
        super();
        this.presenter = presenter;
        this.record = record;
        this.isEdit = isEdit;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // The base StringCallback handling runs first, then the view shows the parsed error
        // message.
        super.onError(response);
        RecordDetailView recordView = this.presenter.view;
        if(recordView != null) {
            recordView.showToast(ErrorParser.getErrorInfo(response).message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // A null response or null body falls through silently, with no toast and no state change;
        // only onFinish then hides the loading.
        if (response != null) {
            String data = response.body;
            if (data != null) {
                try {
                    // getString throws JSONException when "code" is absent or the body is not a
                    // JSON object, which lands in the catch below.
                    String code = new JSONObject(data).getString("code");
                    if (code == null || code.length() == 0) {
                        RecordDetailView view2 = this.presenter.view;
                        if (view2 != null) {
                            String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                            view2.showToast(string);
                            return;
                        }
                        return;
                    } else if ("200".equals(code)) {
                        RecordDetailView view3 = this.presenter.view;
                        if (view3 != null) {
                            view3.showRecordState(this.record, this.isEdit);
                            return;
                        }
                        return;
                    } else {
                        RecordDetailView view4 = this.presenter.view;
                        if (view4 != null) {
                            String string2 = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                            view4.showToast(string2);
                            return;
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RecordDetailView view5 = this.presenter.view;
                    if (view5 != null) {
                        // A parse failure shows the same constellation_error_data text through
                        // AppHelpers.showStringRes.
                        AppHelpers.showStringRes(R.string.constellation_error_data, "ConstellationBaseApplica…esources.getString(resId)", view5);
                    }
                }
            }
        }
    }

    /**
     * This is the only place in this callback where the loading indicator is hidden.
     */
    @Override
    public void onFinish() {
        RecordDetailView recordView;
        recordView = this.presenter.view;
        if(recordView != null) {
            recordView.dismissLoading();
        }
    }
}
