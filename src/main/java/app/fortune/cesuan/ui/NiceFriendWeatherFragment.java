/*
 * Shows the current user's record and friend records in a pull-to-refresh list, with an add-friend
 * menu and cards that open other screens. Records come from the shared RecordManager. initData
 * registers a listener, and lazyLoad, refresh, retry and showRecord trigger loadRecords; the
 * listener's callbacks then rebuild recordList with the user's own record first. The MVP presenter
 * separately loads friends and supplies the user's fortune, which showFortuneDetail puts into slot
 * 0. onResume shows a highlight guide and schedules a first-time alloy task while their
 * preferences allow. Views are looked up through getCachedView; onDestroyView clears that cache
 * and the listener registration.
 */
package app.fortune.cesuan.ui;

import android.animation.ValueAnimator;
import app.util2.CommonUtils;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.presenter.callback.FirstAlloyRunnable;
import app.presenter.callback.InviteAddClickListener;
import app.presenter.callback.ManualAddClickListener;
import app.presenter.callback.AddWeatherClickListener;
import guide.GuideHighlight;
import app.presenter.callback.WindowDismissListener;
import app.presenter.view.NiceFriendView;
import app.constellation.RecordListener;
import app.constellation.RecordManager;
import app.constellation.adapter.NiceFriendWeatherAdapter;
import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseView;
import ui.recycler.adapter.OnItemChildClickListener;
import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.RainAdapter;
import app.constellation.util.ActivityStack;
import app.constellation.util.ThreadPoolManager;
import app.constellation.util.WindowAlphaListener;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;
import app.support2.AppHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MusicDataX;
import omg.xingzuo.liba_core.mvp.contract.NiceFriendWeatherContract;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;
import omg.xingzuo.liba_core.ui.activity.ChangeRecordActivity;
import omg.xingzuo.liba_core.ui.activity.FriendAlloyActivity;
import omg.xingzuo.liba_core.ui.activity.FriendWeatherDetailActivity;
import omg.xingzuo.liba_core.ui.activity.RecordManageActivity;
import omg.xingzuo.liba_core.ui.activity.StarAlloyActivity;

/**
 * Implements NiceFriendView so the presenter can push fortune, record and weather results back
 * here; several of those callbacks only check their argument.
 */
public final class NiceFriendWeatherFragment extends BaseMvpFragment implements NiceFriendView {
    public static final Companion companion = new Companion(null);
    /**
     * Created in initView; every use is null-checked, so wiring in initData is skipped while the
     * adapter does not exist yet.
     */
    public NiceFriendWeatherAdapter adapter;
    /**
     * The current user's record, built in showFortuneDetail with its fortune attached.
     * onRecordsRemoved reuses it for slot 0 so the fortune survives a list rebuild, and builds a
     * fresh record while it is null.
     */
    public RecordData selfRecord;
    /**
     * Cleared by lazyLoad and consumed by onResume, which reloads friends once when it is true.
     */
    public boolean needRefresh;
    /**
     * Raw map from boxed view id to the found View, filled by getCachedView and cleared in
     * onDestroyView.
     */
    public HashMap viewCache;
    /**
     * The list handed to the adapter. Index 0 is the current user and later entries are friends,
     * in the order onRecordsRemoved builds them.
     */
    public List<RecordData> recordList = new ArrayList<>();
    /**
     * One listener shared by every clickable view registered in initData, choosing its action by
     * view id.
     */
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // A null view gives a null id, which matches no branch, so the click is ignored.
            Integer id = view != null ? view.getId() : null;
            if (id != null && id == R.id.vTvRetry) {
                // Only starts a reload; the loading state ends when onRecordsRemoved runs through
                // the RecordListener.
                showLoading((String) null);
                RecordManager.instance.loadRecords();
            } else if (id != null && id == R.id.vTvNoFriendAdd) {
                // Opens ChangeRecordActivity with a null record, the same call the add-friend row
                // makes.
                ChangeRecordActivity.Companion.start(getActivity(), null);
            } else if (id != null && id == R.id.vTvWeatherManage) {
                // Logs an analytics event before opening the record management screen.
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                        "V102_friend_management_show\uff1a\u6863\u6848-\u597d\u53cb\u7ba1\u7406\u9875",
                        "archive_add_source:\u597d\u53cb\u5929\u6c14\u9996\u9875");
                NiceFriendWeatherFragment.this.startActivity(new Intent(getActivity(), RecordManageActivity.class));
            } else if (id != null && id == R.id.vIvWeatherAdd) {
                // Opening the add menu clears the "new" badge
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "friend_have_news_power", 0);
                ImageView newsView = (ImageView) getCachedView(R.id.vIvNews);
                Intrinsics.checkNotNullExpressionValue(newsView, "vIvNews");
                newsView.setVisibility(View.GONE);
                // The popup state lives in NiceFriendWeatherPresenter fields, so this path relies
                // on the presenter being the one built in createPresenter.
                NiceFriendWeatherContract.Presenter contractPresenter =
                        (NiceFriendWeatherContract.Presenter) NiceFriendWeatherFragment.this.presenter;
                if (contractPresenter != null) {
                    ImageView addView = (ImageView) getCachedView(R.id.vIvWeatherAdd);
                    Intrinsics.checkNotNullExpressionValue(addView, "vIvWeatherAdd");
                    NiceFriendWeatherPresenter weatherPresenter = (NiceFriendWeatherPresenter) contractPresenter;
                    Intrinsics.checkNotNullParameter(addView, "mShowView");
                    // The popup is built once per presenter and reused on later taps.
                    if (weatherPresenter.popupWindow == null) {
                        View popupView = LayoutInflater.from(weatherPresenter.activity)
                                .inflate(R.layout.constellation_layout_invite_add_record, null);
                        Intrinsics.checkNotNullExpressionValue(popupView,
                                "LayoutInflater.from(mAct\u2026_invite_add_record, null)");
                        Intrinsics.checkNotNullParameter(popupView, "view");
                        // -2 is WRAP_CONTENT for both sizes, and true makes the popup focusable.
                        PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
                        weatherPresenter.popupWindow = popupWindow;
                        // WindowDismissListener is given the presenter and is called each time
                        // this popup closes.
                        popupWindow.setOnDismissListener(new WindowDismissListener(weatherPresenter));
                    }
                    // The three option listeners are set again on every open, each bound to the
                    // same presenter. If an option view is missing, that option is left unwired.
                    PopupWindow addPopup = weatherPresenter.popupWindow;
                    if (addPopup != null) {
                        View contentView = addPopup.getContentView();
                        if (contentView != null) {
                            TextView addText = (TextView) contentView.findViewById(R.id.vTvAdd);
                            if (addText != null) {
                                addText.setOnClickListener(new InviteAddClickListener(weatherPresenter));
                            }
                        }
                    }
                    PopupWindow inputPopup = weatherPresenter.popupWindow;
                    if (inputPopup != null) {
                        View contentView = inputPopup.getContentView();
                        if (contentView != null) {
                            TextView inputText = (TextView) contentView.findViewById(R.id.vTvInput);
                            if (inputText != null) {
                                inputText.setOnClickListener(new ManualAddClickListener(weatherPresenter));
                            }
                        }
                    }
                    PopupWindow starPopup = weatherPresenter.popupWindow;
                    if (starPopup != null) {
                        View contentView = starPopup.getContentView();
                        if (contentView != null) {
                            TextView starText = (TextView) contentView.findViewById(R.id.vTvStar);
                            if (starText != null) {
                                starText.setOnClickListener(new AddWeatherClickListener(weatherPresenter));
                            }
                        }
                    }
                    PopupWindow shownPopup = weatherPresenter.popupWindow;
                    if (shownPopup != null) {
                        // Shifts the popup left by 65 dp converted to pixels and rounded; at
                        // density 3 that is (int)(195.5) = 195 px.
                        shownPopup.showAsDropDown(addView,
                                -(int) (AppHelpers.displayMetrics("it.resources").density * 65.0F + 0.5F), 0);
                    }
                    Activity activity = weatherPresenter.activity;
                    // Dim the window behind the popup
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.5F);
                    // Each animated value from 1.0 down to 0.5 goes to WindowAlphaListener with
                    // this activity, over the 100 ms set below.
                    animator.addUpdateListener(new WindowAlphaListener(activity));
                    Intrinsics.checkNotNullExpressionValue(animator, "animator");
                    animator.setDuration(100L);
                    animator.start();
                }
            } else if (id != null && id == R.id.vRlCardStar) {
                // Both cards open their screens with no extras.
                NiceFriendWeatherFragment.this.startActivity(new Intent(getActivity(), StarAlloyActivity.class));
            } else if (id != null && id == R.id.vRlCardPlate) {
                NiceFriendWeatherFragment.this.startActivity(new Intent(getActivity(), FriendAlloyActivity.class));
            } else if (id != null && id == R.id.vRlAddFriend) {
                // Logs two analytics events, then opens the same new-record screen as the
                // empty-state button.
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                        "v110_hepan_tianjiahaoyou\uff1a\u5408\u76d8\u9875-\u6dfb\u52a0\u597d\u53cb",
                        "all");
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                        "V102_friend_write_add_click\uff1a\u624b\u52a8\u6dfb\u52a0\u597d\u53cb\u6863\u6848",
                        "\u624b\u52a8\u6dfb\u52a0\u597d\u53cb\u6863\u6848\u597d\u53cb\u5929\u6c14\u9996\u9875");
                ChangeRecordActivity.Companion.start(getActivity(), null);
            }
        }
    };

    /**
     * Static accessor that the anonymous listeners use to read the base-class presenter as the
     * contract type; it may return null.
     */
    public static final NiceFriendWeatherContract.Presenter access$getPresenter$p(NiceFriendWeatherFragment $this) {
        return (NiceFriendWeatherContract.Presenter) $this.presenter;
    }

    /**
     * Holder with no members; the constructor ignores its marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    @Override
    public void initData() {
        RecordManager recordManager = RecordManager.instance;
        String name = NiceFriendWeatherFragment.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "NiceFriendWeatherFragment::class.java.name");
        // RecordManager callbacks that keep recordList and the error, no-friend and list panels in
        // step with the loaded records.
        RecordListener recordListener = new RecordListener() {
            @Override
            public void onRecordsPage(List<RecordData> mFriendListDetailList, int position) {
                Intrinsics.checkNotNullParameter(mFriendListDetailList, "mFriendListDetailList");
                Intrinsics.checkNotNullParameter(mFriendListDetailList, "mFriendListDetailList");
            }

            @Override
            public void onEmpty() {
                // Reload only when the record manage screen is not open
                Iterable activities = ActivityStack.activities;
                // Scans ActivityStack.activities for a RecordManageActivity and stops at the first
                // match. A null stack counts as not open, so loading is shown.
                boolean managerOpen = false;
                if (activities != null) {
                    for (Object activity : activities) {
                        if (Intrinsics.areEqual(((Activity) activity).getClass(), RecordManageActivity.class)) {
                            managerOpen = true;
                            break;
                        }
                    }
                }
                if (!managerOpen) {
                    NiceFriendWeatherFragment.this.showLoading((String) null);
                }
            }

            @Override
            public void onRecordsRemoved(List<RecordData> mFriendListDetailList) {
                Intrinsics.checkNotNullParameter(mFriendListDetailList, "mFriendListDetailList");
                recordList.clear();
                RecordData self = selfRecord;
                if (self != null) {
                    recordList.add(self);
                } else {
                    recordList.add(RecordManager.instance.buildCurrentUserRecord());
                }
                recordList.addAll(mFriendListDetailList);
                RainAdapter rainAdapter = adapter;
                if (rainAdapter != null) {
                    // The same list instance is handed back to the adapter after being refilled.
                    rainAdapter.setData(recordList);
                }
                // Ends both the loading state and any pull-to-refresh in progress, whichever one
                // started the reload.
                NiceFriendWeatherFragment.this.dismissLoading();
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) getCachedView(R.id.vSmartRefreshLayout);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onRecordsError(String message) {
                if (recordList.isEmpty()) {
                    LinearLayout errorLayout = (LinearLayout) getCachedView(R.id.vLlNoError);
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    ViewGroup listView = (RecyclerView) getCachedView(R.id.vRvFriendWeather);
                    if (listView != null) {
                        listView.setVisibility(View.GONE);
                    }
                    LinearLayout noFriendLayout = (LinearLayout) getCachedView(R.id.vLlNoFriend);
                    if (noFriendLayout != null) {
                        noFriendLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRecordsAdded(List<RecordData> mFriendListDetailList) {
                Intrinsics.checkNotNullParameter(mFriendListDetailList, "mFriendListDetailList");
                LinearLayout noFriendLayout;
                if (mFriendListDetailList.isEmpty()) {
                    LinearLayout errorLayout = (LinearLayout) getCachedView(R.id.vLlNoError);
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.GONE);
                    }
                    ViewGroup listView = (RecyclerView) getCachedView(R.id.vRvFriendWeather);
                    if (listView != null) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    noFriendLayout = (LinearLayout) getCachedView(R.id.vLlNoFriend);
                    if (noFriendLayout == null) {
                        return;
                    }
                } else {
                    LinearLayout errorLayout = (LinearLayout) getCachedView(R.id.vLlNoError);
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.GONE);
                    }
                    ViewGroup listView = (RecyclerView) getCachedView(R.id.vRvFriendWeather);
                    if (listView != null) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    noFriendLayout = (LinearLayout) getCachedView(R.id.vLlNoFriend);
                    if (noFriendLayout == null) {
                        return;
                    }
                }
                noFriendLayout.setVisibility(View.GONE);
            }

            @Override
            public void onRecordsFinish() {
            }
        };
        Intrinsics.checkNotNullParameter(name, "tag");
        Intrinsics.checkNotNullParameter(recordListener, "updateFriendListListener");
        // Registered under the class name; onDestroyView removes it by the same key.
        RecordManager.listeners.put(name, recordListener);
        RainAdapter rainAdapter = this.adapter;
        if (rainAdapter != null) {
            // The listener is assigned rather than added, so each run of initData replaces the
            // previous one.
            rainAdapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position) {
                    AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                            "V102_friendweather_page_show\uff1a\u597d\u53cb\u5929\u6c14\u8be6\u60c5\u9875",
                            "\u597d\u53cb\u5929\u6c14\u8be6\u60c5\u9875");
                    // Row 0 is the user's own record and opens the detail screen only after
                    // showFortuneDetail has attached a fortune; friend rows always open. For
                    // example, tapping row 0 before the fortune arrives only logs the event.
                    if (position != 0 || recordList.get(0).getFortuneBean() != null) {
                        FriendWeatherDetailActivity.start(getContext(), recordList.get(position));
                    }
                }
            };
        }
        RainAdapter rainAdapter2 = this.adapter;
        if (rainAdapter2 != null) {
            // A tap on a row's child view calls setRemind with that row's record, flagging row 0
            // as the user's own. Nothing happens while the presenter is null.
            OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
                @Override
                public final void onItemChildClick(View view, int position) {
                    NiceFriendWeatherContract.Presenter presenter = access$getPresenter$p(NiceFriendWeatherFragment.this);
                    RecordData data;
                    boolean isSelf;
                    if (position == 0) {
                        if (presenter == null) {
                            return;
                        }
                        data = recordList.get(position);
                        isSelf = true;
                    } else {
                        if (presenter == null) {
                            return;
                        }
                        data = recordList.get(position);
                        isSelf = false;
                    }
                    presenter.setRemind(data, isSelf);
                }
            };
            // Only the vIvMore child of each row triggers this listener.
            rainAdapter2.childClickViewIds = new int[]{R.id.vIvMore};
            rainAdapter2.itemChildClickListener = childClickListener;
        }
        ((SmartRefreshLayout) getCachedView(R.id.vSmartRefreshLayout)).setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            // Pull-to-refresh reloads records and friends; the spinner stops when onRecordsRemoved
            // calls finishRefresh.
            @Override
            public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
                Intrinsics.checkNotNullParameter(it, "it");
                RecordManager.instance.loadRecords();
                NiceFriendWeatherContract.Presenter presenter = access$getPresenter$p(NiceFriendWeatherFragment.this);
                if (presenter != null) {
                    presenter.loadFriends();
                }
            }
        });
        ((TextView) getCachedView(R.id.vTvRetry)).setOnClickListener(this.clickListener);
        ((TextView) getCachedView(R.id.vTvNoFriendAdd)).setOnClickListener(this.clickListener);
        ((TextView) getCachedView(R.id.vTvWeatherManage)).setOnClickListener(this.clickListener);
        ((ImageView) getCachedView(R.id.vIvWeatherAdd)).setOnClickListener(this.clickListener);
        ((RelativeLayout) getCachedView(R.id.vRlCardPlate)).setOnClickListener(this.clickListener);
        ((RelativeLayout) getCachedView(R.id.vRlCardStar)).setOnClickListener(this.clickListener);
        ((RelativeLayout) getCachedView(R.id.vRlAddFriend)).setOnClickListener(this.clickListener);
    }

    /**
     * Left empty; all listeners are attached in initData.
     */
    @Override
    public void initListener() {
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // The base class keeps this presenter; the add-menu code later casts it back to
        // NiceFriendWeatherPresenter.
        return new NiceFriendWeatherPresenter();
    }

    @Override
    public BaseView createView() {
        // The fragment itself is the view the presenter reports to.
        return this;
    }

    @Override
    public void initView() {
        // Hides the base top bar and turns off load-more, so only pull-to-refresh is active.
        this.topBar.setVisible(false);
        ((SmartRefreshLayout) getCachedView(R.id.vSmartRefreshLayout)).setEnableLoadMore(false);
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.vRvFriendWeather);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "vRvFriendWeather");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given recordList, the same list that onRecordsRemoved later refills and
        // showFortuneDetail updates at index 0.
        this.adapter = new NiceFriendWeatherAdapter(getActivity(), this.recordList);
        // An empty full-width footer 60 dp tall sits below the last row; at density 2 its height
        // is (int)(120.5) = 120 px.
        LinearLayout footerView = new LinearLayout(getActivity());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(-1,
                (int) (AppHelpers.displayMetrics("it.resources").density * 60.0F + 0.5F)));
        RainAdapter rainAdapter = this.adapter;
        if (rainAdapter != null) {
            rainAdapter.footerViews.add(footerView);
        }
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.vRvFriendWeather);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "vRvFriendWeather");
        recyclerView2.setAdapter(this.adapter);
        // The news badge shows when the stored value is 1, or when it is missing or not an
        // Integer, because the fallback is 1. The add button stores 0 to hide it. 0 and 8 are
        // VISIBLE and GONE.
        Object newsPower = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "friend_have_news_power", 1);
        Integer power = (Integer) (!(newsPower instanceof Integer) ? null : newsPower);
        ImageView imageView = (ImageView) getCachedView(R.id.vIvNews);
        Intrinsics.checkNotNullExpressionValue(imageView, "vIvNews");
        imageView.setVisibility((power != null ? power.intValue() : 1) == 1 ? 0 : 8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_fragment_friend_weather_nice;
    }

    @Override
    public void lazyLoad() {
        // Clears needRefresh so the next onResume does not reload again. It then loads friends
        // through the presenter and records through RecordManager, two separate sources.
        this.needRefresh = false;
        NiceFriendWeatherContract.Presenter presenter = (NiceFriendWeatherContract.Presenter) this.presenter;
        if (presenter != null) {
            presenter.loadFriends();
        }
        RecordManager.instance.loadRecords();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the record listener before the view is torn down. It then clears the view
        // cache so a recreated view is not served views from the old hierarchy.
        RecordManager recordManager = RecordManager.instance;
        String name = NiceFriendWeatherFragment.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "NiceFriendWeatherFragment::class.java.name");
        recordManager.removeListener(name);
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything below runs only while the fragment is visible.
        if (isVisible()) {
            // The guide shows while the preference is true, missing or not a Boolean;
            // GuideDismissListener stores false when the guide is clicked.
            Object guideShown = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "first_guide_weather_v110", Boolean.TRUE);
            Boolean showGuide = (Boolean) (!(guideShown instanceof Boolean) ? null : guideShown);
            if (showGuide != null ? showGuide.booleanValue() : true) {
                GuideHighlight guide = new GuideHighlight(getContext());
                // With autoRemove off, the overlay stays until GuideDismissListener removes it.
                // GuideStepListener adds the add-friend highlight once a step is done.
                guide.autoRemove = false;
                guide.intercept = true;
                guide.next = true;
                guide.setStepDoneListener(new GuideStepListener(this, guide));
                guide.setClickListener(new GuideDismissListener(guide));
                guide.show();
            }
            NiceFriendWeatherContract.Presenter presenter2 = (NiceFriendWeatherContract.Presenter) this.presenter;
            if (presenter2 != null) {
                NiceFriendWeatherPresenter presenter = (NiceFriendWeatherPresenter) presenter2;
                // While first_star_alloy is true, missing or not a Boolean, schedules
                // FirstAlloyRunnable 500 ms later on ThreadPoolManager's scheduled executor. This
                // check repeats on every visible resume.
                Object firstAlloy = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "first_star_alloy", Boolean.TRUE);
                Boolean showAlloy = (Boolean) (firstAlloy instanceof Boolean ? firstAlloy : null);
                if (showAlloy != null ? showAlloy.booleanValue() : true) {
                    ThreadPoolManager instance = ThreadPoolManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "ThreadPoolManager.getInstance()");
                    instance.getScheduledExecutor().schedule(new FirstAlloyRunnable(presenter), 500L, TimeUnit.MILLISECONDS);
                }
            }
            // Reloads friends once and clears the flag, so the next resume skips the reload.
            if (this.needRefresh) {
                this.needRefresh = false;
                NiceFriendWeatherContract.Presenter presenter3 = (NiceFriendWeatherContract.Presenter) this.presenter;
                if (presenter3 != null) {
                    presenter3.loadFriends();
                }
            }
        }
    }

    @Override
    public void showFortuneDetail(FortuneBean fortuneBean) {
        RecordData buildCurrentUserRecord = RecordManager.instance.buildCurrentUserRecord();
        this.selfRecord = buildCurrentUserRecord;
        buildCurrentUserRecord.setFortuneBean(fortuneBean);
        if (!this.recordList.isEmpty()) {
            this.recordList.set(0, buildCurrentUserRecord);
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void showWeatherDetail(FriendWeatherDetailBean friendWeatherDetailBean) {
        // Weather details, weather errors, music and poster paths are accepted here but only
        // null-checked.
        Intrinsics.checkNotNullParameter(friendWeatherDetailBean, "data");
        Intrinsics.checkNotNullParameter(friendWeatherDetailBean, "data");
    }

    @Override
    public void showWeatherError(String message) {
        Intrinsics.checkNotNullParameter(message, "string");
        Intrinsics.checkNotNullParameter(message, "string");
    }

    @Override
    public void showMusic(MusicDataX musicDataX) {
        Intrinsics.checkNotNullParameter(musicDataX, "it");
        Intrinsics.checkNotNullParameter(musicDataX, "it");
    }

    @Override
    public void showRecord(RecordData recordData) {
        Intrinsics.checkNotNullParameter(recordData, "recordData");
        showLoading((String) null);
        RecordManager.instance.loadRecords();
    }

    @Override
    public void showPosterState(int i, boolean z) {
    }

    @Override
    public void showPosterPath(String path) {
        Intrinsics.checkNotNullParameter(path, "cropPath");
        Intrinsics.checkNotNullParameter(path, "cropPath");
    }

    @Override
    public void showNiceFriendEmpty() {
    }

    @Override
    public void showSaveState(boolean flag) {
    }

    // Looks up views by id once and caches them
    public View getCachedView(int id) {
        // The map is created on first use. A lookup that finds nothing stores null, so that id is
        // searched again next time. With no root view, null is returned and nothing is cached.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
