/*
 * Tests NiceFriendWeatherPresenter by setting its activity and view fields directly. The first
 * test logs out and calls loadFriends, then expects the no-login string to arrive through
 * showWeatherError. The second test calls updateWeather twice and reads the text in the dialog
 * that getDetailDialog returns.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginMsgHandler;
import app.presenter.view.NiceFriendView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MusicDataX;

/** The friends' weather tab asks for the day's weather only for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class NiceFriendWeatherPresenterTest {

    @Test
    public void signedOutUserIsAskedToSignIn() {
        // Uses create() only, not setup(), so the activity is not started or resumed for this
        // test.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LoginMsgHandler.getMsgHandler().logout(activity);
        // A one-element array lets the anonymous view store the message it receives.
        final String[] error = {null};
        NiceFriendWeatherPresenter presenter = new NiceFriendWeatherPresenter();
        presenter.activity = activity;
        // Every callback except showWeatherError does nothing, so only the error message is
        // captured.
        presenter.view = new NiceFriendView() {
            @Override public void showFortuneDetail(FortuneBean fortuneBean) { }
            @Override public void showMusic(MusicDataX musicDataX) { }
            @Override public void showNiceFriendEmpty() { }
            @Override public void showPosterPath(String path) { }
            @Override public void showPosterState(int i, boolean flag) { }
            @Override public void showRecord(RecordData recordData) { }
            @Override public void showSaveState(boolean flag) { }
            @Override public void showWeatherDetail(FriendWeatherDetailBean bean) { }
            @Override public void showWeatherError(String message) { error[0] = message; }
            @Override public void showLoading(String tip) { }
            @Override public void dismissLoading() { }
            @Override public void showToast(String message) { }
        };

        presenter.loadFriends();

        assertEquals(activity.getString(omg.xingzuo.liba_core.R.string.constellation_error_no_login), error[0]);
    }

    /** The weather detail shows the friend it is opened for, the second time too. */
    @Test
    public void detailShowsEachFriendItIsOpenedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiceFriendWeatherPresenter presenter = new NiceFriendWeatherPresenter();
        presenter.activity = activity;
        presenter.updateWeather(0, weather("晴朗的一天", "TA的运势"));
        // The first dialog is dismissed before the second update, and the dialog fetched afterward
        // must still show the second friend's data.
        presenter.getDetailDialog().dismiss();
        presenter.updateWeather(1, weather("多云转阴", "ta要沉住气"));
        assertEquals("多云转阴", ((TextView) presenter.getDetailDialog().findViewById(R.id.vTvMainTitle)).getText().toString());
        // The test expects "ta" in the description to come back as "他".
        assertEquals("他要沉住气", ((TextView) presenter.getDetailDialog().findViewById(R.id.vTvMainContent)).getText().toString());
    }

    /**
     * Only the title and description vary. The other values are fixed and never checked.
     */
    private static FriendWeatherDetailBean weather(String title, String desc) {
        return new FriendWeatherDetailBean(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), "",
                80, new ArrayList<>(), desc, 2, title, 7, "");
    }
}
