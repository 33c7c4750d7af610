package omg.xingzuo.liba_core.mvp.contract;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.presenter.view.TalvavanLoginView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface WelcomeContract {
    /**
     * Presenter contract for TalvavanLoginView: checking, requesting and receiving permission results, the
     * login result, welcome loading and going home.
     */
    abstract class Presenter extends BaseMvpPresenter<TalvavanLoginView> {
       public abstract void checkPermissions();

       public abstract void goHome();

       public abstract void loadWelcome();

       public abstract void onLoginResult(boolean success, TalvavanUserInFo userInfo);

       public abstract void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

       public abstract void requestPermissions();
    }
}
