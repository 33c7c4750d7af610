package omg.xingzuo.liba_core.mvp.presenter;

import omg.xingzuo.liba_core.mvp.contract.FriendWeatherManageContract;

/**
 * Adds no behaviour beyond FriendWeatherManageContract.Presenter.
 */
public final class FriendWeatherManagePresenter extends FriendWeatherManageContract.Presenter {
}
