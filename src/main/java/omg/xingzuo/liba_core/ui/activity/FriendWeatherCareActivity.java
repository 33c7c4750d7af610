/*
 * Lets the user switch friend weather alerts on or off, for all friends with cb_view and for
 * single friends by tapping rows in rv_care. The state lives in RemindCache. initView reads
 * friendWeather.isTotalOpen for the switch, and every change is written back through
 * updateFriendWeatherOpen. showRecordList hands new records to updateFriendRecords and rebuilds
 * remindList from friendWeather. MyPresenter.loadMore runs in initListener and again in onResume
 * after the add button has opened ChangeRecordActivity. updateViewState switches between the list
 * and the empty-state layout.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.OnItemClickListener;
import app.presenter.view.RecordDetailView;
import app.lib.core.ui.adapter.FriendWeatherAdapter;
import app.constellation.ConstellationUtil;
import app.constellation.RemindCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherBean;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;
import omg.xingzuo.liba_core.mvp.contract.MyContract;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;
import omg.xingzuo.liba_live.bean.LiveUserInfo;

import app.support.AnalyticsHelper;
import sdk.decoration.ColorDividerDecoration;
import lib.core.util.ViewClickListener;

/**
 * 好友天气预警页
 */
public final class FriendWeatherCareActivity extends BaseMvpActivity implements RecordDetailView {

    /**
     * Built in initView over remindList. initData sets its row click handler, and showRecordList
     * pushes new data to it.
     */
    public FriendWeatherAdapter adapter;
    /**
     * Refilled in showRecordList. The row click handler changes items in place.
     */
    public ArrayList<RemindFriendWeatherData> remindList = new ArrayList<>();

    /**
     * Set when the add button is tapped and cleared in onResume before reloading, so each trip to
     * the add screen causes one reload.
     */
    public boolean needRefresh;

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_friend_weather_care;
    }

    @Override
    public void initView() {
        setTitle(R.string.constellation_friend_weather_remind);

        adapter = new FriendWeatherAdapter(this, remindList);
        RecyclerView rv_care = (RecyclerView) findCachedViewById(R.id.rv_care);
        rv_care.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.rv_care)).addItemDecoration(new ColorDividerDecoration(this, 1, (int) (ConstellationApp.getInstance().getResources().getDisplayMetrics().density * 10 + 0.5f), R.color.constellation_color_2a2b37));

        RecyclerView icon_list_rv = (RecyclerView) findCachedViewById(R.id.rv_care);
        icon_list_rv.setAdapter(adapter);

        CheckBox cb_view = (CheckBox) findCachedViewById(R.id.cb_view);
        // Defaults to on when RemindCache has no friendWeather yet. Otherwise the cached total
        // state replaces it.
        cb_view.setChecked(true);
        RemindFriendWeatherBean remindFriendWeatherBean = RemindCache.friendWeather;
        if (remindFriendWeatherBean != null) {
            boolean isTotalOpen = remindFriendWeatherBean.isTotalOpen();
            CheckBox vIvSwitch = (CheckBox) findCachedViewById(R.id.cb_view);
            vIvSwitch.setChecked(isTotalOpen);
        }

        // 显示选中状态
        updateViewState();
        ConstellationUtil.showNotificationSettingsDialog(this);
    }

    @Override
    public void initData() {
        ((CheckBox) findCachedViewById(R.id.cb_view)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The event value joins the key with the boolean, for example
                // "friends_push_situationtrue".
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_friendpush_settings：好友天气预警页", "friends_push_situation" + isChecked);
                if (isChecked) {
                    RecyclerView rv_care = (RecyclerView) findCachedViewById(R.id.rv_care);
                    rv_care.setVisibility(View.VISIBLE);
                } else {
                    RecyclerView rv_care2 = (RecyclerView) findCachedViewById(R.id.rv_care);
                    rv_care2.setVisibility(View.GONE);
                }
                RemindCache remindCache = RemindCache.instance;
                CheckBox vIvSwitch = (CheckBox) findCachedViewById(R.id.cb_view);
                // Only the total switch changed, so no record id or single state is passed.
                remindCache.updateFriendWeatherOpen(vIvSwitch.isChecked(), null, null);
            }
        });
        if (adapter != null) {
            adapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position) {
                    // Flips the row's item in place. addAll copied references, so the same object
                    // held by the list from friendWeather.getRemindList() changes too.
                    remindList.get(position).setSingleOpen(!remindList.get(position).isSingleOpen());
                    RecyclerView.Adapter recyclerAdapter = adapter;
                    if (recyclerAdapter != null) {
                        // Only the tapped row is rebound, so the rest of the list keeps its scroll
                        // and views.
                        recyclerAdapter.notifyItemChanged(position);
                    }
                    RemindCache remindCache = RemindCache.instance;
                    CheckBox vIvSwitch = (CheckBox) findCachedViewById(R.id.cb_view);
                    // Sends the current total state together with this record's id and its new
                    // single state.
                    remindCache.updateFriendWeatherOpen(vIvSwitch.isChecked(), remindList.get(position).getRecordId(), remindList.get(position).isSingleOpen());
                }
            };
        }
        ((TextView) findCachedViewById(R.id.vTvAdd)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Set before starting the add screen, so onResume reloads the list when the user
                // returns.
                needRefresh = true;
                ChangeRecordActivity.Companion.start(FriendWeatherCareActivity.this, null);
            }
        });
    }

    @Override
    public void initListener() {
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_friendpush_page_show：好友天气预警页", "好友天气预警页");
        MyContract.Presenter myPresenter = (MyContract.Presenter) presenter;
        if (myPresenter != null) {
            // Starts the first load. showRecordList is the callback this screen handles.
            myPresenter.loadMore();
        }
    }

    public HashMap viewCache;
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Runs in initView and after each showRecordList. An empty remindList shows ll_no_friend and
     * hides ll_remind whatever the switch state.
     */
    public final void updateViewState() {
        CheckBox vIvSwitch = (CheckBox) findCachedViewById(R.id.cb_view);
        if (vIvSwitch.isChecked()) {
            RecyclerView rv_care = (RecyclerView) findCachedViewById(R.id.rv_care);
            rv_care.setVisibility(View.VISIBLE);
        } else {
            RecyclerView rv_care2 = (RecyclerView) findCachedViewById(R.id.rv_care);
            rv_care2.setVisibility(View.GONE);
        }
        if (remindList.isEmpty()) {
            LinearLayout ll_remind = (LinearLayout) findCachedViewById(R.id.ll_remind);
            ll_remind.setVisibility(View.GONE);
            LinearLayout ll_no_friend = (LinearLayout) findCachedViewById(R.id.ll_no_friend);
            ll_no_friend.setVisibility(View.VISIBLE);
        } else {
            LinearLayout ll_remind2 = (LinearLayout) findCachedViewById(R.id.ll_remind);
            ll_remind2.setVisibility(View.VISIBLE);
            LinearLayout ll_no_friend2 = (LinearLayout) findCachedViewById(R.id.ll_no_friend);
            ll_no_friend2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            MyContract.Presenter myPresenter = (MyContract.Presenter) presenter;
            if (myPresenter != null) {
                myPresenter.loadMore();
            }
        }
    }

    /**
     * The RecordDetailView callbacks below, but for showRecordList, are not used by this screen.
     */
    @Override
    public void showRecordState(RecordData mRecordData, boolean isSolar) {
    }

    @Override
    public void showRecordTitle(String title) {

    }

    @Override
    public void showRecordLoading(boolean visible) {

    }

    @Override
    public void showRecordChart(InterpretationChartBean chartBean) {
    }

    @Override
    public void showRecordText(String recordId) {
    }

    @Override
    public void showRecordHistory(List<RecordData> data) {
    }

    @Override
    public void showRecordList(List<RecordData> data) {
        // The list is cleared first, so if friendWeather is null it stays empty and
        // updateViewState shows the empty layout.
        remindList.clear();
        RemindCache remindCache = RemindCache.instance;
        // The cache takes the new records before friendWeather is read, so the rebuilt list
        // reflects them.
        remindCache.updateFriendRecords(data);
        RemindFriendWeatherBean remindFriendWeatherBean = RemindCache.friendWeather;
        if (remindFriendWeatherBean != null) {
            remindList.addAll(remindFriendWeatherBean.getRemindList());
            RainAdapter rainAdapter = adapter;
            if (rainAdapter != null) {
                // The adapter gets the same remindList instance that the row click handler changes
                // in place.
                rainAdapter.setData(remindList);
            }
        }
        updateViewState();
    }

    @Override
    public void showRecord(RecordData recordData) {
    }

    @Override
    public void showRecordDetail(String firstText, String secondText, String thirdText) {
    }

    @Override
    public void showCountdown(String dateStr, long timeMillis, int type) {
    }

    @Override
    public void showUserInfo(LiveUserInfo liveUserInfo, String lifeData) {

    }

    @Override
    public void showRecordShare(String firstText, String secondText, String thirdText) {
    }
}
