/*
 * On click, deletes a friend record on the server and reports the result to
 * NiceFriendWeatherPresenter's view. It shows loading, then calls HttpApi.deleteStar with the
 * record's id, and the anonymous StringCallback decides the outcome. A "code" of "200" passes the
 * record to showRecord, any other code toasts the body's "msg", and unreadable or missing
 * responses toast constellation_error_json. Request errors toast the parsed error message, and
 * onFinish hides loading.
 */
package app.presenter.callback;

import android.view.View;

import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import app.presenter.view.NiceFriendView;

import com.brivirel.liba_arouter_service.bean.RecordData;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RecordClickListener implements View.OnClickListener {
    public final NiceFriendWeatherPresenter presenter;
    public final RecordData record;

    @Override
    public final void onClick(View v) {
        NiceFriendView presenterView = this.presenter.view;
        if (presenterView != null) {
            // Loading is shown before the request is sent; the callback's onFinish is what hides
            // it.
            presenterView.showLoading(null);
        }
        HttpApi.instance.deleteStar(this.record.getId(), new StringCallback() {
            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                NiceFriendView baseView = RecordClickListener.this.presenter.view;
                if (baseView != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
                    Intrinsics.checkExpressionValueIsNotNull(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
                    // The error message is only looked up and shown when a view is attached.
                    baseView.showToast(errorInfo.message);
                }
            }

            @Override
            public void onFinish() {
                NiceFriendView friendView = RecordClickListener.this.presenter.view;
                if (friendView != null) {
                    friendView.dismissLoading();
                }
            }

            @Override
            public void onSuccess(ApiResponse<String> response) {
                NiceFriendView errorView;
                if (response != null && response.body != null) {
                    String body = response.body;
                    try {
                        JSONObject responseObj = new JSONObject(body);
                        // getString coerces a numeric code to its string form, so a JSON number
                        // 200 matches just as the string "200" does; a missing "code" throws and
                        // goes to the catch.
                        if (Intrinsics.areEqual(responseObj.getString("code"), "200")) {
                            NiceFriendView recordView = RecordClickListener.this.presenter.view;
                            if (recordView != null) {
                                recordView.showRecord(RecordClickListener.this.record);
                            }
                            return;
                        }
                        NiceFriendView msgView = RecordClickListener.this.presenter.view;
                        if (msgView != null) {
                            // The body is parsed a second time to read "msg"; if that key is
                            // missing, the JSONException goes to the catch and the generic JSON
                            // error is shown instead.
                            msgView.showToast((new JSONObject(body)).getString("msg"));
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Both the exception path and the null-response path fall through to the
                        // JSON error toast below, but only while a view is still attached.
                        errorView = RecordClickListener.this.presenter.view;
                        if (errorView == null) {
                            return;
                        }
                    }
                } else {
                    errorView = RecordClickListener.this.presenter.view;
                    if (errorView == null) {
                        return;
                    }
                }

                int resId = R.string.constellation_error_json;
                String message = ConstellationApp.getInstance().getResources().getString(resId);
                Intrinsics.checkExpressionValueIsNotNull(message, "ConstellationBaseApplica\u2026esources.getString(resId)");
                errorView.showToast(message);
            }
        });
    }

    public RecordClickListener(NiceFriendWeatherPresenter presenter, RecordData record) {
        this.presenter = presenter;
        this.record = record;
    }
}
