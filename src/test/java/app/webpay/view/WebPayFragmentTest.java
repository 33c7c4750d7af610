/*
 * Hosts WebPayFragment in a FragmentActivity that implements PayActivityProvider, then reads back
 * what the WebView shadow loaded or what the host started. The tests cover the channel parameter
 * added to the URL, reloading after pay result 1001 but not 1002, the lingjiWebApp bridge's MMCPay
 * starting the host's pay screen for result, the MMCWKEventClient interface answering
 * MMCGetAppInfo through a javascript: callback, and MMCLogin from a logged-out user opening
 * LoginActivity. Each test calls open, which builds a fresh host and commits the fragment
 * synchronously.
 */
package app.webpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.login2.WebIntentParamsKt;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import sdk.core.web.JsCallHandler;
import sdk.core.web.PayActivityProvider;

/**
 * The web page of a pay-capable host, opened as OrderActivity and CeSuanActivity open it:
 * WebPayFragment.newInstance(WebIntentParamsKt.createWebIntentParams(url)).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayFragmentTest {

    /** A host that can pay, as the app's web hosts are. */
    public static class Host extends FragmentActivity implements PayActivityProvider {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container gets the id android.R.id.content + 1, which open() uses as the
            // fragment's container.
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        @Override
        public Class<?> getPayActivityClass() {
            return PayScreen.class;
        }
    }

    /** The host's pay screen. */
    public static class PayScreen extends Activity {
    }

    private WebPayFragment open(String url) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebPayFragment fragment = WebPayFragment.newInstance(WebIntentParamsKt.createWebIntentParams(url));
        // commitNow attaches the fragment synchronously so webView exists on return, and the idle
        // lets posted loads run.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void loadsTheGivenPageWithTheAppsChannel() {
        WebPayFragment fragment = open("https://h5.example/order/list?id=7");
        // The URL already has a query, so channel is joined with "&".
        assertEquals("https://h5.example/order/list?id=7&channel=pick_xingzuo",
                shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void aPageThatNamesItsChannelKeepsIt() {
        WebPayFragment fragment = open("https://h5.example/cesuan?channel=own");
        // A URL that already names a channel is loaded unchanged.
        assertEquals("https://h5.example/cesuan?channel=own", shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void aPaidResultReloadsThePageAndAFailedOneDoesNot() {
        WebPayFragment fragment = open("https://h5.example/vip");
        // Loading a blank page sets a baseline, so a reload shows up as a change in the last
        // loaded URL.
        fragment.webView.loadUrl("about:blank");

        PayIntentParams result = new PayIntentParams();
        result.productid = "10067";
        Intent data = new Intent().putExtra(JsCallHandler.PAY_PARAMS_KEY, result);
        // Result code 1002 must leave the blank page in place.
        fragment.onActivityResult(JsCallHandler.PAY_REQUEST_CODE, 1002, data);
        assertEquals("about:blank", shadowOf(fragment.webView).getLastLoadedUrl());

        fragment.onActivityResult(JsCallHandler.PAY_REQUEST_CODE, 1001, data);
        // Result code 1001 reloads the original page. That URL has no query, so channel is joined
        // with "?".
        assertEquals("https://h5.example/vip?channel=pick_xingzuo", shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void aPageAsksToPayAndTheHostsPayScreenOpensWithItsProduct() {
        WebPayFragment fragment = open("https://h5.example/vip");
        MMCJsCallJava bridge = (MMCJsCallJava) shadowOf(fragment.webView).getJavascriptInterface("lingjiWebApp");
        // productid and serverid from the page's JSON must reach the PayIntentParams passed to the
        // pay screen.
        bridge.MMCPay("{\"productid\":\"100670003\",\"serverid\":\"s1\"}");
        ShadowLooper.idleMainLooper();

        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        assertEquals(PayScreen.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(JsCallHandler.PAY_REQUEST_CODE, started.requestCode);
        PayIntentParams pay = started.intent.getParcelableExtra(JsCallHandler.PAY_PARAMS_KEY);
        assertEquals("100670003", pay.productid);
        assertEquals("s1", pay.serverid);
    }

    @Test
    public void aPageAsksForTheAppThroughTheEventClientAndGetsItsAnswer() {
        WebPayFragment fragment = open("https://h5.example/vip");
        MMCJsCallJavaV2 client = (MMCJsCallJavaV2) shadowOf(fragment.webView).getJavascriptInterface("MMCWKEventClient");
        // The callback name becomes the JavaScript function that the answer is passed to, as a
        // quoted JSON string.
        client.postMessage("{\"event\":\"MMCGetAppInfo\",\"callback\":\"onAppInfo\"}");
        ShadowLooper.idleMainLooper();

        String script = shadowOf(fragment.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onAppInfo(\"{"));
        assertTrue(script, script.contains("appversion"));
    }

    /** The page's login call (PluginInfoProvider.MMCLogin, as the Application registers it) opens the login screen for a guest. */
    @Test
    public void aGuestsLoginCallFromThePageOpensTheLoginScreen() {
        WebPayFragment fragment = open("https://h5.example/vip");
        // Logging out first makes the user a guest before the page's login call.
        app.login.LoginMsgHandler.getMsgHandler().logout(fragment.getActivity());
        MMCJsCallJava bridge = (MMCJsCallJava) shadowOf(fragment.webView).getJavascriptInterface("lingjiWebApp");
        bridge.MMCLogin("onLogin");
        ShadowLooper.idleMainLooper();

        assertEquals(omg.xingzuo.liba_core.ui.activity.login.LoginActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
