/*
 * Shows the user's orders as swipeable tabs. The tabs are a fortune order list, a live order list
 * and an ask order list, plus two web pages unless the device counts as Huawei and the remote
 * config does not enable them. initView builds mFragmentList, hands it to a ViewPager2 adapter,
 * and labels the tabs from the same list through TabLayoutMediator. It then opens on the tab given
 * by the "type" extra. initData reports page changes through PageTrackListener. Back presses go
 * first to the current page when it is a WebPayFragment, and the activity supplies PayActivity as
 * its PayActivityProvider class.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talvavan.pay.PayActivity;

import sdk.core.web.PayActivityProvider;
import app.webpay.view.WebPayFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.constellation.util.AppInfoKt;
import app.constellation.util.EventReporter;
import app.util2.CommonUtils;
import ui.recycler.adapter.FragmentListAdapter;
import app.ui.base.BaseActivity;
import app.login2.WebIntentParamsKt;
import app.fortune.cesuan.ui.OrderListFragment;
import omg.xingzuo.liba_base.base.baserainadapter.NormalFragmentPagerAdapter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.fragment.AskOrderFragment;
import omg.xingzuo.liba_live.ui.fragment.LiveOrderFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderActivity extends BaseActivity implements PayActivityProvider {
    public static final Companion Companion = new Companion(null);
    public HashMap _$_findViewCache;
    /**
     * Tab entries in display order; the adapter, tab titles, offscreen limit and back handling all
     * index into this list, so it must be complete before the adapter is set.
     */
    public ArrayList<NormalFragmentPagerAdapter.NormalBean> mFragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_order;
    }

    @Override
    public void initView() {
        ConstellationApp aVar = ConstellationApp.getInstance();
        String string = aVar.getResources().getString(R.string.constellation_order_manage);
        Intrinsics.checkExpressionValueIsNotNull(string, "ConstellationBaseApplica\u2026esources.getString(resId)");
        setTitle(string);
        ArrayList<NormalFragmentPagerAdapter.NormalBean> arrayList = this.mFragmentList;
        OrderListFragment orderFragment = new OrderListFragment();
        arrayList.add(new NormalFragmentPagerAdapter.NormalBean(orderFragment, getString(R.string.constellation_order_fortune)));
        LiveOrderFragment liveOrderListFragment = new LiveOrderFragment();
        // The live list gets an image resource, a false flag and two texts under the
        // live_refresh_* keys; the empty text gets "~" appended.
        Bundle bundle = new Bundle();
        bundle.putInt("live_refresh_img", R.drawable.xz_icon_empty);
        bundle.putBoolean("live_refresh_btn", false);
        bundle.putString("live_refresh_text", getString(R.string.xz_live_normal_empty_data) + "~");
        bundle.putString("live_refresh_error_text", getString(R.string.xz_live_normal_error));
        liveOrderListFragment.setArguments(bundle);
        this.mFragmentList.add(new NormalFragmentPagerAdapter.NormalBean(liveOrderListFragment, getString(R.string.constellation_order_live)));
        ArrayList<NormalFragmentPagerAdapter.NormalBean> arrayList2 = this.mFragmentList;
        AskOrderFragment oldOrderFragment = new AskOrderFragment();
        arrayList2.add(new NormalFragmentPagerAdapter.NormalBean(oldOrderFragment, getString(R.string.xz_order_ask)));
        // This yields either 3 or 5 tabs. Boolean.parseBoolean is true only for "true", ignoring
        // case, so on Huawei a missing or different config value keeps 3 tabs.
        if (!AppInfoKt.isHuawei() || Boolean.parseBoolean(CommonUtils.getConfigValue("xz_hw_is_show_more", "false"))) {
            ArrayList<NormalFragmentPagerAdapter.NormalBean> arrayList3 = this.mFragmentList;
            // Each web tab's URL comes from config, falling back to the matching ApiConfig
            // constant.
            WebPayFragment newInstance = WebPayFragment.newInstance(WebIntentParamsKt.createWebIntentParams(CommonUtils.getConfigValue("xz_order_cesuan_url", ApiConfig.ORDER_CESUAN_URL)));
            arrayList3.add(new NormalFragmentPagerAdapter.NormalBean(newInstance, getString(R.string.constellation_order_xingce)));
            ArrayList<NormalFragmentPagerAdapter.NormalBean> arrayList4 = this.mFragmentList;
            WebPayFragment newInstance2 = WebPayFragment.newInstance(WebIntentParamsKt.createWebIntentParams(CommonUtils.getConfigValue("xz_order_xinli_url", ApiConfig.ORDER_XINLI_URL)));
            arrayList4.add(new NormalFragmentPagerAdapter.NormalBean(newInstance2, getString(R.string.constellation_order_xinli)));
        }
        ViewPager2 vVpOrder = (ViewPager2) _$_findCachedViewById(R.id.vVpOrder);
        Intrinsics.checkExpressionValueIsNotNull(vVpOrder, "vVpOrder");
        vVpOrder.setAdapter(new FragmentListAdapter(this, this.mFragmentList));
        // Each tab takes the title of the entry at its position; attach runs after the adapter is
        // set so the tab count matches the list.
        new TabLayoutMediator((TabLayout) _$_findCachedViewById(R.id.vTabOrder), (ViewPager2) _$_findCachedViewById(R.id.vVpOrder), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
                tab.setText(mFragmentList.get(position).getTitle());
            }
        }).attach();
        ViewPager2 vVpOrder2 = (ViewPager2) _$_findCachedViewById(R.id.vVpOrder);
        Intrinsics.checkExpressionValueIsNotNull(vVpOrder2, "vVpOrder");
        // The limit equals the tab count, so every page stays inside the retained range once
        // created, for example 5 when the web tabs are present.
        vVpOrder2.setOffscreenPageLimit(this.mFragmentList.size());
        ViewPager2 vVpOrder3 = (ViewPager2) _$_findCachedViewById(R.id.vVpOrder);
        Intrinsics.checkExpressionValueIsNotNull(vVpOrder3, "vVpOrder");
        // The starting tab comes from the "type" extra and defaults to the first tab.
        vVpOrder3.setCurrentItem(getIntent().getIntExtra("type", 0));
        // Sent once from initView, with the same event PageTrackListener reports when position 0
        // is selected.
        EventReporter.INSTANCE.reportClick("v112_order_yx：订单流程-运势订单", null);
    }

    @Override
    public void initListener() {
        EventReporter.INSTANCE.reportClick("v112_order：进入订单页", null);
    }

    /**
     * Each page selection from here on is reported by PageTrackListener.
     */
    @Override
    public void initData() {
        ((ViewPager2) _$_findCachedViewById(R.id.vVpOrder)).registerOnPageChangeCallback(new PageTrackListener());
    }

    @Override
    public Class<?> getPayActivityClass() {
        // Fulfils PayActivityProvider by naming PayActivity.
        return PayActivity.class;
    }

    @Override
    public void onBackPressed() {
        // The size check keeps get() in range. If the current page is a WebPayFragment whose
        // onBackPressed returns true, the press ends there; otherwise the default back handling
        // runs.
        if (this.mFragmentList.size() > ((ViewPager2) _$_findCachedViewById(R.id.vVpOrder)).getCurrentItem()) {
            Fragment fragment = this.mFragmentList.get(((ViewPager2) _$_findCachedViewById(R.id.vVpOrder)).getCurrentItem()).getFragment();
            WebPayFragment webPayFragment = fragment instanceof WebPayFragment ? (WebPayFragment) fragment : null;
            if (webPayFragment != null && webPayFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /** Opens the order screen on the tab at index type (Companion.start). */
    public static void start(Activity activity, int type) {
        Companion.start(activity, type);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The value goes into the "type" extra that initView passes to setCurrentItem, so
         * start(activity, 2) opens on the third tab, the ask orders.
         */
        public final void start(Activity activity, int orderId) {
            Intent intent = new Intent(activity, OrderActivity.class);
            intent.putExtra("type", orderId);
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Lazily creates the id-to-view map; an id that resolves to null is looked up again on each
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
