/*
 * Presenter contract for PhoneCodeView with one operation, playVideo, which takes the URL string.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.PhoneCodeView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface VideoContract {
    abstract class Presenter extends BaseMvpPresenter<PhoneCodeView> {
       public abstract void playVideo(String url);
    }
}
