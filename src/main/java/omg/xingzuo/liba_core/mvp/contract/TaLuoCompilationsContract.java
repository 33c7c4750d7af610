/*
 * Presenter contract for TarotView: loadCompilations takes no arguments, and switchCompilations
 * takes one boolean flag.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.TarotView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface TaLuoCompilationsContract {
    abstract class Presenter extends BaseMvpPresenter<TarotView> {
       public abstract void loadCompilations();

       public abstract void switchCompilations(boolean flag);
    }
}
