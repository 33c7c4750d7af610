/*
 * Opens ZhanPuWebFragment in a host activity, with web params and a draw key in its arguments, and
 * checks the URL its web view loads first. It then calls the page's JavaScript bridge directly, as
 * the page would, and reads back what MMKV holds under the draw key. That value is JSON for a
 * ZhanPuUrlBean, holding the reported URL and a time stamp.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.talvavan.pay.http.GsonUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.webpay.view.WebPayFragmentTest;
import omg.xingzuo.liba_base.bean.ZhanPuUrlBean;
import oms.mmc.web.WebIntentParams;

/**
 * The divination result page as BaseWebActivity.loadFragment opens it (params and the draw's cache
 * key in the arguments): the result URL the page reports is kept under that key, where
 * TarotFateFragment looks for a draw to reuse.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhanPuWebFragmentTest {

    @Test
    public void theResultUrlThePageReportsIsKeptUnderTheDrawsKey() {
        WebIntentParams params = new WebIntentParams();
        params.mChannel = "pick_xingzuo";
        params.mAppSpell = "xz";
        params.mUrl = "https://cards.example/draw?qid=3";
        params.mProductId = "10067";
        ZhanPuWebFragment fragment = new ZhanPuWebFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com_velviria_web_intent_params", params);
        fragment.setArguments(bundle);
        // The key goes into the bundle already handed to setArguments, and the test expects the
        // fragment to see it there; the same key "u1-3-1-2" is read back from MMKV further down.
        bundle.putString("key", "u1-3-1-2");

        WebPayFragmentTest.Host host = Robolectric.buildActivity(WebPayFragmentTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, fragment).commitNow();
        // Draining the main looper lets the fragment's start-up work, including its first load,
        // run before the URL is checked.
        ShadowLooper.idleMainLooper();
        // The expected URL is the params URL with "&channel=pick_xingzuo" joined to its existing
        // "?qid=3" query.
        assertEquals("https://cards.example/draw?qid=3&channel=pick_xingzuo",
                shadowOf(fragment.webView).getLastLoadedUrl());

        // Taken before the bridge call, so a time stamp written during the call must be no earlier
        // than this.
        long before = System.currentTimeMillis();
        // The fragment registered this bridge under the name "pickxz"; calling getResultUrl on it
        // plays the page reporting its result.
        ZhanPuWebFragment.JsBridge page = (ZhanPuWebFragment.JsBridge) shadowOf(fragment.webView).getJavascriptInterface("pickxz");
        page.getResultUrl("https://cards.example/cardsdetail/88");

        // A missing entry comes back as the empty default. The assertNotNull message carries the
        // raw stored string, so a failure shows what was kept.
        String kept = MMKV.defaultMMKV().decodeString("u1-3-1-2", "");
        ZhanPuUrlBean bean = GsonUtils.fromJson(kept, ZhanPuUrlBean.class);
        assertNotNull(kept, bean);
        assertEquals("https://cards.example/cardsdetail/88", bean.getUrl());
        assertEquals(true, bean.getTime() >= before);
    }
}
