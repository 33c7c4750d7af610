/*
 * Turns the result of a teacher-info request into calls on the ask-order presenter's view. A
 * response with data shows it, while an error or a missing body or data shows a failure message.
 * The loading indicator is dismissed when the request finishes. Every view call is skipped if the
 * presenter has no view attached at that moment.
 */
package app.presenter.callback;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskTeacherInfoBean;
import omg.xingzuo.liba_core.bean.AskTeacherInfoData;
import omg.xingzuo.liba_core.mvp.presenter.AskOrderPresenter;
import app.constellation2.ConstellationApp;
import app.presenter.view.AskView;
import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import kotlin.jvm.internal.Intrinsics;

public final class AskTeacherInfoCallback extends JsonCallback<AskTeacherInfoBean> {
    public final AskOrderPresenter presenter;

    public AskTeacherInfoCallback(AskOrderPresenter askOrderPresenter) {
        this.presenter = askOrderPresenter;
    }

    @Override
    public void onError(ApiResponse<AskTeacherInfoBean> apiResponse) {
        super.onError(apiResponse);
        AskView askView = this.presenter.view;
        if (askView != null) {
            // No data is passed on failure; the message shown is whatever ErrorParser extracts
            // from the failed response.
            askView.showTeacherInfo(false, null, ErrorParser.getErrorInfo(apiResponse).message);
        }
    }

    @Override
    public void onFinish() {
        AskView askView = this.presenter.view;
        if (askView != null) {
            askView.dismissLoading();
        }
    }

    @Override
    public void onSuccess(ApiResponse<AskTeacherInfoBean> apiResponse) {
        // Success needs the response, its body and the body's data all to be non-null; if any is
        // null, control falls through to the generic data-error message below.
        if (apiResponse != null) {
            AskTeacherInfoBean body = apiResponse.body;
            if (body != null) {
                AskTeacherInfoData data = body.getData();
                if (data != null) {
                    AskView askView = this.presenter.view;
                    if (askView != null) {
                        askView.showTeacherInfo(true, data, null);
                        return;
                    }
                    // Returning here as well means that a null view skips the fallback error
                    // message, not just the success display.
                    return;
                }
            }
        }
        AskView askView2 = this.presenter.view;
        if (askView2 != null) {
            int resId = R.string.constellation_error_data;
            String 错误提示 = ConstellationApp.getInstance().getResources().getString(resId);
            // The Kotlin intrinsic throws if the resource lookup returned null, so the view never
            // receives a null message.
            Intrinsics.checkExpressionValueIsNotNull(错误提示, "ConstellationBaseApplica\u2026esources.getString(resId)");
            askView2.showTeacherInfo(false, null, 错误提示);
        }
    }
}
