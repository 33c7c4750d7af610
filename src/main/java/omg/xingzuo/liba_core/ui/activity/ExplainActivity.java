/*
 * Shows the viewer's star sign with its icon, name and description, taking the birthday from the
 * logged-in user's info or, when nobody is logged in, from an example record built by
 * RecordManager. All three views are filled through ConstellationUtil, keyed by the sign derived
 * from that birthday. The start button opens CreateAstrolabeActivity, finishes every
 * WelcomeActivity and CompleteDataActivity held in AppActivityManager's shared stack, and then
 * closes this screen. When the presenter exists and an access token is present, initListener sends
 * a signed POST to the user-join path. Views are looked up once and kept in viewCache.
 */
package omg.xingzuo.liba_core.ui.activity;

import pay.order.OrderApi;

import android.app.Activity;
import app.util2.CommonUtils;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.constellation2.ConstellationApp;
import app.constellation2.ApiConfig;
import app.activity.manager.AppActivityManager;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.login2.HttpApi;
import app.lib.core.mvp.callback.PostRequestCallback;
import app.presenter.view.TalvavanLoginView;
import app.constellation.ConstellationUtil;
import app.constellation.RecordManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.WelcomeContract;
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter;

import app.login.LoginMsgHandler;
import lib.core.util.ViewClickListener;

public final class ExplainActivity extends BaseMvpActivity implements TalvavanLoginView {

    /**
     * Maps a boxed layout id to its View. It is created on the first call to findCachedViewById.
     */
    public HashMap viewCache;

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // initListener casts this presenter to WelcomeContract.Presenter, so it must implement
        // that contract.
        return new WelcomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_explain;
    }

    @Override
    public void initView() {
        int colorRes = R.color.oms_mmc_transparent;
        // The getColor(int, Theme) overload exists from API 23, so older devices use the
        // single-argument form. Both resolve the same transparent colour.
        CommonUtils.applyStatusBarTint(this, Build.VERSION.SDK_INT >= 23
                ? ConstellationApp.getInstance().getResources().getColor(colorRes, null)
                : ConstellationApp.getInstance().getResources().getColor(colorRes));
        // Hides the title bar inherited from the base activity, so the layout draws under the
        // tinted status bar.
        topBar.setVisible(false);

        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        if (msgHandler.isLoggedIn()) {
            // If the handler or its userInfo is null, the method returns before any view is set,
            // leaving the layout's default content.
            LoginMsgHandler loginHandler = LoginMsgHandler.getMsgHandler();
            if (loginHandler == null) {
                return;
            }
            TalvavanUserInFo data = loginHandler.userInfo;
            if (data == null) {
                return;
            }
            ((ImageView) findCachedViewById(R.id.iv_xz)).setImageResource(ConstellationUtil.getSignSmallIconRes(ConstellationUtil.getConstellationKey(data.getBirthday())));
            TextView tv_xz_name = (TextView) findCachedViewById(R.id.tv_xz_name);
            tv_xz_name.setText(ConstellationUtil.getConstellationName(ConstellationUtil.getConstellationKey(Long.valueOf(data.getBirthday()))));

            TextView tv_content = (TextView) findCachedViewById(R.id.tv_content);
            tv_content.setText(ConstellationUtil.getConstellationDescription(ConstellationUtil.getConstellationKey(Long.valueOf(data.getBirthday()))));
        } else {
            // With no login, an example record from RecordManager supplies the birthday, so the
            // screen still shows a sign.
            RecordData record = RecordManager.instance.buildExampleRecord();
            ((ImageView) findCachedViewById(R.id.iv_xz)).setImageResource(ConstellationUtil.getSignSmallIconRes(ConstellationUtil.getConstellationKey(record.getBirthday())));
            TextView tv_xz_name = (TextView) findCachedViewById(R.id.tv_xz_name);
            tv_xz_name.setText(ConstellationUtil.getConstellationName(ConstellationUtil.getConstellationKey(Long.valueOf(record.getBirthday()))));

            TextView tv_content = (TextView) findCachedViewById(R.id.tv_content);
            tv_content.setText(ConstellationUtil.getConstellationDescription(ConstellationUtil.getConstellationKey(Long.valueOf(record.getBirthday()))));
        }
    }

    @Override
    public void initData() {
        ((TextView) findCachedViewById(R.id.tv_start_analyze)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The next screen is started before the older screens and this one are finished,
                // so the task never runs out of activities in between.
                CreateAstrolabeActivity.Companion.start(ExplainActivity.this, false);
                // 关闭欢迎页和完善资料页
                Stack<Activity> welcomeStack = AppActivityManager.activityStack;
                if (welcomeStack != null) {
                    // Removing through the iterator lets entries leave the shared stack while it
                    // is walked. Calling remove on the Stack inside the loop would throw
                    // ConcurrentModificationException. The class match is exact, so subclasses are
                    // left open.
                    Iterator<Activity> iterator = welcomeStack.iterator();
                    while (iterator.hasNext()) {
                        Activity activity = iterator.next();
                        if (activity.getClass().equals(WelcomeActivity.class)) {
                            iterator.remove();
                            activity.finish();
                        }
                    }
                }
                Stack<Activity> completeDataStack = AppActivityManager.activityStack;
                if (completeDataStack != null) {
                    Iterator<Activity> iterator = completeDataStack.iterator();
                    while (iterator.hasNext()) {
                        Activity activity = iterator.next();
                        if (activity.getClass().equals(CompleteDataActivity.class)) {
                            iterator.remove();
                            activity.finish();
                        }
                    }
                }
                // Finishing itself last closes this screen after the welcome and complete-data
                // screens are gone.
                finish();
            }
        });
        ((ImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        WelcomeContract.Presenter welcomePresenter = (WelcomeContract.Presenter) this.presenter;
        if (welcomePresenter != null) {
            LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
            String token = msgHandler.getAccessToken();
            // The join request is sent only for a non-empty token. A null or empty token skips it
            // without an error.
            if (!(token == null || token.length() == 0)) {
                HttpApi headerUtil = HttpApi.instance;
                PostRequestCallback callback = new PostRequestCallback();
                String url = ApiConfig.API_BASE_URL + ApiConfig.userJoinPath;
                PostRequest postRequest = new PostRequest<>(url);
                // Headers are added in this order: default headers, then HMAC headers computed
                // from the method name (for example "POST"), a null body and the join path, then
                // token headers.
                Request request = (PostRequest) postRequest.headers(headerUtil.defaultHeaders());
                String method = postRequest.getMethod().toString();
                ((PostRequest) ((PostRequest) request.headers(OrderApi.buildHmacHeaders(null, method, ApiConfig.userJoinPath)))
                        .headers(headerUtil.tokenHeaders()))
                        .execute(callback);
            }
        }
    }

    /**
     * On the first call for an id, this runs findViewById and stores the result. Later calls
     * return the stored view. A null result is stored too, but because get then returns null, the
     * lookup runs again on the next call.
     */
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
     * The TalvavanLoginView callbacks below have no work to do on this screen.
     */
    @Override
    public void onTalvavanDone() {

    }

    @Override
    public void onTalvavanLogin(TalvavanUserInFo talvavanUserInFo) {

    }

    @Override
    public void onTalvavanUserInfo(TalvavanUserInFo talvavanUserInFo) {

    }

    @Override
    public void showTalvavanMessage(String cropPath) {
    }

    @Override
    public void showTalvavanCountdown(String date, long timeMillis, int type) {
    }

    @Override
    public void showTalvavanDialog(String firstText, String secondText, String thirdText) {
    }

    @Override
    public void showTalvavanError(String firstText, String secondText, String thirdText) {
    }
}
