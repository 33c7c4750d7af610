/*
 * Settings screen that shows, hides and wires up its rows from a remote config value, the debug
 * flag and the login state, then routes every row tap through one shared click listener. Layout
 * comes from getLayoutId; initView sets visibility and seeds the debug toggles; initData attaches
 * listeners; initListener fills the version and cache-size labels. All view lookups go through
 * findCachedView, so each id is searched once and reused. The RecordDetailView callbacks required
 * by the presenter contract have empty bodies. Debug toggles persist their state through separate
 * listener classes, and logout and clear-cache each run a fixed sequence of cache, session and
 * preference resets.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.annotation.SuppressLint;
import app.util2.CommonUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.activity.manager.YoungConfig;
import common.util.log.LogUtil;
import lib.core.util.ViewClickListener;
import app.support.AnalyticsHelper;

import app.presenter.view.RecordDetailView;
import app.constellation.RemindCache;
import app.constellation.ShareHelper;
import app.constellation.util.ThreadPoolManager;
import app.constellation.util.MmkvHelper;
import app.constellation.util.AppInfoKt;
import app.constellation.util.DialogFactory;
import app.constellation2.ConstellationApp;
import app.constellation2.ApiConfig;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.login2.WebIntentParamsKt;
import app.live.core.LiveServiceManager;
import sdk.session.store.user.data.SessionStore;
import app.login.LoginMsgHandler;
import login.request.AccountApi;
import sdk.service.push.core.PushHelper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.utils.AppUtils;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;
import omg.xingzuo.liba_live.bean.LiveUserInfo;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.liba_young.activity.YoungPatternSettingActivity;

/**
 * 设置页面.
 *
 */
public final class SettingActivity extends  BaseMvpActivity implements RecordDetailView {

    /**
     * Lazily created by findCachedView; maps a view id, boxed as an Integer key, to the View that
     * findViewById returned for it.
     */
    public HashMap viewCache;

    /**
     * Every RecordDetailView callback in this class has an empty body, so results the presenter
     * delivers through them leave this screen unchanged.
     */
    @Override
    public void showRecordLoading(boolean isVip) {
    }

    @Override
    public void showRecord(RecordData recordData) {

    }

    @Override
    public void showRecordState(RecordData mRecordData, boolean flag) {

    }

    @Override
    public void showRecordTitle(String title) {

    }

    @Override
    public void showUserInfo(LiveUserInfo info, String extra) {

    }

    @Override
    public void showCountdown(String dateStr, long time, int type) {

    }

    @Override
    public void showRecordList(List<RecordData> data) {

    }

    @Override
    public void showRecordText(String recordId) {

    }

    @Override
    public void showRecordHistory(List<RecordData> data) {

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
    public int getLayoutId() {
        return R.layout.constellation_activity_setting;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setTitle(R.string.constellation_setting);


        // An unset key yields the "" default, which falls into the hidden branch below.
        String show_type = CommonUtils.getConfigValue("youthModelShowType", "");
        // 配置为“1”或“0”时显示青少年模式入口，否则隐藏
        if ("1".equals(show_type) || "0".equals(show_type)) {
            findCachedView(R.id.view_young_line).setVisibility(View.VISIBLE);
            findCachedView(R.id.ll_youth).setVisibility(View.VISIBLE);
        } else {
            findCachedView(R.id.view_young_line).setVisibility(View.GONE);
            findCachedView(R.id.ll_youth).setVisibility(View.GONE);
        }

        // Debug-only block: shows the push registration id and the logged-in user id in an
        // editable field so they can be copied, and exposes the Umeng test checkbox and both VIP
        // switches.
        if (LogUtil.debug) {
            findCachedView(R.id.ll_umeng).setVisibility(View.VISIBLE);
            findCachedView(R.id.ll_token).setVisibility(View.VISIBLE);
            findCachedView(R.id.ll_url).setVisibility(View.VISIBLE);
            PushHelper pushHelper = PushHelper.getInstance();
            String registrationId = PushAgent.getInstance(this).getRegistrationId();
            // When the registration id is empty, the text still carries the Umeng label line with
            // nothing after it.
            String token = "友盟:\n" + (!TextUtils.isEmpty(registrationId) ? registrationId : "");
            ((EditText) findCachedView(R.id.et_token)).setText(token + "\n" + "userId:" + "\n" + LoginMsgHandler.getMsgHandler().getUserId());
            Object umengTest = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "sp_is_open_umeng_test", Boolean.FALSE);
            // A stored value that is not a Boolean becomes null and then false, so a wrongly typed
            // preference shows the box unchecked instead of throwing ClassCastException.
            Boolean umengTestOpen = umengTest instanceof Boolean ? (Boolean) umengTest : null;
            ((CheckBox) findCachedView(R.id.vCbUm)).setChecked(umengTestOpen != null ? umengTestOpen : false);
            findCachedView(R.id.ll_vip_test).setVisibility(View.VISIBLE);
            // Each switch is set from MMKV before its listener is attached, so this initial
            // setChecked does not trigger a write back to storage; if defaultMMKV returns null the
            // switch falls back to the same default as the decodeBool call.
            MMKV mmkv = MMKV.defaultMMKV();
            ((SwitchCompat) findCachedView(R.id.sc_vip)).setChecked(mmkv != null ? mmkv.decodeBool("kv_base_is_vip", false) : false);
            ((SwitchCompat) findCachedView(R.id.sc_vip)).setOnCheckedChangeListener(new VipCheckListener());

            findCachedView(R.id.ll_vip_init).setVisibility(View.VISIBLE);
            // Unlike the VIP switch, this one defaults to true both when the key is missing and
            // when MMKV is unavailable.
            MMKV mmkvInit = MMKV.defaultMMKV();
            ((SwitchCompat) findCachedView(R.id.sc_vip_init)).setChecked(mmkvInit != null ? mmkvInit.decodeBool("kv_base_is_init_vip", true) : true);
            ((SwitchCompat) findCachedView(R.id.sc_vip_init)).setOnCheckedChangeListener(new VipInitCheckListener());

        } else {
            // Only these three rows are hidden here; the VIP test rows keep whatever visibility
            // the layout gives them.
            findCachedView(R.id.ll_umeng).setVisibility(View.GONE);
            findCachedView(R.id.ll_token).setVisibility(View.GONE);
            findCachedView(R.id.ll_url).setVisibility(View.GONE);
        }

        ((EditText) findCachedView(R.id.et_url)).setHint("当前正服环境");
        ((TextView) findCachedView(R.id.vTvAbout)).setText(AppInfoKt.replaceAppName(((TextView) findCachedView(R.id.vTvAbout)).getText().toString()));
        // The cancel-account row, the logout button and their divider are toggled together, so a
        // logged-out user sees none of the account actions.
        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            findCachedView(R.id.ll_cancel_user).setVisibility(View.VISIBLE);
            findCachedView(R.id.tv_out_login).setVisibility(View.VISIBLE);
            findCachedView(R.id.vViewCancelUser).setVisibility(View.VISIBLE);
        } else {
            findCachedView(R.id.ll_cancel_user).setVisibility(View.GONE);
            findCachedView(R.id.tv_out_login).setVisibility(View.GONE);
            findCachedView(R.id.vViewCancelUser).setVisibility(View.GONE);
        }
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public void initData() {
        // All seven views share one listener that branches on view id; the Umeng checkbox listener
        // is attached only in debug, matching initView, where that row is shown only in debug.
        findCachedView(R.id.tv_go_to_url).setOnClickListener(clickListener);
        findCachedView(R.id.ll_share).setOnClickListener(clickListener);
        findCachedView(R.id.ll_cancel_user).setOnClickListener(clickListener);
        findCachedView(R.id.ll_about).setOnClickListener(clickListener);
        findCachedView(R.id.ll_cache).setOnClickListener(clickListener);
        findCachedView(R.id.ll_youth).setOnClickListener(clickListener);
        findCachedView(R.id.tv_out_login).setOnClickListener(clickListener);
        if (LogUtil.debug){
            ((CheckBox) findCachedView(R.id.vCbUm)).setOnCheckedChangeListener(UmengTestCheckListener.INSTANCE);
        }
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void initListener() {
        // If the package lookup fails, the version label is set to an empty string instead of
        // leaving the screen uninitialized.
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        ((TextView) findCachedView(R.id.tv_version)).setText(versionName);
        ((TextView) findCachedView(R.id.tv_cache)).setText(getString(R.string.constellation_format_cache, AppUtils.INSTANCE.getCacheSize(this)));
    }

    // 按 id 缓存已查找到的 View
    public View findCachedView(int id) {
        // The map is created on first use, so the cache is empty until a lookup happens.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            // A null result is stored too, but get then returns null again, so a missing id is
            // searched again on every call.
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {


            // A null view maps to -1, which matches none of the branches below, so the click is
            // ignored.
            int view_id = view != null ? view.getId() : -1;

            if (view_id == R.id.ll_share) {
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_share_share：分享", "share_source:分享app");
                // The share callback shows whatever data string the share result carries as a
                // toast, for success and failure alike.
                ShareHelper.shareApp$default(ShareHelper.instance, SettingActivity.this, 0, ApiConfig.STAR_PICK_URL, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareResult(String platformName, int resultCode, String data) {
                        showToast(data);
                    }
                },null,null, 48);
            } else if (view_id == R.id.ll_about) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            } else if (view_id == R.id.tv_out_login) {
                DialogFactory.DialogBuilder.buildDialogWithDefaults(DialogFactory.instance, SettingActivity.this, SettingActivity.this.getString(R.string.constellation_dialog_title), SettingActivity.this.getString(R.string.constellation_dialog_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Logout order: stop the live service, clear reminder caches and the
                        // session store, blank the stored token, log out through the handler, then
                        // reset the VIP flag and order id so the next user does not inherit them;
                        // finish runs last so the toast is issued before the screen closes.
                        dialog.dismiss();
                        SettingActivity act = SettingActivity.this;
                        LiveServiceManager.instance.stopLiveService(act);
                        RemindCache.instance.clearFriendWeather();
                        RemindCache.instance.clearMyFortune();
                        SessionStore.INSTANCE.clear(null, null);
                        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "xz_sp_yqw_token", "");
                        LoginMsgHandler.getMsgHandler().logout(act);
                        //退出登录后,重置会员信息
                        MmkvHelper.INSTANCE.put("kv_base_is_vip", false);
                        LogUtil.debug("bxj","vip 保存"+false);
                        LogUtil.debug("bxj","保存的vip订单Id "+"");
                        MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "");
                        SettingActivity.this.showToast(ConstellationApp.getInstance().getResources().getString(R.string.constellation_login_exit_success));
                        SettingActivity.this.finish();
                    }
                }, false, 16).show();
            } else if (view_id == R.id.ll_cache) {
                // The loading indicator is shown on the main thread first; the deletion itself
                // runs on the shared scheduled executor after a 500 ms delay, so file I/O stays
                // off the UI thread.
                SettingActivity.this.showLoading(null);
                ThreadPoolManager.getInstance().getScheduledExecutor().schedule(new Runnable() {
                    @Override
                    public final void run() {
                        AppUtils appUtils = AppUtils.INSTANCE;
                        SettingActivity act = SettingActivity.this;
                        try {
                            appUtils.deleteDir(act != null ? act.getCacheDir() : null);
                            String externalStorageState = Environment.getExternalStorageState();
                            // "mounted" is the value of Environment.MEDIA_MOUNTED; the external
                            // cache directory is deleted only when external storage is available.
                            if ("mounted".equals(externalStorageState)) {
                                appUtils.deleteDir(act != null ? act.getExternalCacheDir() : null);
                            }
                        } catch (Exception e) {
                            // Any failure during deletion is only printed, so the UI step below
                            // still runs and the loading indicator is always dismissed.
                            e.printStackTrace();
                        }
                        // View updates and dismissing the loading indicator must happen on the
                        // main thread, so this part is posted back with runOnUiThread.
                        SettingActivity.this.runOnUiThread(new Runnable() {
                            @Override

                            public final void run() {
                                RemindCache.instance.clearFriendWeather();
                                RemindCache.instance.clearMyFortune();
                                SessionStore.INSTANCE.clear(null, null);
                                SettingActivity.this.dismissLoading();
                                TextView textView = (TextView) SettingActivity.this.findCachedView(R.id.tv_cache);

                                // The size is recomputed after deletion, so the label reflects
                                // whatever could not be removed.
                                textView.setText(SettingActivity.this.getString(R.string.constellation_format_cache, AppUtils.INSTANCE.getCacheSize(SettingActivity.this)));

                                SettingActivity.this.showToast(getString(R.string.constellation_clear_cache_success));


                            }
                        });
                    }
                },500, TimeUnit.MILLISECONDS);
            } else if (view_id == R.id.ll_cancel_user) {
                // Account cancellation is handled by the web user center, opened with the current
                // access token.
                openLoginPage(SettingActivity.this);
            } else if (view_id == R.id.tv_go_to_url) {
                // Debug-only jump: whatever text is in the URL field, including an empty string,
                // is passed unchanged to the in-app browser.
                String url = ((EditText) findCachedView(R.id.et_url)).getText().toString();
                SettingActivity act = SettingActivity.this;
                if (act != null) {
                    WebBrowserActivity.startWithParams(act, WebIntentParamsKt.createWebIntentParams(url));
                }
            } else if (view_id == R.id.ll_youth) {
                Context act = SettingActivity.this;
                // Clearing the YoungConfig instance forces it to be rebuilt; isPrivacyAgreed is
                // then set true only when the stored youth-mode flag is Boolean true, and is false
                // when it is missing or of another type.
                YoungConfig.mInstance = null;
                if (act != null) {
                    YoungConfig.isPrivacyAgreed = false;
                    Object updatePref = CommonUtils.getUpdatePref(act, "youth_is_open_young_pattern", Boolean.FALSE);
                    if (!(updatePref instanceof Boolean)) {
                        updatePref = null;
                    }
                    Boolean bool = (Boolean) updatePref;
                    if (bool != null && bool) {
                        YoungConfig.isPrivacyAgreed = true;
                    }
                    Intent intent = new Intent(act, YoungPatternSettingActivity.class);
                    act.startActivity(intent);
                }
            }
        }
    };

    // 带上当前登录 token 打开用户中心网页
    public static final void openLoginPage(SettingActivity activity) {
        // A null activity throws a NullPointerException before any URL is built.
        if (activity == null) {
            throw null;
        }
        // The URL carries the current access token and a fixed channel; when AccountApi.busy is
        // set the sandbox user-center host is used instead, and debug builds append isDebug=true,
        // so a debug sandbox call gets both changes.
        String webTokenUrl = new StringBuilder("https://user-center.app.example/#/user/login?token=").append(LoginMsgHandler.getMsgHandler().getAccessToken()).append("&channel=user_app").toString();
        if (AccountApi.busy) {
            webTokenUrl = new StringBuilder("https://sandbox-user-center.app.example/#/user/login?token=").append(LoginMsgHandler.getMsgHandler().getAccessToken()).append("&channel=user_app").toString();
        }
        if (LogUtil.debug) {
            webTokenUrl = webTokenUrl + "&isDebug=true";
        }
        // Opening the page is delegated to the login handler's callback rather than started here.
        LoginMsgHandler.getMsgHandler().loginCallback.openUrl(activity, webTokenUrl);
    }


}
