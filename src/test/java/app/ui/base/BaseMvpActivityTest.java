/*
 * Verifies that BaseMvpActivity wires its presenter the same way whether a subclass uses type
 * arguments or the raw type. Robolectric's setup() drives the lifecycle, and a Recorder presenter
 * collects entries from its own onAttach and from the page's init hooks. The collected list is
 * compared with ORDER, which shows the presenter is linked before initView and attached after
 * initListener. Destroying the raw page then checks that the presenter's activity and view are
 * cleared.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    /**
     * onAttach records whether the activity and view fields were already set when attach ran.
     */
    static class Recorder extends BaseMvpPresenter<BaseView> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAttach() {
            calls.add("onAttach activity=" + (activity != null) + " view=" + (view != null));
        }
    }

    /** The form Kotlin screens use: BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(). */
    public static class TypedPage extends BaseMvpActivity<BaseView, BaseMvpPresenter<?>> {
        /**
         * A field initializer runs before onCreate, so the recorder exists by the time
         * createPresenter is called.
         */
        final Recorder recorder = new Recorder();
        @Override public BaseView createView() { return this; }
        @Override public BaseMvpPresenter<?> createPresenter() { return recorder; }
        /**
         * Comparing presenter.activity with this shows the presenter was linked before initView
         * runs.
         */
        @Override public void initView() { recorder.calls.add("initView presenter=" + (presenter.activity == this)); }
        @Override public void initData() { recorder.calls.add("initData"); }
        @Override public void initListener() { recorder.calls.add("initListener"); }
        /**
         * Any framework layout will do, because none of the hooks look up views.
         */
        @Override public int getLayoutId() { return android.R.layout.simple_list_item_1; }
    }

    /** The raw form the Java screens use: extends BaseMvpActivity. */
    @SuppressWarnings("rawtypes")
    public static class RawPage extends BaseMvpActivity {
        final Recorder recorder = new Recorder();
        @Override public BaseView createView() { return this; }
        @Override public BaseMvpPresenter createPresenter() { return recorder; }
        @Override public void initView() { recorder.calls.add("initView presenter=" + (presenter.activity == this)); }
        @Override public void initData() { recorder.calls.add("initData"); }
        @Override public void initListener() { recorder.calls.add("initListener"); }
        @Override public int getLayoutId() { return android.R.layout.simple_list_item_1; }
    }

    /**
     * Expected order: the three init hooks, then onAttach with both the activity and the view set.
     */
    private static final String[] ORDER = {
            "initView presenter=true", "initData", "initListener", "onAttach activity=true view=true"};

    @Test
    public void bothFormsLinkThePresenterRunTheHooksThenAttach() {
        ActivityController<TypedPage> typed = Robolectric.buildActivity(TypedPage.class).setup();
        assertEquals(java.util.Arrays.asList(ORDER), typed.get().recorder.calls);
        // The presenter's view is the activity itself, because createView returns this.
        assertSame(typed.get(), typed.get().presenter.view);

        ActivityController<RawPage> raw = Robolectric.buildActivity(RawPage.class).setup();
        assertEquals(java.util.Arrays.asList(ORDER), raw.get().recorder.calls);

        // leaving the page detaches its presenter
        Recorder recorder = raw.get().recorder;
        // destroy() drives the page through onDestroy. The asserts expect detaching to null both
        // fields on the presenter.
        raw.destroy();
        assertNull(recorder.activity);
        assertNull(recorder.view);
    }
}
