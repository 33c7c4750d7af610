package app.support;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.CommonUtils;

/** The parameters answer is kept in the update preferences and read back one value at a time. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void answerIsStoredAndParametersReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        RemoteConfig config = RemoteConfig.getInstance();
        config.requesting = true;
        final boolean[] finished = {false};
        config.callback = () -> finished[0] = true;

        ParameterRequestCallback callback = new ParameterRequestCallback(config, app);
        callback.onSuccess(Response.success("{\"xz_order_url\":\"https://order.example/list\"}"));
        callback.onFinish();

        assertTrue(finished[0]);
        assertFalse(config.requesting);
        assertEquals("https://order.example/list", config.getParameter(app, "xz_order_url", "def"));
        assertEquals("def", config.getParameter(app, "missing", "def"));
        // the same store that every other reader of the update preferences uses
        assertEquals("{\"xz_order_url\":\"https://order.example/list\"}",
                app.getSharedPreferences(CommonUtils.UPDATE_PREF_NAME, Context.MODE_PRIVATE).getString("onlineData", null));
    }

    @Test
    public void answerForAFinishedActivityIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.finish();
        RemoteConfig config = new RemoteConfig();
        config.cacheKey = "onlineDataFinished";

        new ParameterRequestCallback(config, activity).onSuccess(Response.success("{\"k\":\"v\"}"));

        assertEquals("def", config.getParameter(activity, "k", "def"));
    }

    @Test
    public void storedValuesKeepTheirTypes() {
        Context app = RuntimeEnvironment.getApplication();
        CommonUtils.putUpdatePref(app, "youth_total_time", 3);
        CommonUtils.putUpdatePref(null, "youth_over_time", 5L);   // null: the application's store
        CommonUtils.putUpdatePref(app, "youth_is_adult", true);

        assertEquals(3, CommonUtils.getUpdatePref(app, "youth_total_time", 0));
        assertEquals(5L, CommonUtils.getUpdatePref(app, "youth_over_time", 0L));
        assertEquals(Boolean.TRUE, CommonUtils.getUpdatePref(null, "youth_is_adult", Boolean.FALSE));
        assertEquals("", CommonUtils.getUpdatePref(app, "never_written", ""));
    }
}
