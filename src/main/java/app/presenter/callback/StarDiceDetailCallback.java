/*
 * Delivers a star-dice detail reply to the presenter's StarDiceView through JsonCallback. A reply
 * that carries data goes to showStarDiceDetail with true and that data. A reply without data also
 * goes to showStarDiceDetail, with false and the server's msg, or null when there is no body.
 * onFinish hides loading for every outcome, so the other methods leave it alone.
 */
package app.presenter.callback;

import app.presenter.view.StarDiceView;
import omg.xingzuo.liba_core.bean.StarDiceDetailBean;
import omg.xingzuo.liba_core.bean.StarDiceDetailData;
import omg.xingzuo.liba_core.mvp.presenter.AskConstellationPresenter;
import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
public final class StarDiceDetailCallback extends JsonCallback<StarDiceDetailBean> {
    public final AskConstellationPresenter presenter;

    @Override
    public void onError(ApiResponse<StarDiceDetailBean> response) {
        super.onError(response);
        StarDiceView starDiceView = presenter.view;
        if (starDiceView != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            // Network errors go to showStarDice, not showStarDiceDetail, with ErrorParser's
            // message.
            starDiceView.showStarDice(false, null, errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<StarDiceDetailBean> response) {
        StarDiceDetailBean starDiceDetailBeanOrNull;
        // dataOrNull is null when the response, the body or the data is missing, which sends all
        // three cases to the failure branch below.
        StarDiceDetailData dataOrNull = (response == null || (starDiceDetailBeanOrNull = response.body) == null) ? null : starDiceDetailBeanOrNull.getData();
        if (dataOrNull != null) {
            StarDiceView starDiceView = presenter.view;
            if (starDiceView != null) {
                starDiceView.showStarDiceDetail(true, dataOrNull, null);
                return;
            }
            return;
        }
        StarDiceView starDiceView2 = presenter.view;
        if (starDiceView2 != null) {
            // msg is read only when a body exists. With no response or no body, the view gets a
            // null message.
            starDiceView2.showStarDiceDetail(false, null, (response == null || response.body == null) ? null : response.body.getMsg());
        }
    }

    @Override
    public void onFinish() {
        StarDiceView starDiceView = presenter.view;
        if (starDiceView != null) {
            starDiceView.dismissLoading();
        }
    }

    public StarDiceDetailCallback(AskConstellationPresenter askConstellationPresenter) {
        super();
        this.presenter = askConstellationPresenter;
    }
}
