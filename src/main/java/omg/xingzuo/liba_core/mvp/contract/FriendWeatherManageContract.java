/*
 * Presenter contract for RecordView that declares no operations of its own.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.RecordView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface FriendWeatherManageContract {
    abstract class Presenter extends BaseMvpPresenter<RecordView> {
    }
}
