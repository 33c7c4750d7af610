/*
 * Drives the tarot screen through two independent requests to the service host. loadCompilations
 * fetches the card list with a bare GET and shows it, or shows a toast from a string resource when
 * the reply has no data list. switchCompilations fetches prices for one of two channels and
 * reports back through showTarotPrices, whose first argument says whether data arrived and whose
 * second echoes the chosen channel flag. Both rely on JsonCallback to turn the body into the bean,
 * and neither checks a status code: a non-null data list alone counts as success.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import com.lzy.okgo.request.GetRequest;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.presenter.view.TarotView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskPriceBean;
import omg.xingzuo.liba_core.bean.AskPriceData;
import omg.xingzuo.liba_core.bean.DrawTarotBean;
import omg.xingzuo.liba_core.bean.DrawTarotData;
import omg.xingzuo.liba_core.mvp.contract.TaLuoCompilationsContract;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class TaLuoCompilationsPresenter extends TaLuoCompilationsContract.Presenter {
    @Override
    public void loadCompilations() {
        JsonCallback<DrawTarotBean> callback = new JsonCallback<DrawTarotBean>() {
            @Override
            public void onError(ApiResponse<DrawTarotBean> apiResponse) {
                super.onError(apiResponse);
                TarotView tarotView = TaLuoCompilationsPresenter.this.view;
                if (tarotView != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
                    Intrinsics.checkExpressionValueIsNotNull(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
                    tarotView.showToast(errorInfo.message);
                }
            }

            @Override
            public void onSuccess(ApiResponse<DrawTarotBean> apiResponse) {
                DrawTarotBean drawTarotBean;
                // A missing response or body leaves drawTarotBean null, which leads to the error
                // toast below.
                if (apiResponse == null || (drawTarotBean = apiResponse.body) == null) {
                    drawTarotBean = null;
                }
                List<DrawTarotData> data = drawTarotBean != null ? drawTarotBean.getData() : null;
                if (data != null) {
                    TarotView cardView = TaLuoCompilationsPresenter.this.view;
                    if (cardView != null) {
                        cardView.showTarotCards(data);
                        return;
                    }
                    // With no view attached the cards are dropped; returning here keeps the error
                    // toast from firing.
                    return;
                }
                TarotView errorView = TaLuoCompilationsPresenter.this.view;
                if (errorView != null) {
                    // The toast text is a fixed resource string, not a message from the server.
                    String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                    Intrinsics.checkExpressionValueIsNotNull(string, "ConstellationBaseApplica…esources.getString(resId)");
                    errorView.showToast(string);
                }
            }

            @Override
            public void onFinish() {
                TarotView tarotView = TaLuoCompilationsPresenter.this.view;
                if (tarotView != null) {
                    tarotView.dismissLoading();
                }
            }
        };
        // No headers or parameters are added, unlike the signed star requests.
        new GetRequest<DrawTarotBean>(ApiConfig.SERVICE_BASE_URL + ApiConfig.TAROT_LIST_PATH).execute(callback);
    }

    @Override
    public void switchCompilations(final boolean alternate) {
        JsonCallback<AskPriceBean> callback = new JsonCallback<AskPriceBean>() {
            @Override
            public void onError(ApiResponse<AskPriceBean> apiResponse) {
                super.onError(apiResponse);
                TarotView tarotView = TaLuoCompilationsPresenter.this.view;
                if (tarotView != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(apiResponse);
                    Intrinsics.checkExpressionValueIsNotNull(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
                    // Transport errors also go through showTarotPrices, with success false and no
                    // list, so the view handles every outcome in one method.
                    tarotView.showTarotPrices(false, alternate, null, errorInfo.message);
                }
            }

            @Override
            public void onSuccess(ApiResponse<AskPriceBean> apiResponse) {
                AskPriceBean askPriceBean;
                String msg;
                AskPriceBean priceBean;
                if (apiResponse == null || (askPriceBean = apiResponse.body) == null) {
                    askPriceBean = null;
                }
                List<AskPriceData> data = askPriceBean != null ? askPriceBean.getData() : null;
                if (data != null) {
                    TarotView priceView = TaLuoCompilationsPresenter.this.view;
                    if (priceView != null) {
                        // Example: alternate true with a data list gives showTarotPrices(true,
                        // true, data, null).
                        priceView.showTarotPrices(true, alternate, data, null);
                        return;
                    }
                    return;
                }
                TarotView errorView = TaLuoCompilationsPresenter.this.view;
                if (errorView != null) {
                    boolean channelFlag = alternate;
                    // The server message is used when the response carried a body; if the
                    // response, the body or its msg is null, the view gets a null message.
                    if (apiResponse == null || (priceBean = apiResponse.body) == null || (msg = priceBean.getMsg()) == null) {
                        msg = null;
                    }
                    errorView.showTarotPrices(false, channelFlag, null, msg);
                }
            }
        };
        // id and platform are fixed strings sent on every call; only channel varies.
        GetRequest<AskPriceBean> request = new GetRequest<AskPriceBean>(ApiConfig.SERVICE_BASE_URL + ApiConfig.ASK_PRICE_PATH)
                .params("id", "142")
                .params("platform", "194");
        String channel;
        // alternate selects the channel string: true sends pick_and-zxtz and false sends
        // pick_and-taluo. The same flag is echoed to the view in every callback.
        if (alternate) {
            channel = "pick_and-zxtz";
        } else {
            channel = "pick_and-taluo";
        }
        request.params("channel", channel).execute(callback);
    }
}
