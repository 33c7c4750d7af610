/*
 * Presenter contract for SystemMessageView whose one operation, loadNotifications, takes no
 * arguments.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.SystemMessageView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface SystemNotificationContract {
    abstract class Presenter extends BaseMvpPresenter<SystemMessageView> {
       public abstract void loadNotifications();
    }
}
