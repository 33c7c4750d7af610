package app.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** One-key login cannot open its page here: the login page's error callback hears why, so the other login ways stay. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Test
    public void unavailableOneKeyLoginReportsTheErrorToTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> errors = new ArrayList<>();

        OneKeyLogin.InstanceHolder.instance.login(activity, new OneKeyLogin.ErrorCallback() {
            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        ShadowLooper.idleMainLooper();

        assertEquals(1, errors.size());
        assertEquals("未初始化", errors.get(0));
    }
}
