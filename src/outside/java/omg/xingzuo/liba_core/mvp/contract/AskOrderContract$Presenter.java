package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.AskView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract driving an AskView; askOrder takes a single int argument.
 */
public abstract class AskOrderContract$Presenter extends BaseMvpPresenter<AskView> {
   public abstract void askOrder(int value);
}
