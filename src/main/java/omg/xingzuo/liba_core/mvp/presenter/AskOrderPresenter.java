/*
 * Requests a page of ask orders by loading a token first, then handing LoginCallback the page and
 * a fixed size of 10.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import app.login2.TokenHelper;

import omg.xingzuo.liba_core.mvp.contract.AskOrderContract;

public final class AskOrderPresenter extends AskOrderContract.Presenter {
    @Override
    public void askOrder(final int page) {
        TokenHelper.INSTANCE.loadToken(new LoginCallback(this, page, 10));
    }
}
