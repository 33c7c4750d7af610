package omg.xingzuo.liba_core.mvp.contract;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Declares no operations and accepts any view type through Object.
 */
public abstract class FriendWeatherContract$Presenter extends BaseMvpPresenter<Object> {
}
