/*
 * Checks WelcomePresenter's profile checks after a successful login, with a view that records its
 * toasts. onLoginResult is called twice on one user object that is filled in further before the
 * second call, so each call stops at a different missing field. The expected toasts are read from
 * string resources through ConstellationApp.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.constellation2.ConstellationApp;
import app.presenter.view.TalvavanLoginView;
import omg.xingzuo.liba_core.R;

/** The profile checks the welcome screen runs on a login result before it saves the profile. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePresenterTest {

    static final class Shown implements TalvavanLoginView {
        /**
         * Keeps every toast in call order, so each call's failed check can be told apart.
         */
        final List<String> toasts = new ArrayList<>();

        @Override public void showToast(String message) { toasts.add(message); }
        @Override public void showLoading(String tip) { }
        @Override public void dismissLoading() { }
        @Override public void onTalvavanDone() { }
        @Override public void onTalvavanLogin(TalvavanUserInFo info) { }
        @Override public void onTalvavanUserInfo(TalvavanUserInFo info) { }
        @Override public void showTalvavanCountdown(String text, long j, int i) { }
        @Override public void showTalvavanDialog(String first, String second, String third) { }
        @Override public void showTalvavanError(String first, String second, String third) { }
        @Override public void showTalvavanMessage(String message) { }
    }

    @Test
    public void anIncompleteProfileShowsTheHintOfItsFirstGap() {
        WelcomePresenter presenter = new WelcomePresenter();
        Shown shown = new Shown();
        presenter.view = shown;

        TalvavanUserInFo user = new TalvavanUserInFo();
        user.setAvatar("https://127.0.0.1/a.jpg");
        user.setNickName("星");
        // First call: avatar and a one-character nickname, no birthday; it is expected to stop at
        // the name.
        presenter.onLoginResult(true, user);

        // The same object is reused, so the avatar from the first call is still set.
        user.setNickName("星座小白");
        // Birthday in epoch milliseconds; with name and birthday present, the next gap expected is
        // the birth location.
        user.setBirthday(820454400000L);
        presenter.onLoginResult(true, user);

        // Exactly two toasts, so each call showed one message and no more.
        assertEquals(2, shown.toasts.size());
        assertEquals(text(R.string.constellation_name_hint), shown.toasts.get(0));
        assertEquals(text(R.string.constellation_born_location_hint), shown.toasts.get(1));
    }

    /**
     * Turns a resource id into text through the running application's resources.
     */
    private static String text(int id) {
        return ConstellationApp.getInstance().getString(id);
    }
}
