/*
 * Searches stars by keyword: loadStarAlloy sends a signed GET to the star search path with paging
 * and keyword parameters, and an anonymous callback routes the reply to the attached
 * StarAlloyView. A parsed reply with code 200 shows the list; other parsed replies and transport
 * errors show a toast; the finish hook hides the loading indicator. Each callback reads the
 * presenter's view field when it runs and skips the view call when that field is null.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import pay.order.OrderApi;

import android.app.Dialog;

import com.talvavan.pay.http.GsonUtils;
import com.lzy.okgo.request.GetRequest;

import app.constellation2.ApiConfig;
import app.login2.HttpApi;
import app.presenter.view.StarAlloyView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_core.bean.StarAlloyBean;
import omg.xingzuo.liba_core.bean.StarAlloyData;
import omg.xingzuo.liba_core.mvp.contract.StarAlloyContract;

import app.support2.AppHelpers;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class StarAlloyPresenter extends StarAlloyContract.Presenter {
    public Dialog dialog;

    @Override
    public void loadStarAlloy(int page, int size, String searchKey) {
        // A null searchKey throws here, before any callback or request is built.
        Intrinsics.checkParameterIsNotNull(searchKey, "searchKey");
        HttpApi requestHeaders = HttpApi.instance;
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(ApiResponse<String> apiResponse) {
                super.onError(apiResponse);
                StarAlloyView starAlloyView = StarAlloyPresenter.this.view;
                if (starAlloyView != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
                    Intrinsics.checkExpressionValueIsNotNull(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
                    starAlloyView.showToast(errorInfo.message);
                }
            }

            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                String body;
                // A missing response or body returns here with nothing shown, neither a list nor a
                // toast.
                if (apiResponse == null || (body = apiResponse.body) == null) {
                    return;
                }
                StarAlloyBean starAlloyBean = GsonUtils.fromJson(body, StarAlloyBean.class);
                // Only code 200 counts as success; any other code, or a body that Gson could not
                // map to a bean, falls through to the toast branch below.
                if (starAlloyBean != null && starAlloyBean.getCode() == 200) {
                    List<StarAlloyData> starAlloys = starAlloyBean.getData().getData();
                    // A 200 reply whose inner list is null shows nothing and still returns, so it
                    // gets no toast either.
                    if (starAlloys != null) {
                        StarAlloyView starAlloyView = StarAlloyPresenter.this.view;
                        if (starAlloyView != null) {
                            starAlloyView.showStarAlloys(starAlloys);
                        }
                    }
                    return;
                }
                StarAlloyView errorView = StarAlloyPresenter.this.view;
                // When parsing produced no bean there is no message to show, so the toast is
                // skipped as well.
                if (errorView != null && starAlloyBean != null) {
                    errorView.showToast(starAlloyBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                StarAlloyView starAlloyView = StarAlloyPresenter.this.view;
                if (starAlloyView != null) {
                    starAlloyView.dismissLoading();
                }
            }
        };
        GetRequest<String> request = new GetRequest<>(ApiConfig.API_BASE_URL + ApiConfig.STAR_SEARCH_PATH);
        // Headers are added in three steps: the defaults first, then the HMAC headers, then the
        // token headers.
        request.headers(requestHeaders.defaultHeaders());
        String requestUrl = AppHelpers.getMethodName(request, "request");
        // The HMAC headers are built from requestUrl and the search path; all is always sent as 0
        // from this method, and keyword carries the caller's search text.
        request.headers(OrderApi.buildHmacHeaders(null, requestUrl, ApiConfig.STAR_SEARCH_PATH))
                .headers(requestHeaders.tokenHeaders())
                .params("page", page)
                .params("size", size)
                .params("all", 0)
                .params("keyword", searchKey)
                .execute(callback);
    }
}
