package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.RandomMusicView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract bound to RandomMusicView; it declares no operations of its own.
 */
public abstract class HoroscopeFortuneContract$Presenter extends BaseMvpPresenter<RandomMusicView> {
}
