/*
 * Handles one page of star-alloy results for the presenter's view. Code 200 passes that page's
 * list and page number to the view. A request error or another code toasts a message and then
 * reports the page number through showAlloyTotal. Loading is hidden when the request finishes.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;

import omg.xingzuo.liba_core.bean.AlloyBean;
import omg.xingzuo.liba_core.bean.AlloyPageData;
import omg.xingzuo.liba_core.mvp.presenter.StarAlloyPresenter;
import app.presenter.view.StarAlloyView;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class StarAlloyPageCallback extends StringCallback {
    public final StarAlloyPresenter presenter;
    /**
     * The page number this request was made for. It is passed back to the view with the results or
     * on failure.
     */
    public final int page;

    public StarAlloyPageCallback(StarAlloyPresenter starAlloyPresenter, int i) {
        this.presenter = starAlloyPresenter;
        this.page = i;
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        super.onError(apiResponse);
        StarAlloyView starAlloyView = this.presenter.view;
        if (starAlloyView != null) {
            starAlloyView.showToast(ErrorParser.getErrorInfo(apiResponse).message);
        }
        StarAlloyView starAlloyView2 = this.presenter.view;
        if (starAlloyView2 != null) {
            starAlloyView2.showAlloyTotal(this.page);
        }
    }

    @Override
    public void onFinish() {
        StarAlloyView starAlloyView = this.presenter.view;
        if (starAlloyView != null) {
            starAlloyView.dismissLoading();
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String str;
        // A null response or body does nothing here, and only onFinish's loading removal takes
        // effect.
        if (!(apiResponse == null || (str = apiResponse.body) == null)) {
            AlloyBean alloyBean = GsonUtils.fromJson(str, AlloyBean.class);
            if (alloyBean != null && alloyBean.getCode() == 200) {
                StarAlloyView starAlloyView = this.presenter.view;
                if (starAlloyView != null) {
                    AlloyPageData data = alloyBean.getData();
                    // A missing page wrapper gives a null list, which is still sent together with
                    // the page number.
                    starAlloyView.showAlloyPage(data != null ? data.getData() : null, this.page);
                    return;
                }
                return;
            }
            // A null parse result skips the toast but still reaches showAlloyTotal. A non-200 code
            // such as 500 reaches it after the toast.
            StarAlloyView starAlloyView2 = this.presenter.view;
            if (starAlloyView2 != null && alloyBean != null) {
                starAlloyView2.showToast(alloyBean.getMsg());
            }
            StarAlloyView starAlloyView3 = this.presenter.view;
            if (starAlloyView3 != null) {
                starAlloyView3.showAlloyTotal(this.page);
            }
        }
    }
}
