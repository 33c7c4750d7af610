/*
 * Handles the friend-weather detail request for NiceFriendWeatherPresenter. A fresh or cached body
 * is parsed as JSON, its "data" string is decrypted with CommonUtils.decryptAes, and Gson maps the
 * result to a FriendWeatherDetailBean, which is shown on the presenter's view. A null body, an
 * exception while parsing or decrypting, a null bean or a missing view each end in the
 * constellation_error_data toast instead. Request errors toast the parsed error message, and
 * onFinish hides the view's loading indicator.
 */
package app.presenter.callback;

import android.widget.Toast;

import app.constellation2.ConstellationApp;
import app.presenter.view.NiceFriendView;
import app.support2.AppHelpers;
import app.util2.CommonUtils;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FriendWeatherCallback extends StringCallback {
    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        CharSequence message = ErrorParser.getErrorInfo(response).message;
        // empty is 1 for a null or zero-length message and 0 otherwise, so empty ^ 1 is nonzero
        // only when there is text to show; a blank error message produces no toast.
        int empty;
        if (message != null && message.length() != 0) {
            empty = 0;
        } else {
            empty = 1;
        }

        if ((empty ^ 1) != 0) {
            Toast.makeText(ConstellationApp.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public FriendWeatherCallback(NiceFriendWeatherPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        // The view is read from the presenter on each call and can be null once detached, so every
        // view use in this class is null-guarded.
        NiceFriendView its = this.presenter.view;
        if (its != null) {
            its.dismissLoading();
        }
    }

    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        // Cached responses go through exactly the same parse and display path as fresh ones.
        this.onSuccess(response);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        CharSequence errorText;
        if (response != null) {
            String body = response.body;
            if (body != null) {
                try {
                    JSONObject responseObj = new JSONObject(body);
                    // A missing "data" key makes getString throw JSONException, which lands in the
                    // catch below; Gson maps the decrypted text, not the raw field.
                    FriendWeatherDetailBean bean = GsonUtils.fromJson(CommonUtils.decryptAes(responseObj.getString("data")), FriendWeatherDetailBean.class);
                    if (bean != null) {
                        NiceFriendView friendView = this.presenter.view;
                        if (friendView != null) {
                            friendView.showWeatherDetail(bean);
                            return;
                        }
                    }

                    // Reached when the bean is null or when no view is attached; both cases show
                    // the same data-error toast.
                    int resId = R.string.constellation_error_data;
                    CharSequence dataError = ConstellationApp.getInstance().getResources().getString(resId);
                    Intrinsics.checkExpressionValueIsNotNull(dataError, "ConstellationBaseApplica\u2026esources.getString(resId)");
                    if (dataError.length() != 0) {
                        Toast.makeText(ConstellationApp.getInstance(), dataError, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while parsing, decrypting or mapping is printed and
                    // then turned into the data-error toast.
                    errorText = AppHelpers.getStringRes(R.string.constellation_error_data, "ConstellationBaseApplica\u2026esources.getString(resId)");
                    int empty;
                    if (errorText.length() != 0) {
                        empty = 0;
                    } else {
                        empty = 1;
                    }

                    // (empty ^ 1) == 0 means the text is empty, so nothing is shown.
                    if ((empty ^ 1) == 0) {
                        return;
                    }

                    Toast.makeText(ConstellationApp.getInstance(), errorText, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // A null response or a null body skips parsing entirely and shows the same data-error
        // toast.
        errorText = AppHelpers.getStringRes(R.string.constellation_error_data, "ConstellationBaseApplica\u2026esources.getString(resId)");
        int empty;
        if (errorText.length() != 0) {
            empty = 0;
        } else {
            empty = 1;
        }

        if ((empty ^ 1) == 0) {
            return;
        }

        Toast.makeText(ConstellationApp.getInstance(), errorText, Toast.LENGTH_SHORT).show();
    }

    public final NiceFriendWeatherPresenter presenter;
}
