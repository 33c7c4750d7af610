/*
 * Opens a page through LoginMsgHandler's loginCallback.openUrl, checks that this starts
 * WebBrowserActivity, and then builds that activity from the started intent. The test checks that
 * the web view loaded the URL with a channel query parameter added, that the top bar hides both
 * back and close, and that the activity's frame container holds the activity's own web fragment.
 */
package oms.mmc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.login.LoginMsgHandler;

/** The in-app browser, opened as the login layer's MsgHandler opens a page (WebIntentParams in the intent). */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    @Test
    public void opensTheGivenPageUnderItsBarWithoutBackOrClose() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's start set the login layer's pages to MsgHandler, which opens web pages here
        LoginMsgHandler.getMsgHandler().loginCallback.openUrl(caller, "https://h5.example/agreement");
        // Robolectric records the start instead of launching it; the intent is read from the
        // caller's shadow.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());

        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().get();
        // Runs posted work so the load has happened before the last loaded URL is read.
        ShadowLooper.idleMainLooper();
        // The given URL is loaded with channel=pick_xingzuo appended as a query parameter.
        assertEquals("https://h5.example/agreement?channel=pick_xingzuo",
                shadowOf(browser.webFragment.webView).getLastLoadedUrl());
        assertEquals(View.GONE, browser.topBarHelper.backView.getVisibility());
        assertEquals(View.GONE, browser.topBarHelper.closeView.getVisibility());
        // assertSame: the fragment in the container must be the same instance the activity holds
        // in webFragment.
        assertSame(browser.webFragment, browser.getSupportFragmentManager()
                .findFragmentById(oms.mmc.R.id.com_velviria_frame_container));
    }
}
