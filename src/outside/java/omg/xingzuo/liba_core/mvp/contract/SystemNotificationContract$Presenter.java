package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.SystemMessageView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Presenter contract bound to SystemMessageView; its one operation is loadNotifications.
 */
public abstract class SystemNotificationContract$Presenter extends BaseMvpPresenter<SystemMessageView> {
   public abstract void loadNotifications();
}
