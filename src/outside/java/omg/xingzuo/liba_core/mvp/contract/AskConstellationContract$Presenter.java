package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.StarDiceView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract for a StarDiceView; subclasses implement askConstellation with one flag.
 */
public abstract class AskConstellationContract$Presenter extends BaseMvpPresenter<StarDiceView> {
   public abstract void askConstellation(boolean enabled);
}
