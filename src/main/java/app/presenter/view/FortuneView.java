/*
 * View contract showing a fortune of a given type, with a success flag and a message.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;

public interface FortuneView extends BaseView {
    void showFortune(String type, boolean success, FortuneBean fortuneBean, String message);
}
