/*
 * Presenter contract for LoginView: login takes two boolean flags, and logout takes no arguments.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.LoginView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface LoginContract {
    abstract class Presenter extends BaseMvpPresenter<LoginView> {
       public abstract void login(boolean first, boolean second);

       public abstract void logout();
    }
}
