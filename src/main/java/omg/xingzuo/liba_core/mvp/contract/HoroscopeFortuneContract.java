/*
 * Presenter contract for RandomMusicView that declares no operations of its own.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.RandomMusicView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface HoroscopeFortuneContract {
    abstract class Presenter extends BaseMvpPresenter<RandomMusicView> {
    }
}
