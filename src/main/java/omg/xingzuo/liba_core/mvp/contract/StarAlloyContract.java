/*
 * Presenter contract for StarAlloyView with one operation, loadStarAlloy, taking two ints and a
 * string.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.StarAlloyView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface StarAlloyContract {
    abstract class Presenter extends BaseMvpPresenter<StarAlloyView> {
       public abstract void loadStarAlloy(int first, int second, String value);
    }
}
