/*
 * Reads the result of a SuperStarPresenter request and tells its StarView whether it succeeded.
 * The body is parsed as a JSONObject, and only its "code" and "msg" fields are read. Code "200"
 * calls showStarText with the sign this callback was built with, and any other code toasts "msg".
 * A null response, a null body or a JSON exception ends in the error_json toast, and onFinish
 * dismisses loading.
 */
package app.presenter.callback;

import app.presenter.view.StarView;
import app.constellation2.ConstellationApp;
import kotlin.jvm.internal.Intrinsics;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.SuperStarPresenter;

import org.json.JSONObject;

/**
 * SuperStarPresenter 获取产品解盘数据
 */
public final class SuperStarCallback extends StringCallback {
    public final SuperStarPresenter presenter;
    /**
     * Handed to showStarText on success; nothing read from the response says which item was
     * handled.
     */
    public final String sign;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        StarView view = presenter.view;
        if (view != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            view.showToast(errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        String body;
        // Only this path enters the try; a null response or body skips straight to the error_json
        // fallback below.
        if (response != null && (body = response.body) != null) {
            try {
                JSONObject json = new JSONObject(body);
                if (Intrinsics.areEqual(json.getString("code"), "200")) {
                    StarView view3 = presenter.view;
                    if (view3 != null) {
                        view3.showStarText(sign);
                        return;
                    }
                    return;
                }
                StarView view4 = presenter.view;
                if (view4 != null) {
                    // getString throws if "msg" is absent, and the catch then leads to the
                    // error_json toast.
                    view4.showToast(json.getString("msg"));
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StarView view5 = presenter.view;
        if (view5 != null) {
            String resourceString =
                    ConstellationApp.getInstance().getResources().getString(
                            R.string.constellation_error_json);
            view5.showToast(resourceString);
        }

    }

    @Override
    public void onFinish() {
        StarView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }
    }

    /**
     * @param presenter 把所需要的参数传递进来
     * @param sign 把所需要的参数传递进来
     */
    public SuperStarCallback(final SuperStarPresenter presenter, final String sign) {
        super();
        this.presenter = presenter;
        this.sign = sign;
    }
}
