/*
 * Builds the guest-mode fortune screen: a header showing a sample user's avatar, name and sign, a
 * four-page fortune pager with tabs, and a grid of tool shortcuts. initView fills the page and
 * shortcut lists and wires up the pager, tabs and grid; initData then attaches the click, scroll
 * and refresh listeners. bindUserInfo runs at start and on every pull-to-refresh and hands the
 * record to the presenter. The presenter callbacks showMonthFortuneShare and onMonthShareDone fill
 * the story titles and header background from the shared fortune field. Views are found through
 * findCachedView, whose cache onDestroyView empties.
 */
package app.fortune.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FortuneSimple;
import com.brivirel.liba_arouter_service.bean.RecordData;

import lib.core.util.ViewClickListener;

import app.constellation.adapter.GuidePowerAdapter;
import app.presenter.callback.ProjectDataCallback;
import app.presenter.view.MonthFortuneShareView;
import app.constellation.ConstellationUtil;
import app.constellation.util.AppInfoKt;
import app.constellation.util.DateUtils;
import app.constellation.util.EventReporter;
import app.constellation.util.TextHelper;
import app.constellation.util.ThreadPoolManager;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseView;
import app.login2.HttpApi;
import ui.recycler.adapter.OnItemClickListener;
import app.support2.AppHelpers;
import media.image.ImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneDataX;
import omg.xingzuo.liba_core.bean.ProjectObjValue;
import omg.xingzuo.liba_core.mvp.contract.TouristContract;
import omg.xingzuo.liba_core.mvp.presenter.TouristPresenter;
import omg.xingzuo.liba_core.ui.activity.CeSuanActivity;
import omg.xingzuo.liba_core.ui.activity.EveryDayStoryActivity;
import omg.xingzuo.liba_core.ui.activity.TouristActivity;
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoCardActivity;
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoDayResultActivity;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationActivity;
import omg.xingzuo.liba_core.ui.adapter.GuidePowerBean;
import omg.xingzuo.liba_core.ui.fragment.tourist.TouristDayFragment;
import omg.xingzuo.liba_core.ui.widget.RoundBlurView;

public final class TouristFortuneFragment extends BaseMvpFragment implements MonthFortuneShareView {
    /**
     * True while the app bar has moved at least two thirds of its range; setBlurVisible shows the
     * blur only when this flag is set, so it is assigned before each call.
     */
    public boolean headerCollapsed;
    /**
     * Created in initView; initData installs the item click listener only if the adapter already
     * exists by then.
     */
    public GuidePowerAdapter guideAdapter;
    /**
     * Pager pages in display order; FortunePagerAdapter reads this list on every call, and
     * FortunePageCallback's event names assume the same order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Shortcut entries in grid order; the adapter is built over this same list, so the click
     * handler can map a clicked position back to an entry and branch on its type.
     */
    public ArrayList<GuidePowerBean> guideItems = new ArrayList<>();
    /**
     * Cleared in onResume while the fragment is visible; nothing in this class sets it.
     */
    public boolean pendingRefresh;
    /**
     * Map from view id to the found View, created on first use by findCachedView and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Latest fortune passed to showMonthFortuneShare with update set; it may be null, and the
     * story screen receives it unchanged.
     */
    public FortuneBean fortune;
    public final ViewClickListener storyClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Opens the daily story screen only for clicks on the story row or its image; a null
            // view or any other id returns without doing anything.
            Integer num = null;
            if (view != null) {
                num = view.getId();
            }
            if ((num == null) || (num.intValue() != R.id.vRlStory)) {
                if ((num == null) || (num.intValue() != R.id.vIvStory)) {
                    return;
                }
            }
            // Reads fortune at click time, so before any result arrives the extra is null; no
            // screen opens when the fragment has no context.
            Context context = TouristFortuneFragment.this.getContext();
            FortuneBean fortuneBean = fortune;
            if (context != null) {
                Intent intent = new Intent(context, EveryDayStoryActivity.class);
                intent.putExtra("key_fortune", fortuneBean);
                context.startActivity(intent);
            }
        }
    };

    @Override
    public BaseMvpPresenter createPresenter() {
        return new TouristPresenter();
    }

    @Override
    public void initListener() {
        // The loading state is shown before the header is bound and before the presenter is asked
        // for data.
        showLoading(null);
        bindUserInfo();
        // createPresenter always builds a TouristPresenter, which this cast relies on; it is
        // wrapped in a ProjectDataCallback for fetchNumberBase, and nothing is fetched when the
        // presenter is null.
        TouristContract.Presenter presenter = (TouristContract.Presenter) this.presenter;
        if (presenter != null) {
            TouristPresenter touristPresenter = (TouristPresenter) presenter;
            HttpApi.instance.fetchNumberBase(new ProjectDataCallback(touristPresenter), true);
        }
    }

    @Override
    public void showMonthShare(MonthFortuneDataX monthFortuneDataX) {
        // Only checks that the argument is not null; the month bean is otherwise ignored.
        Intrinsics.checkParameterIsNotNull(monthFortuneDataX, "bean");
    }

    @Override
    public void initData() {
        ((ImageView) findCachedView(R.id.vIvStory)).setOnClickListener(storyClickListener);
        ((RelativeLayout) findCachedView(R.id.vRlStory)).setOnClickListener(storyClickListener);
        // guideAdapter comes from initView; if it is still null here, the grid gets no click
        // handling.
        GuidePowerAdapter guidePowerAdapter = guideAdapter;
        if (guidePowerAdapter != null) {
            guidePowerAdapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position) {
                    // Branches on the clicked entry's type, not its position, so the three-item
                    // and six-item grids share this handler. Types 0 and 4 both end in
                    // presenter.loadTourist(), while types 1, 2, 3 and 5 each report an event and
                    // open an activity.
                    int type = TouristFortuneFragment.this.guideItems.get(position).getType();
                    TouristContract.Presenter presenter;
                    if (type != 0) {
                        if (type == 1) {
                            EventReporter.INSTANCE.reportClick("v113_maintab_mryq_yk：游客工具_每日一签", null);
                            startActivity(new Intent(TouristFortuneFragment.this.getActivity(), TaLuoDayResultActivity.class));
                            return;
                        } else if (type == 2) {
                            EventReporter.INSTANCE.reportClick("v113_maintab_wwtl_yk：游客工具_问问塔罗", null);
                            startActivity(new Intent(TouristFortuneFragment.this.getActivity(), TaLuoCardActivity.class));
                            return;
                        } else if (type == 3) {
                            EventReporter.INSTANCE.reportClick("v113_maintab_wwxz_yk：游客工具_问问星座", null);
                            startActivity(new Intent(TouristFortuneFragment.this.getActivity(), AskConstellationActivity.class));
                            return;
                        } else if (type == 4) {
                            EventReporter.INSTANCE.reportClick("v113_maintab_gxhp_yk：游客工具_关系合盘", null);
                            // Type 4, like type 0, falls through to the shared loadTourist call
                            // once the presenter is known to be non-null.
                            presenter = (TouristContract.Presenter) TouristFortuneFragment.this.presenter;
                            if (presenter == null) {
                                return;
                            }
                        } else if (type != 5) {
                            return;
                        } else {
                            EventReporter.INSTANCE.reportClick("v113_maintab_more_yk：游客工具_更多测算", null);
                            startActivity(new Intent(TouristFortuneFragment.this.getActivity(), CeSuanActivity.class));
                            return;
                        }
                    } else {
                        EventReporter.INSTANCE.reportClick("v113_maintab_xingpan_yk：游客工具_我的星盘", null);
                        presenter = (TouristContract.Presenter) TouristFortuneFragment.this.presenter;
                        if (presenter == null) {
                            return;
                        }
                    }
                    presenter.loadTourist();
                }
            };
        }
        ((AppBarLayout) findCachedView(R.id.vAppBarLayout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is zero or negative as the bar collapses, so its absolute value
                // measures how far the bar has moved.
                int abs = Math.abs(verticalOffset);
                Intrinsics.checkExpressionValueIsNotNull(appBarLayout, "appBarLayout");
                // Collapsed once the bar has moved at least two thirds of its range. With a range
                // of 300 the threshold is 300 / 3 * 2 = 200, so an offset of -200 disables
                // refresh, marks the header collapsed and shows the blur, while -150 falls through
                // to the branches below.
                if (((float) abs) >= (((float) appBarLayout.getTotalScrollRange()) / 3.0f) * 2.0f) {
                    ((SmartRefreshLayout) findCachedView(R.id.vSmartRefreshLayout)).setEnableRefresh(false);
                    // Must be set before setBlurVisible(true), which shows the blur only when this
                    // flag is true.
                    headerCollapsed = true;
                    setBlurVisible(true);
                    return;
                }
                // At offset 0 refresh is enabled, and headerCollapsed and the blur are reset as
                // well.
                if (abs == 0) {
                    ((SmartRefreshLayout) findCachedView(R.id.vSmartRefreshLayout)).setEnableRefresh(true);
                    headerCollapsed = false;
                    setBlurVisible(false);
                } else {
                    ((SmartRefreshLayout) findCachedView(R.id.vSmartRefreshLayout)).setEnableRefresh(false);
                    // Between zero and the threshold, refresh stays off while the header counts as
                    // expanded and the blur is hidden; for example, -150 with a range of 300 lands
                    // here.
                    headerCollapsed = false;
                    setBlurVisible(false);
                }
            }
        });
        ((SmartRefreshLayout) findCachedView(R.id.vSmartRefreshLayout)).setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout iVar) {
                Intrinsics.checkParameterIsNotNull(iVar, "it");
                // A pull binds the header again and asks the presenter to save the record again;
                // the spinner stops when showMonthFortuneShare calls finishRefresh.
                bindUserInfo();
            }
        });
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.vVpFortune);
        // Reports an event on every page selection; since initView disables swiping, these come
        // from tab taps or from code.
        FortunePageCallback pageCallback = new FortunePageCallback();
        viewPager2.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void initView() {
        topBar.setVisible(false);
        ((SmartRefreshLayout) findCachedView(R.id.vSmartRefreshLayout)).setEnableLoadMore(false);
        ArrayList<Fragment> arrayList = this.fragments;
        // The first three pages are TouristDayFragment instances, each given a yyyy-MM-dd string
        // under key_date. Each string is formatted from a fresh calendar after
        // formatCalendarOffset receives offset 0 here, then 1 and -1 below. The resulting order
        // must match the tab titles and the indices FortunePageCallback reports.
        Intrinsics.checkParameterIsNotNull("yyyy-MM-dd", "format");
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat todayFormat = AppHelpers.formatCalendarOffset(instance, 6, 0, 6, "yyyy-MM-dd");
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");
        String format = todayFormat.format(instance.getTime());
        Intrinsics.checkExpressionValueIsNotNull(format, "SimpleDateFormat(format).format(calendar.time)");
        Intrinsics.checkParameterIsNotNull(format, "date");
        TouristDayFragment touristDayFragment = new TouristDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_date", format);
        touristDayFragment.setArguments(bundle);
        arrayList.add(touristDayFragment);
        ArrayList<Fragment> arrayList2 = this.fragments;
        Intrinsics.checkParameterIsNotNull("yyyy-MM-dd", "format");
        Calendar instance2 = Calendar.getInstance();
        SimpleDateFormat tomorrowFormat = AppHelpers.formatCalendarOffset(instance2, 6, 1, 6, "yyyy-MM-dd");
        Intrinsics.checkExpressionValueIsNotNull(instance2, "calendar");
        String format2 = tomorrowFormat.format(instance2.getTime());
        Intrinsics.checkExpressionValueIsNotNull(format2, "SimpleDateFormat(format).format(calendar.time)");
        Intrinsics.checkParameterIsNotNull(format2, "date");
        TouristDayFragment touristDayFragment2 = new TouristDayFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("key_date", format2);
        touristDayFragment2.setArguments(bundle2);
        arrayList2.add(touristDayFragment2);
        ArrayList<Fragment> arrayList3 = this.fragments;
        Intrinsics.checkParameterIsNotNull("yyyy-MM-dd", "format");
        Calendar instance3 = Calendar.getInstance();
        SimpleDateFormat yesterdayFormat = AppHelpers.formatCalendarOffset(instance3, 6, -1, 6, "yyyy-MM-dd");
        Intrinsics.checkExpressionValueIsNotNull(instance3, "calendar");
        String format3 = yesterdayFormat.format(instance3.getTime());
        Intrinsics.checkExpressionValueIsNotNull(format3, "SimpleDateFormat(format).format(calendar.time)");
        Intrinsics.checkParameterIsNotNull(format3, "date");
        TouristDayFragment touristDayFragment3 = new TouristDayFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("key_date", format3);
        touristDayFragment3.setArguments(bundle3);
        arrayList3.add(touristDayFragment3);
        // The fourth page takes no date argument and matches the fourth title and index 3.
        this.fragments.add(new TouristMonthFortuneFragment());
        // Tab titles in the same order as fragments; TabTitleBinder receives them, and their count
        // also sets the offscreen page limit.
        ArrayList theFrequentlyContacts = new ArrayList();
        theFrequentlyContacts.add(getString(R.string.xz_fortune_today));

        theFrequentlyContacts.add(getString(R.string.xz_fortune_tomorrow));

        theFrequentlyContacts.add(getString(R.string.xz_fortune_yesterday));

        theFrequentlyContacts.add(getString(R.string.xz_fortune_liuyue));
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.vVpFortune);
        Intrinsics.checkExpressionValueIsNotNull(viewPager2, "vVpFortune");
        // Set only after all four pages are in fragments, because the adapter takes its count and
        // its pages from that list.
        viewPager2.setAdapter(new FortunePagerAdapter(this, this));

        // TabLayoutMediator throws if attached to a ViewPager2 that has no adapter, so this must
        // come after setAdapter.
        com.google.android.material.tabs.TabLayoutMediator tabLayoutMediator = new com.google.android.material.tabs.TabLayoutMediator((TabLayout) findCachedView(R.id.vTlFortune), (ViewPager2) findCachedView(R.id.vVpFortune), new TabTitleBinder(theFrequentlyContacts));
        tabLayoutMediator.attach();

        ViewPager2 viewPager22 = (ViewPager2) findCachedView(R.id.vVpFortune);
        Intrinsics.checkExpressionValueIsNotNull(viewPager22, "vVpFortune");
        // With swiping off, pages change only through tab taps or from code.
        viewPager22.setUserInputEnabled(false);
        ViewPager2 viewPager23 = (ViewPager2) findCachedView(R.id.vVpFortune);
        Intrinsics.checkExpressionValueIsNotNull(viewPager23, "vVpFortune");
        // A limit of 4 keeps all four pages alive on either side of the current one, so switching
        // tabs does not rebuild them.
        viewPager23.setOffscreenPageLimit(theFrequentlyContacts.size());
        // Cleared before refilling, so a repeated initView does not add the entries twice.
        this.guideItems.clear();
        // When AppInfoKt.isHuawei() is true, the grid gets three entries (types 0, 3 and 4) in
        // three columns. Otherwise it gets six entries (types 0 to 5) in four columns, so its
        // second row holds two.
        if (AppInfoKt.isHuawei()) {
            ArrayList<GuidePowerBean> arrayList4 = this.guideItems;
            String string = getString(R.string.constellation_my_astrolabe);

            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.constellation_my_astrolabe)");
            // The third constructor argument is the type the click handler branches on.
            arrayList4.add(new GuidePowerBean(R.drawable.xz_xingpanjiedu, string, 0, false));
            ArrayList<GuidePowerBean> arrayList5 = this.guideItems;
            String string2 = getString(R.string.xz_ask_constellation);

            Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.xz_ask_constellation)");
            arrayList5.add(new GuidePowerBean(R.drawable.xz_wenwenxingzuo, string2, 3, true));
            ArrayList<GuidePowerBean> arrayList6 = this.guideItems;
            String string3 = getString(R.string.xz_guanxihepan);

            Intrinsics.checkExpressionValueIsNotNull(string3, "getString(R.string.xz_guanxihepan)");
            arrayList6.add(new GuidePowerBean(R.drawable.xz_guanxihepan, string3, 4, false));
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.vRvGuide);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "vRvGuide");
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        } else {
            ArrayList<GuidePowerBean> arrayList7 = this.guideItems;
            String string4 = getString(R.string.constellation_my_astrolabe);

            Intrinsics.checkExpressionValueIsNotNull(string4, "getString(R.string.constellation_my_astrolabe)");
            arrayList7.add(new GuidePowerBean(R.drawable.xz_xingpanjiedu, string4, 0, false));
            ArrayList<GuidePowerBean> arrayList8 = this.guideItems;
            String string5 = getString(R.string.constellation_taluo_day);

            Intrinsics.checkExpressionValueIsNotNull(string5, "getString(R.string.constellation_taluo_day)");
            arrayList8.add(new GuidePowerBean(R.drawable.xz_taluoriqian, string5, 1, false));
            ArrayList<GuidePowerBean> arrayList9 = this.guideItems;
            String string6 = getString(R.string.constellation_taluo_wenwen);

            Intrinsics.checkExpressionValueIsNotNull(string6, "getString(R.string.constellation_taluo_wenwen)");
            arrayList9.add(new GuidePowerBean(R.drawable.xz_taluoheji, string6, 2, true));
            ArrayList<GuidePowerBean> arrayList10 = this.guideItems;
            String string7 = getString(R.string.xz_ask_constellation);

            Intrinsics.checkExpressionValueIsNotNull(string7, "getString(R.string.xz_ask_constellation)");
            arrayList10.add(new GuidePowerBean(R.drawable.xz_wenwenxingzuo, string7, 3, true));
            ArrayList<GuidePowerBean> arrayList11 = this.guideItems;
            String string8 = getString(R.string.xz_guanxihepan);

            Intrinsics.checkExpressionValueIsNotNull(string8, "getString(R.string.xz_guanxihepan)");
            arrayList11.add(new GuidePowerBean(R.drawable.xz_guanxihepan, string8, 4, false));
            ArrayList<GuidePowerBean> arrayList12 = this.guideItems;
            String string9 = getString(R.string.xz_gengduoxingce);

            Intrinsics.checkExpressionValueIsNotNull(string9, "getString(R.string.xz_gengduoxingce)");
            arrayList12.add(new GuidePowerBean(R.drawable.xz_gengduoxingce, string9, 5, true));
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.vRvGuide);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "vRvGuide");
            recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        }
        // Built over guideItems itself, so the click handler's guideItems.get(position) lines up
        // with the adapter's rows.
        this.guideAdapter = new GuidePowerAdapter(getActivity(), this.guideItems);
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.vRvGuide);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "vRvGuide");
        recyclerView3.setAdapter(this.guideAdapter);
    }

    public final void bindUserInfo() {
        // The header always shows the record from TouristActivity.createSampleRecord, with the
        // default data icon as the avatar placeholder.
        RecordData item = TouristActivity.createSampleRecord();
        ImageLoader.Holder.INSTANCE.loadAvatar(getActivity(), item.getAvatar(), (ImageView) findCachedView(R.id.vIvMainIcon), R.drawable.xz_default_data_icon);
        TextView textView = (TextView) findCachedView(R.id.vTvMainName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "vTvMainName");
        int timeFlag = 1;
        textView.setText(getString(R.string.constellation_format_hi, item.getName()));
        ((ImageView) findCachedView(R.id.vIvMainConstellation)).setImageResource(ConstellationUtil.getSignSmallIconRes(ConstellationUtil.getConstellationKey(item.getBirthday())));
        // This sign name and the sign icon above both use the constellation key taken from the
        // record's birthday.
        TextView textView2 = (TextView) findCachedView(R.id.vTvMainConstellation);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "vTvMainConstellation");
        textView2.setText(getString(R.string.constellation_format_constellation_zuo, ConstellationUtil.getConstellationName(ConstellationUtil.getConstellationKey(Long.valueOf(item.getBirthday())))));
        // Without a presenter, only the header is filled and no record is saved.
        TouristContract.Presenter presenter = (TouristContract.Presenter) this.presenter;
        if (presenter != null) {
            String pattern = "yyyy-MM-dd";
            Intrinsics.checkParameterIsNotNull("yyyy-MM-dd", "format");
            Calendar calendar = Calendar.getInstance();
            Date time;
            String formatDate;
            if (calendar != null && (time = calendar.getTime()) != null) {
                // 10 != 0 always yields 0, and 0 != 0 is false, so the pattern is always
                // yyyy-MM-dd and timeFlag never changes the choice.
                formatDate = AppHelpers.formatDate((10 != 0 ? 0 : timeFlag) != 0 ? "yyyy-MM-dd HH:mm:ss" : pattern, time, "sdf.format(d)");
            } else {
                // An empty date string is passed when no time can be read from the calendar.
                formatDate = "";
            }
            presenter.saveRecord(formatDate, item);
        }
    }

    @Override
    public void onDestroyView() {
        // Emptying the cache once the view is gone stops findCachedView from returning views from
        // the old hierarchy after a new view is created.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onResume() {
        super.onResume();
        // The day and month-year labels are rewritten only when the shown day differs from
        // DateUtils' current day text, for example when the fragment resumes on a later day.
        TextView textView = (TextView) findCachedView(R.id.vTvMainDay);
        Intrinsics.checkExpressionValueIsNotNull(textView, "vTvMainDay");
        if (!Intrinsics.areEqual(textView.getText().toString(), DateUtils.INSTANCE.getDayOfMonthText())) {
            TextView textView2 = (TextView) findCachedView(R.id.vTvMainDay);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "vTvMainDay");
            textView2.setText(DateUtils.INSTANCE.getDayOfMonthText());
            TextView textView3 = (TextView) findCachedView(R.id.vTvMainDate);
            StringBuilder sb = AppHelpers.newBuilder(textView3, "vTvMainDate");
            // Calendar.get(2) is the zero-based month, so adding 1 gives 1 to 12, padded to two
            // digits: March gives 2 + 1 = 3 and "03". This is followed by " / " and the year from
            // get(1).
            int month = Calendar.getInstance().get(2) + 1;
            textView3.setText(sb.append(month < 10 ? "0" + month : String.valueOf(month)).append(" / ").append(Calendar.getInstance().get(1)).toString());
        }
        // Only clears the flag while the fragment is visible; no reload is started here.
        if (isVisible() && this.pendingRefresh) {
            this.pendingRefresh = false;
        }
    }

    /**
     * Toggles the blur over the collapsed header, changing its visibility only when the current
     * state calls for it.
     */
    public final void setBlurVisible(boolean z) {
        if (z) {
            // Shows the blur only if it is GONE and headerCollapsed is true; an INVISIBLE blur or
            // a missing view is left alone.
            RoundBlurView roundBlurView = (RoundBlurView) findCachedView(R.id.vRoundBlurView);
            if (roundBlurView != null && roundBlurView.getVisibility() == View.GONE && this.headerCollapsed) {
                RoundBlurView roundBlurView2 = (RoundBlurView) findCachedView(R.id.vRoundBlurView);
                if (roundBlurView2 != null) {
                    roundBlurView2.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        }
        // Hiding acts only on a VISIBLE blur; GONE or INVISIBLE views are untouched.
        RoundBlurView roundBlurView3 = (RoundBlurView) findCachedView(R.id.vRoundBlurView);
        if (roundBlurView3 != null && roundBlurView3.getVisibility() == View.VISIBLE) {
            RoundBlurView roundBlurView4 = (RoundBlurView) findCachedView(R.id.vRoundBlurView);
            if (roundBlurView4 != null) {
                roundBlurView4.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMonthFortuneShare(String date, boolean update, FortuneBean fortune2, String updateTime) {
        FortuneSimple fortuneSimple;
        Intrinsics.checkParameterIsNotNull(date, "date");
        ((SmartRefreshLayout) findCachedView(R.id.vSmartRefreshLayout)).finishRefresh();
        // The finishRefresh above runs on every call; when update is false, the stored fortune and
        // the titles are kept as they are.
        if (update) {
            // Stored even when null, so later story clicks pass null and onMonthShareDone loads no
            // background.
            fortune = fortune2;
            if (fortune2 != null && (fortuneSimple = fortune2.getSimple()) != null) {
                TextView textView2 = (TextView) findCachedView(R.id.vTvMainStory);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "vTvMainStory");
                textView2.setText(fortuneSimple.getCh_title());
                TextView textView3 = (TextView) findCachedView(R.id.vTvMainStoryEn);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "vTvMainStoryEn");
                TextHelper textHelper = TextHelper.INSTANCE;
                // The English title goes through TextHelper.splitText with the "##" separator and
                // then joinWithSeparator with a single space.
                textView3.setText(textHelper.joinWithSeparator(textHelper.splitText(fortuneSimple.getEn_title(), "##"), " "));
            }
        }
    }

    @Override
    public BaseView createView() {
        // The fragment serves as its own MVP view, so presenter callbacks such as
        // showMonthFortuneShare land on this instance.
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_fragment_star_fortune_tourist;
    }

    /**
     * Returns null without caching while getView() is null. A lookup that finds nothing stores
     * null, so that id is searched again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            // Kept for the life of the current view; onDestroyView empties the map.
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onMonthShareDone() {
        // Waits 500 ms on a thread from the cached executor, then switches to the UI thread to
        // pick the header background.
        ThreadPoolManager instance = ThreadPoolManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "ThreadPoolManager.getInstance()");
        instance.getCachedExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                // The sleep runs on the worker thread, so the UI thread is never blocked by it.
                SystemClock.sleep(500L);
                ThreadPoolManager.runOnUiThread(TouristFortuneFragment.this.getContext(), new Runnable() {
                    @Override
                    public final void run() {
                        // Picks the header background from the fortune's tag value
                        FortuneBean fortuneBean = TouristFortuneFragment.this.fortune;
                        // Reads fortune when the delayed task runs, not when onMonthShareDone was
                        // called.
                        ProjectObjValue value = null;
                        FortuneSimple simple;
                        String tagValue;
                        if (fortuneBean != null && (simple = fortuneBean.getSimple()) != null) {
                            tagValue = simple.getYs_tag_value();
                        } else {
                            tagValue = null;
                        }
                        if (tagValue != null) {
                            // The hash comparison only narrows the branch and equals then
                            // confirms, so only the exact values good, stable and challenge select
                            // a value.
                            int hashCode = tagValue.hashCode();
                            if (hashCode != -892499141) {
                                if (hashCode != 3178685) {
                                    if (hashCode == 1402633315 && tagValue.equals("challenge")) {
                                        value = ConstellationUtil.challengeValue;
                                    }
                                } else if (tagValue.equals("good")) {
                                    value = ConstellationUtil.goodValue;
                                }
                            } else if (tagValue.equals("stable")) {
                                value = ConstellationUtil.stableValue;
                            }
                        }
                        // A null or unrecognised tag leaves value null and skips loading, keeping
                        // the current background; otherwise the value's image loads into the
                        // header, with the default photo as placeholder.
                        if (value != null) {
                            ImageLoader.Holder.INSTANCE.loadImage(TouristFortuneFragment.this.getActivity(), value.getImg(), (ImageView) TouristFortuneFragment.this.findCachedView(R.id.vIvMainBg), R.drawable.xz_chart_main_bg_photo);
                        }
                    }
                });
            }
        });
    }

}
