/*
 * View contract with a single call that shows a message string.
 */
package app.presenter.view;

import app.ui.base.BaseView;

public interface MessageView extends BaseView {
    void showMessage(String message);
}
