/*
 * Presenter contract for StarView; loadSuperStar takes three ints followed by two text arguments.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.StarView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface SuperStarContract {
    abstract class Presenter extends BaseMvpPresenter<StarView> {
       public abstract void loadSuperStar(int first, int second, int third, String firstText, String secondText);
    }
}
