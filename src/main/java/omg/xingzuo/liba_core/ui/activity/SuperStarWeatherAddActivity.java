/*
 * Shows a three-page list of stars, loads notices about who followed which star into a flipper,
 * and keeps follow marks and counts in those lists in step when a follow changes. initView builds
 * the pages and pager, initData moves one shared title view onto whichever tab is selected, and
 * initListener sends the signed notice request with a StarNoticeCallback built on the presenter.
 * showStarNotices takes a notice list and adds one flipper page per notice. updateFollowState sets
 * hasFollowChanged, which makes onDestroy reload RecordManager's records. Views are looked up
 * through findCachedView, a map from id to view that is filled on first use.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.view.Gravity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.presenter.callback.StarNoticeCallback;
import app.presenter.view.StarView;
import app.fortune.cesuan.ui.StarListFragment;
import app.constellation.RecordManager;
import app.constellation.ShareHelper;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.base.baserainadapter.NormalFragmentPagerAdapter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarArchive;
import omg.xingzuo.liba_core.bean.StarData;
import omg.xingzuo.liba_core.bean.StarDataX;
import omg.xingzuo.liba_core.bean.StarNoticeData;
import omg.xingzuo.liba_core.mvp.contract.SuperStarContract;
import omg.xingzuo.liba_core.mvp.presenter.SuperStarPresenter;

import oms.mmc.widget.MMCTopBarView;

import pay.order.OrderApi;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SuperStarWeatherAddActivity extends BaseMvpActivity implements StarView {
    /**
     * One TextView serves as the custom view of the selected tab. A view can have only one parent,
     * so the listener in initData clears it from the tab being unselected and sets it on the one
     * being selected.
     */
    public TextView tabTitleView;

    /**
     * Set by updateFollowState and never cleared; when it is true, onDestroy reloads the stored
     * records.
     */
    public boolean hasFollowChanged;

    /**
     * Raw map from boxed view id to View, created on the first findCachedView call.
     */
    public HashMap viewCache;

    /**
     * Pager entries in tab order: recommended, male, female. The pager adapter reads this list,
     * and updateFollowState walks it to reach each fragment's star list.
     */
    public final ArrayList<NormalFragmentPagerAdapter.NormalBean> pagerItems = new ArrayList<>();

    /**
     * followState 0 means unfollow: items match when getArchive().getId() equals starId, and their
     * count goes down by one. Any other value matches on item.getId() and adds one. For example,
     * follow "12" with followState 1 becomes "13", and that row is redrawn. Every fragment is
     * scanned, so the same star is updated on every page where it appears.
     */
    public final void updateFollowState(int followState, String starId) {
        this.hasFollowChanged = true;

        Iterator<NormalFragmentPagerAdapter.NormalBean> beanIterator = pagerItems.iterator();

        while (beanIterator.hasNext()) {
            Fragment starListFragment = beanIterator.next().getFragment();
            // Entries that hold some other fragment type become null and are skipped.
            if (!(starListFragment instanceof StarListFragment)) {
                starListFragment = null;
            }

            StarListFragment fragment = (StarListFragment) starListFragment;
            if (fragment != null) {
                Iterator<StarDataX> itemIterator = fragment.starList.iterator();
                int index = 0;
                while (itemIterator.hasNext()) {
                    Object next = itemIterator.next();
                    int nextIndex = index + 1;
                    // The index goes negative only after int overflow. throwIndexOverflow throws,
                    // so the following throw null is never reached.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    StarDataX item = (StarDataX) next;
                    RecyclerView.Adapter adapter;
                    if (followState == 0) {
                        StarArchive data = item.getArchive();
                        if (data != null && Intrinsics.areEqual(data.getId(), starId)) {
                            item.set_follow(followState);
                            // The count is stored as text. toLongOrNull gives null for text that
                            // is not a number, so the count stays as it is, while _follow is still
                            // set and the row is still redrawn.
                            Number follow = StringsKt.toLongOrNull(item.getFollow());
                            if (follow != null) {
                                item.setFollow(String.valueOf(follow.longValue() - 1L));
                            }

                            adapter = fragment.starAdapter;
                            if (adapter != null) {
                                // index is the item's position in starList, and it is passed as
                                // the adapter position to redraw.
                                adapter.notifyItemChanged(index);
                            }
                        }
                    } else if (Intrinsics.areEqual(item.getId(), starId)) {
                        item.set_follow(followState);
                        Number follow = StringsKt.toLongOrNull(item.getFollow());
                        if (follow != null) {
                            item.setFollow(String.valueOf(follow.longValue() + 1L));
                        }

                        adapter = fragment.starAdapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(index);
                        }
                    }

                    index = nextIndex;
                }
            }
        }

    }

    /**
     * This method and the other empty StarView callbacks below do nothing on this screen.
     */
    @Override
    public void showStarError(String starId) {
    }

    @Override
    public void initView() {
        setTitle(this.getString(R.string.add_star_weather));
        MMCTopBarView topBarView = topBar.topBarView;
        topBarView.getRightButton().setText(R.string.constellation_share);
        // Records that the page was shown, before any view is built.
        AnalyticsHelper.logEventWithValue(this, "V103_star_page_show：添加明星天气页", "添加明星天气页");
        TextView titleView = this.tabTitleView = new TextView(this);
        int colorRes = R.color.constellation_color_ff6183;
        // getColor(int, Theme) exists only from API 23. Older versions use the single-argument
        // form, and both read the same color resource.
        titleView.setTextColor(Build.VERSION.SDK_INT >= 23
                ? ConstellationApp.getInstance().getResources().getColor(colorRes, null)
                : ConstellationApp.getInstance().getResources().getColor(colorRes));

        TextView gravityView = this.tabTitleView;
        if (gravityView != null) {
            gravityView.setGravity(Gravity.CENTER);
        }

        TextView sizeView = this.tabTitleView;
        if (sizeView != null) {
            sizeView.setTextSize(17.0f);
        }

        // Each addTab selects the new tab only when the layout is still empty, so only the first
        // of the three starts selected.
        TabLayout firstLayout = (TabLayout) this.findCachedView(R.id.vTabLayout);
        firstLayout.addTab(((TabLayout) this.findCachedView(R.id.vTabLayout)).newTab(), firstLayout.getTabCount() == 0);
        TabLayout secondLayout = (TabLayout) this.findCachedView(R.id.vTabLayout);
        secondLayout.addTab(((TabLayout) this.findCachedView(R.id.vTabLayout)).newTab(), secondLayout.getTabCount() == 0);
        TabLayout thirdLayout = (TabLayout) this.findCachedView(R.id.vTabLayout);
        thirdLayout.addTab(((TabLayout) this.findCachedView(R.id.vTabLayout)).newTab(), thirdLayout.getTabCount() == 0);
        Bundle recommendBundle = new Bundle();
        // Each fragment gets its own type value (0, 1 or 2) under the key "type" in its arguments.
        recommendBundle.putInt("type", 0);
        this.pagerItems.add(new NormalFragmentPagerAdapter.NormalBean(StarListFragment.newInstance(recommendBundle), this.getString(R.string.constellation_recommend)));
        Bundle manBundle = new Bundle();
        manBundle.putInt("type", 1);
        this.pagerItems.add(new NormalFragmentPagerAdapter.NormalBean(StarListFragment.newInstance(manBundle), this.getString(R.string.constellation_hot_star_man)));
        Bundle womanBundle = new Bundle();
        womanBundle.putInt("type", 2);
        this.pagerItems.add(new NormalFragmentPagerAdapter.NormalBean(StarListFragment.newInstance(womanBundle), this.getString(R.string.constellation_hot_star_woman)));
        ViewPager limitPager = (ViewPager) this.findCachedView(R.id.vVp);
        // The offscreen limit equals the page count (3), so all three fragments stay created. That
        // keeps their star lists reachable by updateFollowState even when the page is off screen.
        limitPager.setOffscreenPageLimit(this.pagerItems.size());

        ViewPager adapterPager = (ViewPager) this.findCachedView(R.id.vVp);
        adapterPager.setAdapter(new NormalFragmentPagerAdapter(this.getSupportFragmentManager(), this.pagerItems));

        ((TabLayout) this.findCachedView(R.id.vTabLayout)).setupWithViewPager((ViewPager) this.findCachedView(R.id.vVp));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles. The first tab then
        // gets tabTitleView, with that title copied in, as its custom view.
        TabLayout.Tab firstTab = ((TabLayout) this.findCachedView(R.id.vTabLayout)).getTabAt(0);
        if (firstTab != null) {
            TextView tabTitleView = this.tabTitleView;
            if (tabTitleView != null) {
                tabTitleView.setText(firstTab.getText());
            }

            firstTab.setCustomView(this.tabTitleView);
        }

    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new SuperStarPresenter();
    }

    @Override
    public void showStarText(String starId) {
    }

    @Override
    public void initListener() {
        // Header order: the client's default headers, then HMAC headers computed from the method
        // name and starsFlowPath with a null body, then the token headers. execute runs the
        // request and reports to the callback.
        SuperStarContract.Presenter contractPresenter = (SuperStarContract.Presenter) this.presenter;
        if (contractPresenter != null) {
            SuperStarPresenter starPresenter = (SuperStarPresenter) contractPresenter;
            HttpApi httpApi = HttpApi.instance;
            StarNoticeCallback callback = new StarNoticeCallback(starPresenter);
            String url = ApiConfig.API_XZ_BASE_URL + ApiConfig.starsFlowPath;
            GetRequest request = new GetRequest<>(url);
            Request headerRequest = (GetRequest) request.headers(httpApi.defaultHeaders());
            // The method name comes from the request object itself, so the signed method always
            // matches the one that is sent.
            String method = request.getMethod().toString();
            ((GetRequest) ((GetRequest) headerRequest.headers(OrderApi.buildHmacHeaders(null, method, ApiConfig.starsFlowPath))).headers(httpApi.tokenHeaders())).execute(callback);
        }

    }

    @Override
    public void initData() {
        // Keeps the highlighted title view on the selected tab as the user changes tabs.
        TabLayout tabLayout = (TabLayout) this.findCachedView(R.id.vTabLayout);
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabTitleView = SuperStarWeatherAddActivity.this.tabTitleView;
                if (tabTitleView != null) {
                    // The title text is copied from the selected tab before the view is attached
                    // to it.
                    tabTitleView.setText(tab != null ? tab.getText() : null);
                }

                if (tab != null) {
                    tab.setCustomView(SuperStarWeatherAddActivity.this.tabTitleView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Detaching here frees tabTitleView so the next selected tab can adopt it.
                    tab.setCustomView(null);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        ImageView banner = (ImageView) this.findCachedView(R.id.vIvBanner);
        // Tapping the banner opens StarRankingListActivity on top of this screen.
        banner.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                SuperStarWeatherAddActivity.this.startActivity(new Intent(SuperStarWeatherAddActivity.this, StarRankingListActivity.class));
            }
        });

    }

    @Override
    public void showStarNotices(List<StarNoticeData> list) {
        if (list != null) {
            Iterator<StarNoticeData> noticeIterator = list.iterator();
            int index = 0;
            while (noticeIterator.hasNext()) {
                Object next = noticeIterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                StarNoticeData notice = (StarNoticeData) next;
                View noticeView = View.inflate(this, R.layout.constellation_layout_vf_star_notice, null);
                View textView = noticeView.findViewById(R.id.vTvNotice);
                ((TextView) textView).setText(this.getString(R.string.constellation_format_care_star_notice, notice.getUser_name(), notice.getStar_name()));
                ((ViewFlipper) this.findCachedView(R.id.vViewFlipper)).addView(noticeView);
                index = nextIndex;
            }
        }

    }

    /**
     * The first lookup of an id calls findViewById and stores the result, and later lookups return
     * the stored view. A null result is stored too, but it reads back as null, so that id is
     * searched again next time.
     */
    public View findCachedView(int paramInt) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(paramInt);
        if (view == null) {
            view = this.findViewById(paramInt);
            this.viewCache.put(paramInt, view);
        }

        return view;
    }

    @Override
    public void showStar(int frag, int lightBean, StarData mount) {
    }

    @Override
    public void showStarMessage(int code, int subCode, String desc) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_super_star_weather_add;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void showStarEmpty() {
    }

    @Override
    public void onRightButtonReady(Button mShowView) {
        if (mShowView != null) {
            mShowView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_share_share：分享", "share_source:添加明星天气分享app");
                    ShareHelper shareHelper = ShareHelper.instance;
                    SuperStarWeatherAddActivity activity = SuperStarWeatherAddActivity.this;
                    ShareHelper.shareApp$default(shareHelper, activity, 0, ApiConfig.STAR_PICK_URL, null, null, null, 56);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The records are reloaded before super.onDestroy, and only if a follow changed while this
        // screen was open.
        if (this.hasFollowChanged) {
            RecordManager.instance.loadRecords();
        }

        super.onDestroy();
    }
}
