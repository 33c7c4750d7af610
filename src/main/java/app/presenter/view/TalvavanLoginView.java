/*
 * View contract for a login flow that delivers TalvavanUserInFo for login and user info. It also
 * has calls for completion, a countdown, a three-string dialog and error, and a message.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

public interface TalvavanLoginView extends BaseView {
    void onTalvavanDone();

    void onTalvavanLogin(TalvavanUserInFo talvavanUserInFo);

    void onTalvavanUserInfo(TalvavanUserInFo talvavanUserInFo);

    void showTalvavanCountdown(String text, long j, int i);

    void showTalvavanDialog(String first, String second, String third);

    void showTalvavanError(String first, String second, String third);

    void showTalvavanMessage(String message);
}
