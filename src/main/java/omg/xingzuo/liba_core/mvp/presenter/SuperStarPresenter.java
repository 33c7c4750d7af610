/*
 * Loads a page of stars for the StarView: loadSuperStar sends a signed GET to the star list path
 * with page, size, all, type and is_recommend, and an anonymous callback turns the reply into at
 * most one of a star list, a server message or a parse-error message. Every message call passes
 * the requested page and size back to the view along with the text. The finish hook hides loading
 * and then calls showStarEmpty. Each callback rereads the view field and skips the call when it is
 * null.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import pay.order.OrderApi;

import com.talvavan.pay.http.GsonUtils;
import com.lzy.okgo.request.GetRequest;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import app.presenter.view.StarView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarBean;
import omg.xingzuo.liba_core.mvp.contract.SuperStarContract;

import app.support2.AppHelpers;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class SuperStarPresenter extends SuperStarContract.Presenter {
    @Override
    public void loadSuperStar(final int page, final int size, int all, String type, String isRecommend) {
        HttpApi requestHeaders = HttpApi.instance;
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(ApiResponse<String> apiResponse) {
                super.onError(apiResponse);
                StarView starView = SuperStarPresenter.this.view;
                if (starView != null) {
                    // Page and size are the values captured when the request was made, echoed back
                    // with the error text.
                    int pageIndex = page;
                    int pageSize = size;
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
                    Intrinsics.checkExpressionValueIsNotNull(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
                    starView.showStarMessage(pageIndex, pageSize, errorInfo.message);
                }
            }

            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                // handled stays null unless a view method is actually called below, and the
                // fallback at the end keys off it. Example: a parsed reply with code 500 and
                // message busy, with a view attached, calls showStarMessage(page, size, "busy"),
                // sets handled to Unit, and skips the fallback.
                Unit handled = null;
                Unit result;
                String body;
                Unit shown;
                if (apiResponse != null && (body = apiResponse.body) != null) {
                    StarBean starBean = GsonUtils.fromJson(body, StarBean.class);
                    if (starBean != null) {
                        // Only code 200 counts as success; the bean's data goes to showStar as it
                        // is, with no null check.
                        if (starBean.getCode() == 200) {
                            StarView starView = SuperStarPresenter.this.view;
                            if (starView != null) {
                                starView.showStar(page, size, starBean.getData());
                                shown = Unit.INSTANCE;
                            } else {
                                // With no view attached the result stays null, which sends control
                                // to the fallback; the fallback then finds no view and does
                                // nothing.
                                shown = null;
                            }
                            result = shown;
                        } else {
                            StarView messageView = SuperStarPresenter.this.view;
                            if (messageView != null) {
                                messageView.showStarMessage(page, size, starBean.getMsg());
                                result = Unit.INSTANCE;
                            } else {
                                result = null;
                            }
                        }
                        handled = result;
                    }
                }
                // Nothing was shown above: report the parse error
                if (handled == null) {
                    StarView errorView = SuperStarPresenter.this.view;
                    if (errorView != null) {
                        int pageIndex = page;
                        int pageSize = size;
                        // The fallback text comes from the application's string resources through
                        // the app singleton, not from the response.
                        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_json);
                        Intrinsics.checkExpressionValueIsNotNull(string, "ConstellationBaseApplica…esources.getString(resId)");
                        errorView.showStarMessage(pageIndex, pageSize, string);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both calls run in this callback whatever branch ran before, so showStarEmpty
                // follows a shown list as well as an error.
                StarView starView = SuperStarPresenter.this.view;
                if (starView != null) {
                    starView.dismissLoading();
                }
                StarView emptyView = SuperStarPresenter.this.view;
                if (emptyView != null) {
                    emptyView.showStarEmpty();
                }
            }
        };
        GetRequest<String> request = new GetRequest<>(ApiConfig.API_BASE_URL + ApiConfig.STAR_LIST_PATH);
        request.headers(requestHeaders.defaultHeaders());
        String requestUrl = AppHelpers.getMethodName(request, "request");
        // Signing follows the same order as the search request: default headers, then HMAC headers
        // over requestUrl and the list path, then token headers. Unlike the search request, all is
        // passed through from the caller.
        request.headers(OrderApi.buildHmacHeaders(null, requestUrl, ApiConfig.STAR_LIST_PATH))
                .headers(requestHeaders.tokenHeaders())
                .params("page", page)
                .params("size", size)
                .params("all", all)
                .params("type", type)
                .params("is_recommend", isRecommend)
                .execute(callback);
    }
}
