/*
 * Fetches the result of one tarot ask once a token request has finished, and reports it to the
 * presenter's AskView. If the token step fails, failure is reported at once and loading is hidden.
 * Otherwise a GET request sends the token as the Authorization header with ask_id and platform
 * parameters. Its JsonCallback maps the reply to showAskResult. Every branch reads presenter.view
 * again, so a view that has gone away is skipped.
 */
package app.presenter.callback;

import app.presenter.view.AskView;
import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.constellation2.UrlConfig;
import app.login2.TokenHelper.TokenCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskResultOrderBean;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.mvp.presenter.AskOrderPresenter;
import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
public final class AskResultLoader implements TokenCallback {
    public final String askId;
    public final AskOrderPresenter presenter;

    public AskResultLoader(AskOrderPresenter askOrderPresenter, String askId) {
        this.presenter = askOrderPresenter;
        this.askId = askId;
    }

    @Override
    public void onResult(boolean success, String token, String message) {
        // No request runs on this path, so no onFinish will follow; dismissLoading is called here
        // instead, and the token step's message becomes the error text.
        if (!success) {
            AskView failedView = presenter.view;
            if (failedView != null) {
                failedView.showAskResult(false, null, message);
                failedView.dismissLoading();
            }
            return;
        }
        String askId = this.askId;
        JsonCallback<AskResultOrderBean> listener = new JsonCallback<AskResultOrderBean>() {

            @Override
            public void onError(ApiResponse<AskResultOrderBean> response) {
                super.onError(response);
                AskView askView = presenter.view;
                if (askView != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
                    // Network errors show ErrorParser's message.
                    askView.showAskResult(false, null, errorInfo.message);
                }
            }

            @Override
            public void onSuccess(ApiResponse<AskResultOrderBean> response) {
                AskResultOrderBean askResultOrderBeanOrNull;
                AskResultOrderData dataOrNull;
                // The reply counts as success only when the response, its body and the body's data
                // are all non-null. Any null in that chain falls through to the generic data-error
                // string.
                if (!(response == null || (askResultOrderBeanOrNull = response.body) == null || (dataOrNull = askResultOrderBeanOrNull.getData()) == null)) {
                    AskView askView = presenter.view;
                    if (askView != null) {
                        askView.showAskResult(true, dataOrNull, null);
                        return;
                    }
                    return;
                }
                AskView askView2 = presenter.view;
                if (askView2 != null) {
                    // The fallback text comes from the app's resources, not the server, because
                    // the body may be absent.
                    ConstellationApp constellationApp = ConstellationApp.getInstance();
                    String string = constellationApp.getResources().getString(R.string.constellation_error_data);
                    askView2.showAskResult(false, null, string);
                }
            }

            // onFinish hides loading after either onSuccess or onError, which is why neither of
            // them dismisses it.
            @Override
            public void onFinish() {
                AskView askView = presenter.view;
                if (askView != null) {
                    askView.dismissLoading();
                }
            }

        };

        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String url = ApiConfig.ASK_BASE_URL + ApiConfig.tarotAskInfoPath;
        // The token goes in unchanged as the Authorization header. The empty boolean arrays only
        // fill the varargs replace flag of okgo's params overload.
        Request request1 = (GetRequest) ((GetRequest) new GetRequest(url).headers("Authorization", token)).params("ask_id", askId, new boolean[0]);
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        ((GetRequest) request1.params("platform", "194", new boolean[0])).execute(listener);
    }
}
