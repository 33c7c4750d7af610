/*
 * Delivers the outcome of a tarot detail request to the presenter's TarotView, in every case
 * through showTarotDetail. It passes true with the data when the response, its bean and the inner
 * data are all present, and false with a message otherwise. A transport error takes its message
 * from ErrorParser and an empty payload takes the bean's msg; onFinish dismisses loading.
 */
package app.presenter.callback;

import app.presenter.view.TarotView;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.bean.TarotDetailBean;
import omg.xingzuo.liba_core.bean.TarotDetailData;
import omg.xingzuo.liba_core.mvp.presenter.TaLuoCompilationsPresenter;

public final class TarotDetailCallback extends JsonCallback<TarotDetailBean> {
    public final TaLuoCompilationsPresenter presenter;

    public TarotDetailCallback(TaLuoCompilationsPresenter taLuoCompilationsPresenter) {
        this.presenter = taLuoCompilationsPresenter;
    }

    @Override
    public void onError(ApiResponse<TarotDetailBean> apiResponse) {
        super.onError(apiResponse);
        TarotView tarotView = this.presenter.view;
        if (tarotView != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
            tarotView.showTarotDetail(false, null, errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<TarotDetailBean> apiResponse) {
        TarotDetailBean tarotDetailBean;
        String message = null;
        // All three levels must be non-null for the success path.
        if (apiResponse != null && (tarotDetailBean = apiResponse.data) != null) {
            TarotDetailData data = tarotDetailBean.getData();
            if (data != null) {
                TarotView tarotView = this.presenter.view;
                if (tarotView != null) {
                    tarotView.showTarotDetail(true, data, null);
                }
                return;
            }
        }
        // Reached when any level is missing. For example, a bean with null data yields its msg,
        // while a null response leaves message null.
        TarotView tarotView = this.presenter.view;
        if (tarotView != null) {
            if (!(apiResponse == null || (tarotDetailBean = apiResponse.data) == null)) {
                message = tarotDetailBean.getMsg();
            }
            tarotView.showTarotDetail(false, null, message);
        }
    }

    @Override
    public void onFinish() {
        TarotView tarotView = this.presenter.view;
        if (tarotView != null) {
            tarotView.dismissLoading();
        }
    }
}
