package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.RecordView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract bound to RecordView; it declares no operations of its own.
 */
public abstract class FriendWeatherManageContract$Presenter extends BaseMvpPresenter<RecordView> {
}
