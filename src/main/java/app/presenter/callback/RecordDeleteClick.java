/*
 * Click handler that deletes one record on the server and reports the outcome through the
 * presenter's record view. A click shows loading and sends the delete with the record's id. An
 * anonymous string callback toasts on error, hides loading in onFinish, and on success reads the
 * JSON code field: 200 hands the record back to the view, and any other code shows a data-error
 * message.
 */
package app.presenter.callback;

import android.view.View;

import com.brivirel.liba_arouter_service.bean.RecordData;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

import org.json.JSONObject;

import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import app.presenter.view.RecordDetailView;
import app.support2.AppHelpers;
import kotlin.jvm.internal.Intrinsics;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class RecordDeleteClick implements View.OnClickListener {
    public final MyPresenter presenter;
    public final RecordData recordData;

    public RecordDeleteClick(MyPresenter myPresenter, RecordData recordData) {
        this.presenter = myPresenter;
        this.recordData = recordData;
    }

    @Override
    public final void onClick(View view) {
        // The loading shown here is hidden by onFinish in the callback below.
        RecordDetailView recordDetailView = this.presenter.view;
        if (recordDetailView != null) {
            recordDetailView.showLoading(null);
        }
        HttpApi.instance.deleteRecord(this.recordData.getId(), new StringCallback() {
            @Override
            public void onError(ApiResponse<String> apiResponse) {
                super.onError(apiResponse);
                RecordDetailView errorView = RecordDeleteClick.this.presenter.view;
                if (errorView != null) {
                    errorView.showToast(ErrorParser.getErrorInfo(apiResponse).message);
                }
            }

            @Override
            public void onFinish() {
                RecordDetailView recordDetailView2 = RecordDeleteClick.this.presenter.view;
                if (recordDetailView2 != null) {
                    recordDetailView2.dismissLoading();
                }
            }

            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                String str;
                // A null response or body shows nothing here, and only onFinish's loading removal
                // takes effect.
                if (apiResponse != null && (str = apiResponse.body) != null) {
                    try {
                        CharSequence charSequence = new JSONObject(str).getString("code");
                        RecordDetailView toastView;
                        // An empty code, or any code other than 200 such as 500, falls through to
                        // the data-error toast below.
                        if (!(charSequence == null || charSequence.length() == 0)) {
                            // Only the exact string 200 counts as success. The view receives the
                            // same record object that was clicked.
                            if (Intrinsics.areEqual(charSequence, "200")) {
                                RecordDetailView recordView = RecordDeleteClick.this.presenter.view;
                                if (recordView != null) {
                                    recordView.showRecord(RecordDeleteClick.this.recordData);
                                }
                                return;
                            }
                            toastView = RecordDeleteClick.this.presenter.view;
                            if (toastView == null) {
                                return;
                            }
                        } else {
                            toastView = RecordDeleteClick.this.presenter.view;
                            if (toastView == null) {
                                return;
                            }
                        }
                        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                        toastView.showToast(string);
                    } catch (Exception e) {
                        // Malformed JSON or a missing code field lands here and shows the same
                        // data-error string through a helper.
                        e.printStackTrace();
                        RecordDetailView baseView = RecordDeleteClick.this.presenter.view;
                        if (baseView != null) {
                            AppHelpers.showStringRes(R.string.constellation_error_data,
                                    "ConstellationBaseApplica\u2026esources.getString(resId)", baseView);
                        }
                    }
                }
            }
        });
    }
}
