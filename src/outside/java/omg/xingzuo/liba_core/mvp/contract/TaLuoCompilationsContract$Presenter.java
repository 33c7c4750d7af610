package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.TarotView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract for TarotView: loading compilations and switching them with a flag.
 */
public abstract class TaLuoCompilationsContract$Presenter extends BaseMvpPresenter<TarotView> {
   public abstract void loadCompilations();

   public abstract void switchCompilations(boolean flag);
}
