/*
 * View contract reporting that a phone code was sent, or showing an error message.
 */
package app.presenter.view;

import app.ui.base.BaseView;

public interface PhoneCodeView extends BaseView {
    void showCodeError(String message);

    void showCodeSent();
}
