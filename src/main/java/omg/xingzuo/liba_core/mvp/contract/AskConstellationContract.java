/*
 * Presenter contract for StarDiceView with a single abstract operation, askConstellation, which
 * takes one boolean flag.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.StarDiceView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface AskConstellationContract {
    abstract class Presenter extends BaseMvpPresenter<StarDiceView> {
       public abstract void askConstellation(boolean enabled);
    }
}
