/*
 * Continues an ask-order request once a token load finishes. With a token, it sends the paged GET
 * request and lets OrderCallback report the outcome. Otherwise it tells the view that no login is
 * available. The presenter, page and size it holds are echoed to showAskOrder on both paths.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import com.lzy.okgo.request.GetRequest;

import app.constellation2.ApiConfig;
import app.login2.TokenHelper;
import app.presenter.view.AskView;

import app.support2.AppHelpers;

import omg.xingzuo.liba_core.R;

public final class LoginCallback implements TokenHelper.TokenCallback {
    public final AskOrderPresenter presenter;
    public final int page;
    public final int size;

    @Override
    public void onResult(boolean loginSuccess, String token, String errorMessage) {
        if (loginSuccess) {
            int requestPage = this.page;
            int requestSize = this.size;
            OrderCallback orderCallback = new OrderCallback(this);
            String url = ApiConfig.YIQIWEN_BASE_URL + ApiConfig.userTarotAsksPath;
            // The token goes into the Authorization header unchanged, and type is fixed at 0.
            new GetRequest(url).headers("Authorization", token).params("type", 0, new boolean[0]).params("page", requestPage, new boolean[0]).params("size", requestSize, new boolean[0]).execute(orderCallback);
        } else {
            AskView askView = this.presenter.view;
            if (askView != null) {
                askView.showAskOrder(this.page, this.size, false, null, AppHelpers.getStringRes(R.string.constellation_error_no_login, "ConstellationBaseApplica\u2026esources.getString(resId)"));
            }
        }

    }

    public LoginCallback(AskOrderPresenter presenter, int page, int size) {
        this.presenter = presenter;
        this.page = page;
        this.size = size;
    }
}
