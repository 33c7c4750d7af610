/*
 * Delivers the star-dice result to AskConstellationPresenter's view through one method,
 * showStarDice(success, data, message). JsonCallback hands over the body already typed as
 * StarDiceBean. A bean with data yields showStarDice(true, data, null). A missing response, body
 * or data, or a request error, yields showStarDice(false, null, message), and onFinish hides
 * loading.
 */
package app.presenter.callback;

import app.presenter.view.StarDiceView;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import omg.xingzuo.liba_core.bean.StarDiceBean;
import omg.xingzuo.liba_core.bean.StarDiceData;
import omg.xingzuo.liba_core.mvp.presenter.AskConstellationPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class StarDiceCallback extends JsonCallback<StarDiceBean> {
    public final AskConstellationPresenter presenter;

    @Override
    public void onSuccess(ApiResponse<StarDiceBean> response) {
        if (response != null) {
            StarDiceBean bean = response.body;
            if (bean != null) {
                StarDiceData data = bean.getData();
                if (data != null) {
                    StarDiceView view = this.presenter.view;
                    if (view != null) {
                        view.showStarDice(true, data, null);
                    }

                    return;
                }
            }
        }

        // The failure message is the bean's msg when a bean came back without data, and null when
        // the response or body is missing, so the view receives a null message in that case.
        StarDiceView it = this.presenter.view;
        if (it != null) {
            StarDiceBean bean;
            String message=null;
            if (response != null && (bean = response.body) != null)
               message= bean.getMsg();
            it.showStarDice(false, null,message);
        }

    }

    @Override
    public void onError(ApiResponse<StarDiceBean> response) {
        super.onError(response);
        StarDiceView diceView = this.presenter.view;
        if (diceView != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            Intrinsics.checkExpressionValueIsNotNull(errorInfo, "HttpErrorUtil.getErrorInfo(response)");
            // Request errors reuse the same failure form, carrying ErrorParser's message.
            diceView.showStarDice(false, null,errorInfo.message);
        }
    }

    @Override
    public void onFinish() {
        StarDiceView diceView = this.presenter.view;
        if (diceView != null) {
            diceView.dismissLoading();
        }
    }

    public StarDiceCallback(AskConstellationPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
