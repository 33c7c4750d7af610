/*
 * Presenter contract for FortuneShareView that declares no operations of its own.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.FortuneShareView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface StarFortuneContract {
    abstract class Presenter extends BaseMvpPresenter<FortuneShareView> {
    }
}
