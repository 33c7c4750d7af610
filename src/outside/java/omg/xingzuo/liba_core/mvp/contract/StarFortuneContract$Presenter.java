package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.FortuneShareView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract bound to FortuneShareView; it declares no operations of its own.
 */
public abstract class StarFortuneContract$Presenter extends BaseMvpPresenter<FortuneShareView> {
}
