/*
 * Fetches a price list with one GET request and hands it to the view. The callback reports success
 * with the list, or failure with the server's message, through showAskPrices. It passes isZxtz
 * back each time so the view can tell which kind of request answered.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import com.lzy.okgo.request.GetRequest;

import app.constellation2.ApiConfig;
import app.presenter.view.StarDiceView;

import java.util.List;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;

import omg.xingzuo.liba_core.bean.AskPriceBean;
import omg.xingzuo.liba_core.bean.AskPriceData;
import omg.xingzuo.liba_core.mvp.contract.AskConstellationContract;

public final class AskConstellationPresenter extends AskConstellationContract.Presenter {

    @Override
    public void askConstellation(final boolean isZxtz) {
        JsonCallback<AskPriceBean> listener = new JsonCallback<AskPriceBean>() {
            @Override
            public void onSuccess(ApiResponse<AskPriceBean> apiResponse) {
                // Success needs a response, a body and a non-null data list; if any of them is
                // missing, control falls through to the failure report below.
                if (apiResponse != null) {
                    if (apiResponse.body != null) {
                        List<AskPriceData> list = apiResponse.body.getData();
                        if (list != null) {
                            StarDiceView starDiceView = AskConstellationPresenter.this.view;
                            if (starDiceView != null) {
                                starDiceView.showAskPrices(true, isZxtz, list, null);
                            }

                            // Returning here keeps the failure report below from also running
                            // after a success.
                            return;
                        }
                    }
                }

                StarDiceView starDiceView = AskConstellationPresenter.this.view;
                if (starDiceView != null) {
                    starDiceView.showAskPrices(false, isZxtz, null, apiResponse != null && apiResponse.body != null ? apiResponse.body.getMsg() : null);
                }

            }

            @Override
            public void onError(ApiResponse<AskPriceBean> apiResponse) {
                // The base error handling runs first; the view then gets a failure carrying the
                // body's message if one was parsed, otherwise null.
                super.onError(apiResponse);
                StarDiceView starDiceView = AskConstellationPresenter.this.view;
                if (starDiceView != null) {
                    starDiceView.showAskPrices(false, isZxtz, null, apiResponse != null && apiResponse.body != null ? apiResponse.body.getMsg() : null);
                }

            }
        };
        String url = ApiConfig.YIQIWEN_BASE_URL + ApiConfig.tarotPricePath;
        // Only the channel parameter changes with isZxtz; the id and platform values are fixed.
        new GetRequest(url).params("id", "174", new boolean[0]).params("platform", "194", new boolean[0]).params("channel", isZxtz ? "pick_and-zxtz" : "pick_and-taluo", new boolean[0]).execute(listener);
    }
}
