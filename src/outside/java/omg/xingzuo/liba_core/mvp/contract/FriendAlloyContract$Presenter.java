package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.AlloyView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract for an AlloyView; loadAlloy takes two int arguments.
 */
public abstract class FriendAlloyContract$Presenter extends BaseMvpPresenter<AlloyView> {
   public abstract void loadAlloy(int first, int second);
}
