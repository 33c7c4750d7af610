/*
 * View contract for fortune sharing: it shows a typed fortune result and reports when sharing is
 * done.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;

public interface FortuneShareView extends BaseView {
    void onShareDone();

    void showFortuneShare(String type, boolean success, FortuneBean fortuneBean, String message);
}
