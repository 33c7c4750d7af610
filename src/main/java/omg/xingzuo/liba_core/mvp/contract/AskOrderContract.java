/*
 * Presenter contract for AskView; its one abstract operation, askOrder, takes a single int value.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.AskView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface AskOrderContract {
    abstract class Presenter extends BaseMvpPresenter<AskView> {
       public abstract void askOrder(int value);
    }
}
