package omg.xingzuo.liba_core.mvp.contract;

import app.ui.base.BaseView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface FriendWeatherContract {
    /**
     * Declares no operations and accepts any screen through BaseView.
     */
    abstract class Presenter extends BaseMvpPresenter<BaseView> {
    }
}
