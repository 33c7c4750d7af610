/*
 * Handles a day-fortune response delivered as a plain string. It reads the JSON "data" field,
 * AES-decrypts it with CommonUtils and parses the result into a FortuneBean with Gson. The result
 * is reported to the presenter's view tagged with requestKey. Cached responses go through the same
 * path as network ones. Errors report ErrorParser's message, while a decode failure or a null bean
 * reports the generic data-error string. Loading is dismissed on finish.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.FortuneBean;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.DayFortunePresenter;
import app.constellation2.ConstellationApp;
import app.presenter.view.FortuneView;
import app.util2.CommonUtils;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DayFortuneCallback extends StringCallback {
    public final DayFortunePresenter presenter;
    /**
     * Passed unchanged to every showFortune call, so the view can tell which request an answer
     * belongs to.
     */
    public final String requestKey;

    public DayFortuneCallback(DayFortunePresenter dayFortunePresenter, String key) {
        this.presenter = dayFortunePresenter;
        this.requestKey = key;
    }

    @Override
    public void onCacheSuccess(ApiResponse<String> apiResponse) {
        // A cached body is decoded and shown exactly as a network body would be.
        onSuccess(apiResponse);
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        super.onError(apiResponse);
        FortuneView fortuneView = this.presenter.view;
        if (fortuneView != null) {
            String key = this.requestKey;
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
            Intrinsics.checkExpressionValueIsNotNull(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
            fortuneView.showFortune(key, false, null, errorInfo.message);
        }
    }

    @Override
    public void onFinish() {
        FortuneView fortuneView = this.presenter.view;
        if (fortuneView != null) {
            fortuneView.dismissLoading();
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        // If the response or its body is null, the view gets neither a fortune nor an error
        // message.
        if (apiResponse != null) {
            String body = apiResponse.body;
            if (body != null) {
                try {
                    // Any missing "data" key, decryption failure or Gson failure throws, and the
                    // catch below absorbs it. For example, a body {"data":"…"} is parsed for
                    // "data", the ciphertext is decrypted to JSON text, and that text becomes a
                    // FortuneBean.
                    FortuneBean fortuneBean = GsonUtils.fromJson(CommonUtils.decryptAes(new JSONObject(body).getString("data")), FortuneBean.class);
                    if (fortuneBean != null) {
                        FortuneView fortuneView = this.presenter.view;
                        if (fortuneView != null) {
                            fortuneView.showFortune(this.requestKey, true, fortuneBean, null);
                            return;
                        }
                        // Returning even when the view is null keeps a good bean from also
                        // triggering the error path.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when decoding threw or Gson produced null.
                FortuneView fortuneView2 = this.presenter.view;
                if (fortuneView2 != null) {
                    String key = this.requestKey;
                    int resId = R.string.constellation_error_data;
                    String 错误提示 = ConstellationApp.getInstance().getResources().getString(resId);
                    Intrinsics.checkExpressionValueIsNotNull(错误提示, "ConstellationBaseApplica\u2026esources.getString(resId)");
                    fortuneView2.showFortune(key, false, null, 错误提示);
                }
            }
        }
    }
}
