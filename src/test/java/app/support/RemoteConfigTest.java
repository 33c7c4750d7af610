/*
 * A successful parameters answer handled by ParameterRequestCallback is stored under the
 * RemoteConfig's cacheKey in the update preferences, and getParameter reads one value back or the
 * given default. onFinish resets requesting and runs the config's callback. An answer for an
 * activity that is already finishing is not stored. The CommonUtils update-preference helpers
 * return int, long and boolean values as they were written. fetchParameters asks the backend for
 * the named app's parameters. Tests that make their own RemoteConfig set a distinct cacheKey, so
 * they read nothing left by the others.
 */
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.RemoteConfigRoutes;
import backend.StandInBackend;

import app.util2.CommonUtils;

/** The parameters answer is kept in the update preferences and read back one value at a time. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void answerIsStoredAndParametersReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        RemoteConfig config = RemoteConfig.getInstance();
        // Marks a request as running; the test checks that onFinish clears it.
        config.requesting = true;
        final boolean[] finished = {false};
        config.callback = () -> finished[0] = true;

        ParameterRequestCallback callback = new ParameterRequestCallback(config, app);
        // onSuccess then onFinish, the order the request library calls them for a successful
        // answer.
        callback.onSuccess(Response.success("{\"xz_order_url\":\"https://order.example/list\"}"));
        callback.onFinish();

        assertTrue(finished[0]);
        assertFalse(config.requesting);
        assertEquals("https://order.example/list", config.getParameter(app, "xz_order_url", "def"));
        // A key absent from the stored answer gives back the caller's default.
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
        // Its own cache key keeps it from reading the answer the first test stored under
        // "onlineData".
        config.cacheKey = "onlineDataFinished";

        new ParameterRequestCallback(config, activity).onSuccess(Response.success("{\"k\":\"v\"}"));

        // The default comes back because nothing was stored for the finishing activity.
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
        // A key never written gives back the default, here "".
        assertEquals("", CommonUtils.getUpdatePref(app, "never_written", ""));
    }

    @Test
    public void fetchAsksTheHostForTheAppsParameters() throws Exception {
        RemoteConfigRoutes routes = StandInBackend.start().area(RemoteConfigRoutes.class);
        // The backend answers app "probe-app" with one parameter, mmc_pay_count_time "30".
        routes.byApp.put("probe-app", Collections.singletonMap("mmc_pay_count_time", "30"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteConfig config = new RemoteConfig();
        config.cacheKey = "onlineDataFetched";
        final boolean[] finished = {false};
        config.fetchParameters(activity, "probe-app", () -> finished[0] = true);
        // Up to 300 rounds of 10 ms, running queued main-looper tasks until the callback fires.
        for (int i = 0; i < 300 && !finished[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(finished[0]);
        // The last app the backend was asked about must be the one passed to fetchParameters.
        assertEquals("probe-app", routes.askedApps.get(routes.askedApps.size() - 1));
        assertEquals("30", config.getParameter(activity, "mmc_pay_count_time", "15"));
        // This key is not in the map put above, yet it reads "true" rather than the default.
        assertEquals("true", config.getParameter(activity, "show_mmc_pay_count_time", "false"));
    }
}
