/*
 * Drives the "mine" tab screen: it fills the profile header, VIP banner, live follow and fans
 * counts, fortune-reminder switch and notification badge, and routes taps on each row to other
 * screens. lazyLoad, and onResume when needRefresh is set, call loadUserInfo. loadUserInfo paints
 * the cached login user, asks the presenter for user info, re-saves the basic profile when logged
 * in and loads records. The view callbacks showUserInfo, showRecordChart and showRecordLoading
 * then repaint parts of the screen. Many rows share one clickListener that stops guests with a
 * login dialog before opening logged-in screens. Views come from findCachedViewById, whose
 * id-to-view cache lives until onDestroyView clears it.
 */
package app.fortune.cesuan.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.tencent.mmkv.MMKV;
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;
import com.brivirel.liba_arouter_service.bean.InterpretationChartSunSet;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.constellation.ConstellationUtil;
import app.constellation.MessageApi;
import app.constellation.RemindCache;
import app.presenter.callback.ChartCallback;
import app.presenter.view.RecordDetailView;
import app.service.LoginDialogListener;
import app.dialog2.LoginDialog;
import app.live.core.LiveImageLoader;
import app.constellation2.ConstellationApp;
import app.constellation2.UrlConfig;
import app.login2.HttpApi;
import app.support.AnalyticsHelper;
import app.constellation.util.DateUtils;
import app.constellation.util.EventReporter;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseView;

import ext.kefu.chat.helper.CustomerServiceUtils;
import app.login.LoginMsgHandler;

import media.image.ImageLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;

import online.config.OnlineConfigUtils;

import common.util.log.LogUtil;
import lib.core.util.ViewClickListener;

import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.utils.OnlineDataManager;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RemindMyFortuneBean;
import omg.xingzuo.liba_core.bean.SystemMessageData;
import omg.xingzuo.liba_core.mvp.contract.MyContract;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;
import omg.xingzuo.liba_core.ui.activity.FeedbackActivity;
import omg.xingzuo.liba_core.ui.activity.FriendWeatherCareActivity;
import omg.xingzuo.liba_core.ui.activity.MyDataActivity;
import omg.xingzuo.liba_core.ui.activity.OrderActivity;
import omg.xingzuo.liba_core.ui.activity.RecordManageActivity;
import omg.xingzuo.liba_core.ui.activity.SettingActivity;
import omg.xingzuo.liba_core.ui.activity.SystemNotificationActivity;
import omg.xingzuo.liba_core.ui.activity.VipActivity;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;
import omg.xingzuo.liba_live.bean.LiveUserInfo;
import omg.xingzuo.liba_live.ui.activity.LiveFansActivity;
import omg.xingzuo.liba_live.ui.activity.LiveRechargeActivity;
import omg.xingzuo.liba_live.ui.activity.LiveRoomManagerActivity;

/**
 * 我的
 */
public final class MineFragment extends BaseMvpFragment implements RecordDetailView {
    public static final Companion Companion = new Companion(null);

    /**
     * Cleared at the end of every loadUserInfo call; while it is true, onResume reloads the user
     * info.
     */
    public boolean needRefresh;

    /**
     * Maps a boxed view id to the view found under getView(). findCachedViewById fills it lazily,
     * and onDestroyView empties it so a recreated view hierarchy is looked up afresh.
     */
    public HashMap viewCache;

    /**
     * Set only by showUserInfo (true when the live user type is 2) and passed to
     * LiveFansActivity as the "isTeacher" extra.
     */
    public boolean isTeacher;

    /**
     * Single handler for every plain tap registered in initListener, branching on the view id.
     */
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // A null view has no id to branch on, so the tap is dropped.
            if (view == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.rl_my_data) {
                // 游客模式下弹出登录引导框并拦截本次点击
                Activity activity = MineFragment.this.getActivity();
                // Guest gate, repeated in most branches: when an activity exists and nobody is
                // logged in, the click always ends here. The login dialog and its analytics event
                // only happen when the window's decor view is VISIBLE.
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), MyDataActivity.class));
            } else if (id == R.id.ll_friend_weather_remind) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), FriendWeatherCareActivity.class));
            } else if (id == R.id.ll_manager_data) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                // Logs a page-show event with its source value before opening friend management;
                // guests never reach it because the gate above returns first.
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                        "V102_friend_management_show\uff1a\u6863\u6848-\u597d\u53cb\u7ba1\u7406\u9875",
                        "archive_add_source:\u6211\u7684tab");
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), RecordManageActivity.class));
            } else if (id == R.id.ll_feedback) {
                // Feedback and settings open without the guest gate.
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_suggestion_show\uff1a\u5410\u4e2a\u69fd\u9875",
                        "suggestion_source:\u6211\u7684tab");
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), FeedbackActivity.class));
            } else if (id == R.id.ll_setting) {
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), SettingActivity.class));
            } else if (id == R.id.vFlNotify) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                // Request code 8 is passed here.
                MineFragment.this.startActivityForResult(new Intent(MineFragment.this.getContext(),
                        SystemNotificationActivity.class), 8);
            } else if (id == R.id.ll_order) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                OrderActivity.Companion.start(MineFragment.this.getActivity(), 0);
            } else if (id == R.id.ll_kefu) {
                Context context = MineFragment.this.getContext();
                TalvavanUserInFo userInfo = LoginMsgHandler.getMsgHandler().userInfo;
                UrlConfig urlConfig = UrlConfig.INSTANCE;
                // This branch has no guest gate, so the current login user is passed as it stands,
                // together with a fixed numeric id.
                CustomerServiceUtils.openCustomerService(context, userInfo, 2890760L);
            } else if (id == R.id.vLlLiveManager) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), LiveRoomManagerActivity.class));
            } else if (id == R.id.vTvAttention) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                // Attention and fans open the same screen and differ only in tabPosition, 0 here
                // and 1 for vTvFans. isTeacher carries whatever the last showUserInfo call
                // decided.
                Intent intent = new Intent(MineFragment.this.getActivity(), LiveFansActivity.class);
                intent.putExtra("isTeacher", MineFragment.this.isTeacher);
                intent.putExtra("tabPosition", 0);
                MineFragment.this.startActivityForResult(intent, 100);
            } else if (id == R.id.vTvFans) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                Intent intent = new Intent(MineFragment.this.getActivity(), LiveFansActivity.class);
                intent.putExtra("isTeacher", MineFragment.this.isTeacher);
                intent.putExtra("tabPosition", 1);
                MineFragment.this.startActivityForResult(intent, 100);
            } else if (id == R.id.vLlRecharge) {
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    return;
                }
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), LiveRechargeActivity.class));
            } else if (id == R.id.vFlNoLogin) {
                // Tapping the not-logged-in overlay goes straight to the login screen instead of
                // the dialog.
                LoginActivity.companion.start(MineFragment.this.getContext(), true, false);
            } else if (id == R.id.iv_vip_tag) {
                FragmentActivity activity = MineFragment.this.getActivity();
                // Here a null activity or a guest both drop the tap silently, unlike the shared
                // guest gate, which shows a login dialog.
                if (activity == null || !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    return;
                }
                MMKV mmkv = MMKV.defaultMMKV();
                // A missing MMKV instance counts as not VIP, so only logged-in non-VIP users reach
                // the VIP screen from the badge.
                if (mmkv != null ? mmkv.decodeBool("kv_base_is_vip", false) : false) {
                    return;
                }
                VipActivity.start(activity);
            } else if (id == R.id.btn_pay_vip) {
                FragmentActivity activity = MineFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                // The buy button opens the VIP screen without any login or VIP check.
                VipActivity.start(activity);
            }
        }
    };

    /**
     * Record callbacks that this screen does not display are left empty.
     */
    @Override
    public void showRecord(RecordData recordData) {
    }

    @Override
    public void showRecordTitle(String recordId) {
    }

    @Override
    @SuppressLint({"StringFormatMatches"})
    public void showRecordChart(InterpretationChartBean interpretationChartBean) {
        // Builds the explanation line from the sun, moon and ascendant signs, passed in that order
        // to the format string. A missing set passes null to getConstellationName, but the bean
        // itself is dereferenced and must not be null.
        InterpretationChartSunSet sun_set = interpretationChartBean.getSun_set();
        String constellation = sun_set != null ? sun_set.getConstellation() : null;
        TextView textView = (TextView) findCachedViewById(R.id.tv_explain);
        textView.setText(getString(R.string.constellation_format_mine_explain, ConstellationUtil.getConstellationName(constellation), ConstellationUtil.getConstellationName(interpretationChartBean.getMoon_set() != null ? interpretationChartBean.getMoon_set().getConstellation() : null), ConstellationUtil.getConstellationName(interpretationChartBean.getAsc_set() != null ? interpretationChartBean.getAsc_set().getAsc_set_constellation() : null)));
    }

    @Override
    public void initView() {
    }

    @Override
    public void showRecordText(String message) {
    }

    @Override
    public void showRecordDetail(String firstText, String secondText, String thirdText) {
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // loadUserInfo later casts the presenter field back to this MyPresenter.
        return new MyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_fragment_my;
    }

    /**
     * Each view registered here except vCbRemind shares clickListener, and vCbRemind gets its own
     * change listener. The order-plan row is wired separately in initData.
     */
    @Override
    public void initListener() {
        ((FrameLayout) findCachedViewById(R.id.vFlNoLogin)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.ll_kefu)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.ll_order)).setOnClickListener(this.clickListener);
        ((RelativeLayout) findCachedViewById(R.id.rl_my_data)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.ll_friend_weather_remind)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.ll_manager_data)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.ll_feedback)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.vLlRecharge)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.ll_setting)).setOnClickListener(this.clickListener);
        ((FrameLayout) findCachedViewById(R.id.vFlNotify)).setOnClickListener(this.clickListener);
        ((TextView) findCachedViewById(R.id.vTvFans)).setOnClickListener(this.clickListener);
        ((TextView) findCachedViewById(R.id.vTvAttention)).setOnClickListener(this.clickListener);
        ((LinearLayout) findCachedViewById(R.id.vLlLiveManager)).setOnClickListener(this.clickListener);
        ((CheckBox) findCachedViewById(R.id.vCbRemind)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The event is logged before the guest check, so guest toggles are counted too.
                // The value is the key joined to the boolean, e.g. "me_push_situationtrue".
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_me_push_settings\uff1a\u6211\u7684\u8fd0\u52bf\u63d0\u9192\u8bbe\u7f6e",
                        "me_push_situation" + isChecked);
                Activity activity = MineFragment.this.getActivity();
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    if (decorView.getVisibility() == View.VISIBLE) {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                        loginDialog.show();
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk\uff1a\u6e38\u5ba2\u6a21\u5f0f\u5f15\u5bfc\u767b\u5f55\u5f39\u7a97_\u663e\u793a\u5f39\u7a97",
                                null);
                    }
                    // 游客不能修改提醒设置，恢复原状态
                    CheckBox checkBox = (CheckBox) MineFragment.this.findCachedViewById(R.id.vCbRemind);
                    // This revert runs inside the change callback, and CompoundButton does not
                    // notify listeners again while it is already broadcasting, so the callback is
                    // not re-entered.
                    checkBox.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    Context context = MineFragment.this.getContext();
                    // With no context nothing is stored and the switch stays checked.
                    if (context != null) {
                        boolean notificationsEnabled;
                        try {
                            // Any exception from the system query is treated as notifications
                            // disabled.
                            notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                        } catch (Exception e) {
                            e.printStackTrace();
                            notificationsEnabled = false;
                        }
                        if (notificationsEnabled) {
                            RemindCache.instance.setMyFortuneOpen(isChecked);
                        } else {
                            // With notifications off, the user is sent to the settings dialog and
                            // the switch is rolled back; the reminder cache is left untouched.
                            ConstellationUtil.showNotificationSettingsDialog(context);
                            CheckBox checkBox = (CheckBox) MineFragment.this.findCachedViewById(R.id.vCbRemind);
                            checkBox.setChecked(false);
                        }
                    }
                } else {
                    // Turning the switch off never needs the notification check.
                    RemindCache.instance.setMyFortuneOpen(false);
                }
            }
        });
        ((ImageView) findCachedViewById(R.id.iv_vip_tag)).setOnClickListener(this.clickListener);
        ((TextView) findCachedViewById(R.id.btn_pay_vip)).setOnClickListener(this.clickListener);
    }

    @Override
    public void initData() {
        stateLayout.setEnabled(false);
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.vCbRemind);
        RemindCache remindCache = RemindCache.instance;
        RemindMyFortuneBean remindMyFortuneBean = RemindCache.myFortune;
        // The starting switch state comes from the cached reminder bean, and no bean means off.
        checkBox.setChecked(remindMyFortuneBean != null ? remindMyFortuneBean.isOpen() : false);
        CheckBox checkBox2 = (CheckBox) findCachedViewById(R.id.vCbRemind);
        // A saved "on" is shown as off when system notifications are disabled, without changing
        // the cache here. If initListener has already attached its change listener, this
        // setChecked(false) also fires it with false, which stores false for a logged-in user.
        if (checkBox2.isChecked()) {
            Context context = getContext();
            if (context != null) {
                boolean notificationsEnabled = false;
                try {
                    notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!notificationsEnabled) {
                    CheckBox checkBox3 = (CheckBox) findCachedViewById(R.id.vCbRemind);
                    checkBox3.setChecked(false);
                }
            }
        }
        // The order-plan row appears only when online config has an image bean under this key, and
        // its click opens that bean through OrderTlClickListener.
        OnlineDataManager.OnlineNormalImageBean imageBean = OnlineConfigUtils.getNormalImageBean("xz_order_tljh", "");
        if (imageBean != null) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.ll_tl_order);
            linearLayout.setVisibility(View.VISIBLE);
            ((LinearLayout) findCachedViewById(R.id.ll_tl_order)).setOnClickListener(new OrderTlClickListener(imageBean, this));
        } else {
            LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(R.id.ll_tl_order);
            linearLayout2.setVisibility(View.GONE);
        }
        String string = ConstellationApp.getInstance().getString(R.string.base_mine_vip_tip);
        SpannableString spannableString = new SpannableString(string);
        // Two ranges of the VIP tip are colored: characters 9 and 10 (end 11 is exclusive) and 14
        // to the end, with flag 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The string must be at least
        // 14 characters long or setSpan throws; for a 20-character text the second span covers
        // indices 14 to 19.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D43B2D")), 9, 11, 33);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D43B2D")), 14, string.length(), 33);
        TextView textView = (TextView) findCachedViewById(R.id.tv_vip_tip);
        textView.setText(spannableString);
    }

    @Override
    public void lazyLoad() {
        // onResume repeats this same pair only when needRefresh is set.
        showLoading(null);
        loadUserInfo();
    }

    @Override
    public void showRecordLoading(boolean isVip) {
        // The isVip argument is not used; updateVipState reads VIP status from MMKV again.
        updateVipState();
    }

    @Override
    public void showRecordHistory(List<RecordData> data) {
    }

    @Override
    public void showRecordList(List<RecordData> data) {
    }

    @Override
    public void showRecordState(RecordData mRecordData, boolean success) {
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Repaints the header from the cached login user, then starts the presenter work. Each
     * presenter call is skipped when presenter is null.
     */
    public final void loadUserInfo() {
        FrameLayout frameLayout;
        int visibility;
        TalvavanUserInFo userInfo = LoginMsgHandler.getMsgHandler().userInfo;
        if (userInfo != null) {
            // The avatar loads into both the round icon, with a default drawable, and the blurred
            // background.
            ImageLoader.Holder.INSTANCE.loadImage(getActivity(), userInfo.getAvatar(), (ImageView) findCachedViewById(R.id.iv_icon), R.drawable.xz_default_data_icon);
            LiveImageLoader.loadBlurImage(LiveImageLoader.instance, getContext(), userInfo.getAvatar(), (ImageView) findCachedViewById(R.id.vIvIconBg), null, 0.0f, 0.0f, 56);
            TextView textView = (TextView) findCachedViewById(R.id.tv_user_name);
            textView.setText(userInfo.getNickName());
            int gender = userInfo.getGender();
            // Gender 0 selects the woman icon and 1 the man icon; any other value leaves the
            // previous icon in place.
            if (gender != 0) {
                if (gender == 1) {
                    ((ImageView) findCachedViewById(R.id.iv_sex)).setImageResource(R.drawable.xz_icon_man);
                }
            } else {
                ((ImageView) findCachedViewById(R.id.iv_sex)).setImageResource(R.drawable.xz_icon_woman);
            }
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the not-logged-in overlay hides
            // when a user is cached and shows otherwise.
            frameLayout = (FrameLayout) findCachedViewById(R.id.vFlNoLogin);
            visibility = 8;
        } else {
            frameLayout = (FrameLayout) findCachedViewById(R.id.vFlNoLogin);
            visibility = 0;
        }
        frameLayout.setVisibility(visibility);
        MyContract.Presenter contractPresenter = (MyContract.Presenter) this.presenter;
        if (contractPresenter != null) {
            MyPresenter myPresenter = (MyPresenter) contractPresenter;
            // requestUserInfo runs for guests too; only the profile save below requires login.
            myPresenter.requestUserInfo();
        }
        MyContract.Presenter contractPresenter2 = (MyContract.Presenter) this.presenter;
        if (contractPresenter2 != null) {
            MyPresenter myPresenter2 = (MyPresenter) contractPresenter2;
            // A logged-in state with no cached user sends all six profile fields as empty strings.
            if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                TalvavanUserInFo loginUser = LoginMsgHandler.getMsgHandler().userInfo;
                String genderText;
                String birthProvince;
                String birthCity;
                String birthArea;
                String nickName;
                String birthday;
                if (loginUser != null) {
                    int gender2 = loginUser.getGender();
                    // Gender maps like the icon above: 0 to "female", 1 to "male", anything else
                    // to "unknow".
                    if (gender2 != 0) {
                        if (gender2 != 1) {
                            genderText = "unknow";
                        } else {
                            genderText = "male";
                        }
                    } else {
                        genderText = "female";
                    }
                    birthProvince = loginUser.getBirthProvince();
                    birthCity = loginUser.getBirthCity();
                    birthArea = loginUser.getBirthArea();
                    nickName = loginUser.getNickName();
                    // The birthday goes through DateUtils.formatCompact before being sent.
                    birthday = DateUtils.INSTANCE.formatCompact(loginUser.getBirthday());
                } else {
                    genderText = "";
                    birthProvince = "";
                    birthCity = "";
                    birthArea = "";
                    nickName = "";
                    birthday = "";
                }
                // The save result is delivered to a ChartCallback wrapping the presenter.
                HttpApi.instance.saveBasicProfile(genderText, birthProvince, birthCity, birthArea, nickName, birthday, new ChartCallback(myPresenter2));
            }
        }
        // In debug builds, records load only while the MMKV flag kv_base_is_init_vip is true. That
        // flag defaults to true and also counts as true when MMKV is missing. Release builds
        // always load them.
        if (LogUtil.debug) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null ? mmkv.decodeBool("kv_base_is_init_vip", true) : true) {
                MyContract.Presenter contractPresenter3 = (MyContract.Presenter) this.presenter;
                if (contractPresenter3 != null) {
                    contractPresenter3.loadRecords();
                }
            }
        } else {
            MyContract.Presenter contractPresenter4 = (MyContract.Presenter) this.presenter;
            if (contractPresenter4 != null) {
                contractPresenter4.loadRecords();
            }
        }
        // Reset last, so onResume stops reloading until something sets the flag again.
        this.needRefresh = false;
    }

    @Override
    public void showCountdown(String dateStr, long time, int position) {
    }

    @Override
    public void showRecordShare(String firstText, String secondText, String thirdText) {
    }

    /**
     * Three outcomes. A logged-in VIP hides the rl_vip banner and shows the tag with the VIP icon.
     * A logged-in non-VIP shows both with the non-VIP icon. Guests hide both. With no activity,
     * the visibility changes still apply but the tag's drawable is left as it was.
     */
    public final void updateVipState() {
        RelativeLayout relativeLayout;
        ImageView imageView;
        Resources resources;
        int drawableId;
        Activity activity;
        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            MMKV mmkv = MMKV.defaultMMKV();
            // VIP status is the MMKV flag kv_base_is_vip, false when the key is missing or MMKV is
            // unavailable.
            if (mmkv != null ? mmkv.decodeBool("kv_base_is_vip", false) : false) {
                RelativeLayout relativeLayout2 = (RelativeLayout) findCachedViewById(R.id.rl_vip);
                relativeLayout2.setVisibility(View.GONE);
                ImageView imageView2 = (ImageView) findCachedViewById(R.id.iv_vip_tag);
                imageView2.setVisibility(View.VISIBLE);
                Activity activity2 = getActivity();
                if (activity2 == null) {
                    return;
                }
                ImageView imageView3 = (ImageView) findCachedViewById(R.id.iv_vip_tag);
                imageView3.setBackground(activity2.getResources().getDrawable(R.drawable.base_mine_vip_icon));
                return;
            }
            relativeLayout = (RelativeLayout) findCachedViewById(R.id.rl_vip);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView4 = (ImageView) findCachedViewById(R.id.iv_vip_tag);
            imageView4.setVisibility(View.VISIBLE);
            activity = getActivity();
            if (activity == null) {
                return;
            }
            imageView = (ImageView) findCachedViewById(R.id.iv_vip_tag);
            resources = activity.getResources();
            drawableId = R.drawable.base_mine_unvip_icon;
        } else {
            relativeLayout = (RelativeLayout) findCachedViewById(R.id.rl_vip);
            relativeLayout.setVisibility(View.GONE);
            imageView = (ImageView) findCachedViewById(R.id.iv_vip_tag);
            imageView.setVisibility(View.GONE);
            return;
        }
        // Only the logged-in non-VIP path reaches this, having set imageView, resources and
        // drawableId above.
        imageView.setBackground(resources.getDrawable(drawableId));
    }

    /**
     * Checks viewCache first, otherwise searches under getView() and stores whatever findViewById
     * returns. Returns null before the fragment has a view. A stored null looks like a miss, so
     * that id is searched again on the next call. Callers that cast and dereference the result
     * directly depend on the view hierarchy existing.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Counts messages with is_read equal to 0 in MessageApi.messages, where a null list counts as
     * zero. The badge hides at zero and shows otherwise, and its text is set to the count either
     * way. Example: 5 messages with 3 unread give a visible badge reading "3".
     */
    public final void updateNotifyBadge() {
        List<SystemMessageData> list = MessageApi.messages;
        int count = 0;
        int unreadCount = 0;
        if (list != null) {
            int size = list.size();
            for (int index = 0; index < size; index++) {
                if (list.get(index).is_read() == 0) {
                    unreadCount++;
                }
            }
        }
        TextView textView = (TextView) findCachedViewById(R.id.vTvNotify);
        if (unreadCount == 0) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        TextView textView2 = (TextView) findCachedViewById(R.id.vTvNotify);
        if (textView2 != null) {
            List<SystemMessageData> list2 = MessageApi.messages;
            if (list2 != null) {
                int size2 = list2.size();
                for (int index = 0; index < size2; index++) {
                    if (list2.get(index).is_read() == 0) {
                        count++;
                    }
                }
            }
            textView2.setText(String.valueOf(count));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is ignored, so only the "msg_id" extra decides whether
        // this runs.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getStringExtra("msg_id") != null) {
            FragmentActivity activity = getActivity();
            // Only a ConstellationMainActivity host is told; any other host counts as null and
            // nothing happens.
            if (!(activity instanceof ConstellationMainActivity)) {
                activity = null;
            }
            ConstellationMainActivity constellationMainActivity = (ConstellationMainActivity) activity;
            if (constellationMainActivity != null) {
                // Passes the rb_weather id to the host's showLiveStatus.
                constellationMainActivity.showLiveStatus(R.id.rb_weather);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Views held in viewCache belong to the destroyed hierarchy, so they are dropped and the
        // next lookup searches the new view.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing runs while the fragment is not visible. On a visible resume the badge and VIP
        // state always refresh, and user info reloads only when needRefresh is set.
        if (isVisible()) {
            updateNotifyBadge();
            if (this.needRefresh) {
                showLoading(null);
                loadUserInfo();
            }
            updateVipState();
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void showUserInfo(LiveUserInfo liveUserInfo, String message) {
        // Counts are shown as label, two spaces, number, e.g. a follow count of 12 ends in "  12".
        if (liveUserInfo != null) {
            TextView textView = (TextView) findCachedViewById(R.id.vTvAttention);
            textView.setText(getString(R.string.xz_live_fans_follow) + "  " + liveUserInfo.getFollow_num());
            TextView textView2 = (TextView) findCachedViewById(R.id.vTvFans);
            textView2.setText(getString(R.string.xz_live_fans_fans) + "  " + liveUserInfo.getFans_num());
            // Type 2 shows the live manager entry, three fan dividers, a line and the fans
            // counter, and sets isTeacher. Any other type hides them all and clears isTeacher.
            if (liveUserInfo.getType() == 2) {
                this.isTeacher = true;
                LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.vLlLiveManager);
                linearLayout.setVisibility(View.VISIBLE);
                View fansDivider1 = findCachedViewById(R.id.vVFans1);
                fansDivider1.setVisibility(View.VISIBLE);
                View fansDivider2 = findCachedViewById(R.id.vVFans2);
                fansDivider2.setVisibility(View.VISIBLE);
                View fansDivider3 = findCachedViewById(R.id.vVFans3);
                fansDivider3.setVisibility(View.VISIBLE);
                View line = findCachedViewById(R.id.vVLine);
                line.setVisibility(View.VISIBLE);
                TextView textView3 = (TextView) findCachedViewById(R.id.vTvFans);
                textView3.setVisibility(View.VISIBLE);
                return;
            }
            this.isTeacher = false;
            LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(R.id.vLlLiveManager);
            linearLayout2.setVisibility(View.GONE);
            View fansDivider1 = findCachedViewById(R.id.vVFans1);
            fansDivider1.setVisibility(View.GONE);
            View fansDivider2 = findCachedViewById(R.id.vVFans2);
            fansDivider2.setVisibility(View.GONE);
            View fansDivider3 = findCachedViewById(R.id.vVFans3);
            fansDivider3.setVisibility(View.GONE);
            View line = findCachedViewById(R.id.vVLine);
            line.setVisibility(View.GONE);
            TextView textView4 = (TextView) findCachedViewById(R.id.vTvFans);
            textView4.setVisibility(View.GONE);
            return;
        }
        // With no live user, both counters read 0 and the manager entry hides. isTeacher, the
        // dividers and the fans counter's visibility keep their previous state.
        TextView textView5 = (TextView) findCachedViewById(R.id.vTvAttention);
        textView5.setText(getString(R.string.xz_live_fans_follow) + "  0");
        TextView textView6 = (TextView) findCachedViewById(R.id.vTvFans);
        textView6.setText(getString(R.string.xz_live_fans_fans) + "  0");
        LinearLayout linearLayout3 = (LinearLayout) findCachedViewById(R.id.vLlLiveManager);
        linearLayout3.setVisibility(View.GONE);
    }

    /**
     * Carries no state; its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
