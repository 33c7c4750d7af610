/*
 * Screen operations a presenter can drive: loading dialog and short messages.
 */
package app.ui.base;

public interface BaseView {

    void showLoading(String tip);

    void dismissLoading();

    void showToast(String message);
}
