/*
 * Presenter contract for AlloyView with one abstract operation, loadAlloy, taking two int
 * arguments.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.AlloyView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface FriendAlloyContract {
    abstract class Presenter extends BaseMvpPresenter<AlloyView> {
       public abstract void loadAlloy(int first, int second);
    }
}
