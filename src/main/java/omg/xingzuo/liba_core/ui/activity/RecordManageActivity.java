/*
 * Shows the current user's own record followed by saved friend records in a swipeable list, and
 * lets the user pick, edit, delete, reorder, add or invite records. initView builds the list with
 * the user's own record at index 0, initData wires the row clicks and registers a RecordManager
 * listener keyed by this class's name, and initListener starts a delayed reload when
 * checkManagerReady passes. Reloaded records arrive through that listener's onRecordsAdded into
 * showRecordList, which rebuilds the list with the own record first. Presenter results such as
 * showRecord trigger another loadRecords, and onDestroy removes the listener by the same key.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import ui.recycler.adapter.OnItemChildClickListener;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.EventReporter;
import app.constellation.util.AppInfoKt;
import app.constellation.util.ThreadPoolManager;
import app.service.LoginDialogListener;
import app.constellation.RecordListener;
import app.constellation.RecordManager;
import app.constellation.ShareHelper;
import app.presenter.callback.ErrorListener;
import app.presenter.callback.RecordDeleteClick;
import app.presenter.callback.RecordCallback;
import app.presenter.callback.VipClickListener;
import app.presenter.view.RecordDetailView;
import app.constellation.adapter.RecordManageAdapter;
import app.dialog2.LoginDialog;
import app.dialog2.MessageDialog;
import app.constellation.ui.RecordManageItemTouchCallback;
import app.util2.CommonUtils;
import app.support2.AppHelpers;
import app.login.LoginMsgHandler;
import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.widget.SlideRecyclerView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.MyContract;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;
import omg.xingzuo.liba_live.bean.LiveRecordBean;
import omg.xingzuo.liba_live.bean.LiveUserInfo;

public final class RecordManageActivity extends BaseMvpActivity implements RecordDetailView {

    /**
     * When true, tapping a row body returns the tapped record to the caller instead of opening the
     * editor; read from the is_choose extra in initView.
     */
    public boolean isChoose;
    /**
     * Read from key_is_choose_friend; initListener uses it, when checkManagerReady fails, to add a
     * current-user record before showing the list.
     */
    public boolean isChooseFriend;
    /**
     * Created in initView over the same records list, so changes to records appear after setData
     * or notifyDataSetChanged.
     */
    public RecordManageAdapter adapter;
    /**
     * Backing list for the adapter; index 0 holds the current user's record, which is why position
     * 0 cannot be deleted and is dropped before the order is saved.
     */
    public ArrayList<RecordData> records = new ArrayList<>();
    /**
     * Built in initView but attached to the list only while sort mode is on, which enables drag
     * reordering; it is detached with null when sorting ends.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * Created on first use by findCachedView; maps view ids to the views found for them.
     */
    public HashMap viewCache;

    @Override
    public BaseMvpPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_record_manage;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Starts this screen for a result with request code 10003 and passes both flags as extras that
     * initView reads back; nothing happens for a null activity.
     */
    public static final void start(Activity activity , boolean isChoose, boolean isChooseFriend) {
        if (activity != null) {
            Intent i = new Intent(activity, RecordManageActivity.class);
            i.putExtra("is_choose", isChoose);
            i.putExtra("key_is_choose_friend", isChooseFriend);
            activity.startActivityForResult(i, 10003);
        }
    }

    @Override
    public void initView() {

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonUtils.applyStatusBarTint(this,
                AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.oms_mmc_transparent));
        } else {
            CommonUtils.applyStatusBarTint(this, AppHelpers.getColorRes(R.color.oms_mmc_transparent));
        }

        // Hides the base activity's top bar; the layout provides its own close button, vIvClose,
        // handled in clickListener.
        topBar.setVisible(false);

        isChoose = getIntent().getBooleanExtra("is_choose", false);
        isChooseFriend = getIntent().getBooleanExtra("key_is_choose_friend", false);
        setTitle(R.string.constellation_manager_data);

        // Only a signed-in user gets an own record here, placed first so it sits at index 0 before
        // any friend records load.
        if (LoginMsgHandler.getMsgHandler().userInfo != null) {
            records.add(RecordManager.instance.buildCurrentUserRecord());
        }

        adapter = new RecordManageAdapter(this, records);
        // The rv view is a SlideRecyclerView; its slidingView and slideEnabled are used later by
        // the click handler and the sort toggle.
        RecyclerView recyclerView = (SlideRecyclerView) findCachedView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Prepared here but not attached; the sort button attaches it when sort mode starts.
        itemTouchHelper = new ItemTouchHelper(new RecordManageItemTouchCallback(
                this, 3, 3, 0));

        TextView vTvAboutJoin = (TextView) findCachedView(R.id.vTvAboutJoin);
        // The invite button is hidden when checkManagerReady fails and shown otherwise.
        if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            vTvAboutJoin.setVisibility(View.GONE);
        } else {
            vTvAboutJoin.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initData() {

        if (adapter != null) {
            // Handles taps on a row's body, edit icon and delete icon; position indexes records
            // directly, so it relies on records matching the adapter's data.
            OnItemChildClickListener listener = new OnItemChildClickListener() {
                @Override
                public final void onItemChildClick(View view, int position) {
                    int i = view.getId();
                    if (i == R.id.ll_item) {
                        // In choose mode a confirmation dialog is shown; confirming puts the
                        // record into the result both as RecordData and as a LiveRecordBean, sets
                        // RESULT_OK and finishes.
                        if (isChoose) {

                            new MessageDialog(RecordManageActivity.this,
                                    true,
                                    AppHelpers.getStringRes(R.string.xz_tip_choose_friend_record,
                                            "ConstellationBaseApplica\u2026esources.getString(resId)"),
                                    new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.putExtra("record_data", records.get(position));
                                            RecordData data = records.get(position);
                                            // Gender 1 maps to "male" and any other value to
                                            // "female"; the record name fills two argument slots.
                                            LiveRecordBean liveRecordBean = new LiveRecordBean(
                                                    data.getBirthday(), data.getBirth_city(), data.getGender() == 1 ? "male" : "female",
                                                    data.getBirth_province(), data.getBirth_area(), data.getName(),
                                                    data.getAvatar(), data.getName());
                                            intent.putExtra("live_record_data", liveRecordBean);
                                            RecordManageActivity.this.setResult(Activity.RESULT_OK, intent);
                                            RecordManageActivity.this.finish();
                                        }
                                    }, null, null, false, 112).show();
                        } else {
                            // Outside choose mode a row tap acts like the edit icon: records
                            // tagged "star" only get a toast, others open ChangeRecordActivity
                            // with that record.
                            if (!"star".equals(records.get(position).getTag())) {
                                ChangeRecordActivity.Companion.start(RecordManageActivity.this, records.get(position));
                            } else {
                                RecordManageActivity.this.showToast(RecordManageActivity.this.getString(R.string.constellation_canot_edit_star));
                            }
                        }

                    } else if (i == R.id.iv_edit) {
                        // 修改
                        if (!"star".equals(records.get(position).getTag())) {
                            ChangeRecordActivity.Companion.start(RecordManageActivity.this, records.get(position));
                        } else {
                            RecordManageActivity.this.showToast(RecordManageActivity.this.getString(R.string.constellation_canot_edit_star));
                        }
                    } else if (i == R.id.iv_delete) {
                        // A "star" record is removed through a confirmation dialog whose
                        // VipClickListener receives the presenter, name and id; any other record
                        // goes through RecordDeleteClick, except position 0, the user's own
                        // record.
                        if ("star".equals(records.get(position).getTag())) {

                            MyContract.Presenter presenter = (MyContract.Presenter) RecordManageActivity.this.presenter;
                            if (presenter != null) {
                                String id = records.get(position).getId();
                                String name = records.get(position).getName();

                                MyPresenter myPresenter = (MyPresenter) presenter;
                                // Dialogs are hosted on the presenter's activity; when that is
                                // null no dialog is shown and nothing is removed.
                                Activity activity = myPresenter.activity;
                                if (activity != null) {
                                    new MessageDialog(activity, true,
                                        ConstellationApp.getInstance().getString(R.string.constellation_format_cancel_care_star, name),
                                        new VipClickListener(myPresenter, name, id), null, null,
                                        false, 112).show();
                                }
                            }
                        } else if (position == 0) {
                            RecordManageActivity.this.showToast(RecordManageActivity.this.getString(R.string.constellation_canot_delete_self));
                        } else {

                            MyContract.Presenter presenter = (MyContract.Presenter) RecordManageActivity.this.presenter;
                            if (presenter != null) {
                                RecordData recordData = records.get(position);

                                MyPresenter myPresenter = (MyPresenter) presenter;
                                Activity activity = myPresenter.activity;
                                if (activity != null) {
                                    new MessageDialog(activity, true, ConstellationApp.getInstance().getString(R.string.constellation_dialog_delete_record, recordData.getName()), new RecordDeleteClick(myPresenter, recordData), null, null, false, 112).show();
                                }
                            }
                        }
                    }

                    //删除或者编辑之后，对RecyclerView进行状态重置。
                    SlideRecyclerView recyclerView = (SlideRecyclerView) RecordManageActivity.this.findCachedView(R.id.rv);
                    // This runs after every child click, including choose-mode row taps; only a
                    // row whose scrollX is nonzero, meaning it is swiped open, is scrolled back to
                    // zero.
                    ViewGroup viewGroup = recyclerView.slidingView;
                    if (viewGroup != null) {
                        if (viewGroup.getScrollX() != 0) {
                            recyclerView.slidingView.scrollTo(0, 0);
                        }
                    }
                }
            };
            // Only these three child ids are routed to the listener; any other child click never
            // reaches it.
            adapter.childClickViewIds = new int[]{R.id.iv_delete, R.id.iv_edit, R.id.ll_item};
            adapter.itemChildClickListener = listener;
        }

        RecordManager instance = RecordManager.instance;
        String recordManageActivity = RecordManageActivity.class.getName();
        // Maps RecordManager load events to the screen: an empty result shows a loading indicator,
        // added records rebuild the list, an error shows its text as a toast, and finishing
        // dismisses loading; paged and removed events do nothing here.
        RecordListener amazeInterface = new RecordListener() {
            @Override
            public void onRecordsPage(List<RecordData> mFriendListDetailList, int mPage) {
            }

            @Override
            public void onEmpty() {
                RecordManageActivity.this.showLoading(null);
            }

            @Override
            public void onRecordsAdded(List<RecordData> mFriendListDetailList) {
                RecordManageActivity.this.showRecordList(mFriendListDetailList);
            }

            @Override
            public void onRecordsRemoved(List<RecordData> mFriendListDetailList) {
            }

            @Override
            public void onRecordsError(String error) {
                RecordManageActivity.this.showToast(error);
            }

            @Override
            public void onRecordsFinish() {
                RecordManageActivity.this.dismissLoading();
            }
        };
        // Stored under the class name, the same key onDestroy passes to removeListener.
        RecordManager.listeners.put(recordManageActivity, amazeInterface);

        ((ImageView) findCachedView(R.id.vIvClose)).setOnClickListener(clickListener);
        ((TextView) findCachedView(R.id.vTvSort)).setOnClickListener(clickListener);
        ((TextView) findCachedView(R.id.vTvAboutAdd)).setOnClickListener(clickListener);
        ((TextView) findCachedView(R.id.vTvAboutJoin)).setOnClickListener(clickListener);
    }

    @Override
    public void initListener() {
        // When checkManagerReady passes, a cached pool thread sleeps 300 ms and then posts
        // EmptyRunnable to the UI thread, whose loadRecords result returns through the listener
        // registered in initData.
        if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            ThreadPoolManager.getInstance().getCachedExecutor().submit(new Runnable() {
                @Override
                public final void run() {
                    SystemClock.sleep(300L);
                    ThreadPoolManager.runOnUiThread(RecordManageActivity.this, EmptyRunnable.instance);
                }
            });
        } else {
            // Otherwise no load is started: the list shows what initView added, plus a
            // current-user record when isChooseFriend is set.
            boolean b = isChooseFriend;
            if (b) {
                RecordData data = RecordManager.instance.buildCurrentUserRecord();
                records.add(data);
            }

            if (adapter != null) {
                adapter.setData(records);
            }
        }

    }

    @Override
    public void onDestroy() {
        RecordManager instance = RecordManager.instance;
        String recordManageActivity = RecordManageActivity.class.getName();
        // Uses the class-name key from initData so RecordManager stops calling back into this
        // activity after it is destroyed.
        instance.removeListener(recordManageActivity);
        super.onDestroy();
    }

    /**
     * Handles the close, sort, add and invite buttons; close always works, while every other
     * button first requires checkManagerReady to pass.
     */
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v != null && v.getId() == R.id.vIvClose) {
                RecordManageActivity.this.finish();
                return;
            }
            // When the check fails, a login dialog is offered instead of the button's action, and
            // the method returns.
            if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
                // 未登录时弹出登录引导
                Activity activity = RecordManageActivity.this;
                if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    // The dialog and its analytics report only happen while the window's decor
                    // view is visible.
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        // The dialog's listener gets both the dialog and this activity.
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗", null);
                    }
                }
                return;
            }
            Integer valueOf1 = v != null ? Integer.valueOf(v.getId()) : null;
            int vTvSort = R.id.vTvSort;
            // The button's current text decides the mode: if it shows the sort label, sort mode
            // starts with swiping disabled, the drag helper attached, the label changed to the
            // finish text and the adapter redrawn with sortMode on.
            if (valueOf1 != null && valueOf1 == vTvSort) {
                TextView vTvSort2 = (TextView) RecordManageActivity.this.findCachedView(R.id.vTvSort);
                if (vTvSort2.getText().toString().equals(RecordManageActivity.this.getString(R.string.constellation_sort))) {
                    ((SlideRecyclerView) RecordManageActivity.this.findCachedView(R.id.rv)).slideEnabled = false;
                    if (itemTouchHelper != null) {
                        itemTouchHelper.attachToRecyclerView((SlideRecyclerView) RecordManageActivity.this.findCachedView(R.id.rv));
                    }
                    TextView vTvSort3 = (TextView) RecordManageActivity.this.findCachedView(R.id.vTvSort);
                    vTvSort3.setText(RecordManageActivity.this.getString(R.string.constellation_finish));
                    if (adapter != null) {
                        adapter.sortMode = true;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ((SlideRecyclerView) RecordManageActivity.this.findCachedView(R.id.rv)).slideEnabled = true;
                    // Leaving sort mode undoes each of those steps: swiping back on, drag helper
                    // detached, sort label restored, sortMode off.
                    if (itemTouchHelper != null) {
                        itemTouchHelper.attachToRecyclerView(null);
                    }
                    TextView textView = (TextView) RecordManageActivity.this.findCachedView(R.id.vTvSort);
                    textView.setText(RecordManageActivity.this.getString(R.string.constellation_sort));
                    if (adapter != null) {
                        adapter.sortMode = false;
                        adapter.notifyDataSetChanged();
                    }
                    RecordManageActivity activity = RecordManageActivity.this;
                    // The order is sent only when the adapter's selectMode is true; showRecord,
                    // showRecordText and showRecordHistory clear it after a presenter result.
                    if (activity.adapter != null && activity.adapter.selectMode) {
                        // 排序

                        Object clone = records.clone();
                        // records.clone() gives a shallow ArrayList copy, so dropping index 0
                        // below leaves records itself untouched.
                        if (!(clone instanceof ArrayList)) {
                            clone = null;
                        }
                        ArrayList arrayList = (ArrayList) clone;
                        if (arrayList != null && !arrayList.isEmpty()) {
                            // 自己不参与排序
                            arrayList.remove(0);

                            MyContract.Presenter presenter = (MyContract.Presenter) RecordManageActivity.this.presenter;
                            if (presenter != null) {
                                MyPresenter myPresenter = (MyPresenter) presenter;
                                // After the own record is removed only friends remain; with none
                                // left no request is sent and no loading is shown.
                                if (!arrayList.isEmpty()) {
                                    BaseView view = myPresenter.view;
                                    if (view != null) {
                                        view.showLoading(ConstellationApp.getInstance().getResources()
                                                .getString(R.string.constellation_friend_list_saving));
                                    }
                                    // 按顺序用 "-" 拼接档案 id
                                    StringBuffer buffer = new StringBuffer();
                                    // The dash goes after every id except the last, found by
                                    // comparing index with size minus one; ids 12, 7 and 30 give
                                    // "12-7-30".
                                    int index = 0;
                                    for (Object item : arrayList) {
                                        buffer.append(((RecordData) item).getId());
                                        if (index != arrayList.size() - 1) {
                                            buffer.append("-");
                                        }
                                        index++;
                                    }
                                    // RecordCallback reports back to the presenter, which ends
                                    // in a callback that reloads the list.
                                    HttpApi.instance.patchSort(buffer.toString(), new RecordCallback(myPresenter));
                                }
                            }
                        }
                    }
                }
            } else {
                int vTvAboutAdd = R.id.vTvAboutAdd;
                // Logs an analytics event, then opens ChangeRecordActivity with a null record.
                if (valueOf1 != null && valueOf1 == vTvAboutAdd) {
                    AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                            "V102_friend_write_add_click：手动添加好友档案",
                            "手动添加好友档案" + "xz_icon_data");
                    ChangeRecordActivity.Companion.start(RecordManageActivity.this, null);
                } else {
                    int vTvAboutJoin = R.id.vTvAboutJoin;
                    // Inviting needs login info: it shows loading on the presenter's view and
                    // shares a URL built from the user's center id and nickname, with an
                    // ErrorListener bound to the presenter and the share text's app name filled in
                    // by replaceAppName.
                    if (valueOf1 != null && valueOf1 == vTvAboutJoin) {
                        MyContract.Presenter presenter = (MyContract.Presenter) RecordManageActivity.this.presenter;
                        if (presenter != null) {
                            MyPresenter myPresenter = (MyPresenter) presenter;
                            TalvavanUserInFo userInFo = LoginMsgHandler.getMsgHandler().userInfo;
                            if (userInFo != null) {
                                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                                        "V102_friend_invite_add_click：邀请添加好友档案",
                                        "邀请添加好友档案-" + "xz_icon_data");
                                BaseView view = myPresenter.view;
                                if (view != null) {
                                    view.showLoading(null);
                                }
                                ShareHelper.instance.shareApp(myPresenter.activity, 1,
                                    ApiConfig.INSTANCE.buildShareUrl(userInFo.getUserCenterId(), userInFo.getNickName()),
                                    new ErrorListener(myPresenter),
                                    AppHelpers.getStringRes(R.string.constellation_format_share_add_record_title,
                                            "ConstellationBaseApplica\u2026esources.getString(resId)"),
                                    AppInfoKt.replaceAppName(ConstellationApp.getInstance().getResources().getString(R.string.constellation_format_share_add_record))
                                );
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void showUserInfo(LiveUserInfo user, String unLogin) {

    }

    @Override
    public void showRecordList(List<RecordData> data) {
        // Rebuilds the list from scratch each time, with the current user's record first and the
        // given records after it, so index 0 stays the user's own; onRecordsAdded calls this.
        records.clear();
        records.add(RecordManager.instance.buildCurrentUserRecord());
        records.addAll(data);

        if (adapter != null) {
            adapter.setData(records);
        }
    }

    @Override
    public void showCountdown(String dateStr, long seconds, int state) {
    }

    @Override
    public void showRecord(RecordData recordData) {
        // Clearing selectMode means a later exit from sort mode will not send the order again; the
        // reload then comes back through onRecordsAdded.
        if (adapter != null) {
            adapter.selectMode = false;
        }
        RecordManager.instance.loadRecords();
    }

    @Override
    public void showRecordText(String recordId) {
        // Same as showRecord: clears selectMode, then reloads the records.
        if (this.adapter != null) {
            this.adapter.selectMode = false;
        }
        RecordManager.instance.loadRecords();
    }

    @Override
    public void showRecordChart(InterpretationChartBean chartBean) {
    }

    @Override
    public void showRecordDetail(String firstText, String secondText, String thirdText) {
    }

    @Override
    public void showRecordShare(String firstText, String secondText, String thirdText) {
    }

    @Override
    public void showRecordHistory(List<RecordData> data) {
        // Also clears selectMode and reloads; the passed list is not used.
        if (this.adapter != null) {
            this.adapter.selectMode = false;
        }
        RecordManager.instance.loadRecords();
    }

    @Override
    public void showRecordTitle(String title) {

    }

    @Override
    public void showRecordLoading(boolean showLoading) {

    }

    @Override
    public void showRecordState(RecordData mRecordData, boolean dismissRecordDialog) {
        // Reloads without changing selectMode.
        RecordManager.instance.loadRecords();
    }

    public View findCachedView(int viewId) {
        // Checks viewCache first and falls back to findViewById, storing what it finds; a null
        // result is stored too, but get then returns null, so the next call searches again.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View findViewById = findViewById(viewId);
            viewCache.put(viewId, findViewById);
            return findViewById;
        }
        return view;
    }

}
