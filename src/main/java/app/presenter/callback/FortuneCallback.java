/*
 * Delivers a FortuneBean for one sign to the StarFortunePresenter's FortuneShareView, and every
 * call passes the sign it was requested for. The body's "data" string is passed through
 * CommonUtils.decryptAes and parsed by Gson. Success calls showFortuneShare with true and the
 * bean; failure calls it with false, null and a message. onFinish hides the loading state, and
 * cached responses reuse onSuccess.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.FortuneBean;

import app.presenter.view.FortuneShareView;
import app.util2.CommonUtils;
import app.constellation2.ConstellationApp;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.StarFortunePresenter;

import org.json.JSONObject;

/**
 * 获取运势 回调
 */
public final class FortuneCallback extends StringCallback {
    public final StarFortunePresenter presenter;
    /**
     * Passed back in every showFortuneShare call so the view can tell which sign a result belongs
     * to.
     */
    public final String sign;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        FortuneShareView view = presenter.view;
        if (view != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            view.showFortuneShare(sign, false, null, errorInfo.message);
        }
    }

    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        onSuccess(response);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (response == null) return;
        String body = response.body;
        if (body==null) return;
        try {
            JSONObject jSONObject = new JSONObject(body);
            FortuneBean fortuneBean = GsonUtils.fromJson(CommonUtils.decryptAes(jSONObject.getString("data")), FortuneBean.class);
            if (fortuneBean != null) {
                FortuneShareView view = presenter.view;
                if (view != null) {
                    view.showFortuneShare(sign, true, fortuneBean, null);
                }
                // Returns even when the view is null, so the error_data fallback below runs only
                // for a null bean or a caught exception.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shared fallback for a null bean and for any caught exception; it uses the error_data
        // string, not error_json.
        FortuneShareView view = presenter.view;
        if (view != null) {
            String resourceString =
                    ConstellationApp.getInstance().getResources().getString(
                            R.string.constellation_error_data);
            view.showFortuneShare(sign, false, null, resourceString);
        }

    }

    @Override
    public void onFinish() {
        FortuneShareView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }
    }

    /**
     * @param presenter 把所需要的参数传递进来
     * @param sign 把所需要的参数传递进来
     */
    public FortuneCallback(final StarFortunePresenter presenter, final String sign) {
        super();
        this.presenter = presenter;
        this.sign = sign;
    }
}
