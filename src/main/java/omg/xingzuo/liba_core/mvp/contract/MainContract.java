/*
 * Presenter contract for LiveView. It covers checking for updates, handling an intent with a flag,
 * loading user info, refreshing, and switching tabs given a flag and a view.
 */
package omg.xingzuo.liba_core.mvp.contract;

import android.content.Intent;
import android.view.View;

import app.presenter.view.LiveView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface MainContract {
    abstract class Presenter extends BaseMvpPresenter<LiveView> {
       public abstract void checkUpdate();

       public abstract void handleIntent(Intent intent, boolean flag);

       public abstract void loadUserInfo();

       public abstract void refresh();

       public abstract void switchTab(boolean flag, View view);
    }
}
