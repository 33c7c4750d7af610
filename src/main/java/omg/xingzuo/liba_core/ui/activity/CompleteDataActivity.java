/*
 * Collects the birth time, birth place, current place and gender for a first-login user, then
 * hands them on to finish login. The user record comes in as the "user_info" intent extra and is
 * edited in place. Presenter callbacks write the place and time fields, the sex radio group writes
 * gender, and each write ends with showUserInfo redrawing every field from the record. Taps on the
 * text fields and the next button go to the WelcomeContract presenter. When onTalvavanLogin gets a
 * non-null result, the main screen opens and every login and welcome screen on the stack is
 * closed.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.annotation.SuppressLint;
import app.util2.CommonUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

import app.presenter.view.TalvavanLoginView;
import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.ActivityStack;
import app.constellation.util.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.WelcomeContract;
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

public final class CompleteDataActivity extends BaseMvpActivity implements TalvavanLoginView {

    /**
     * Shared record that every callback mutates. It stays null if the intent has no "user_info",
     * and then each setter callback and showUserInfo do nothing.
     */
    public TalvavanUserInFo userInfo;
    /**
     * One listener serves all five clickable views and dispatches on view id. A null view, or an
     * id matching no branch, falls through every branch and is ignored.
     */
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Integer id = view != null ? view.getId() : null;
            if (id != null && id.intValue() == R.id.tv_born_time) {
                // Each branch fetches the presenter again and skips the call when it is null, so a
                // tap made before the presenter exists does nothing.
                WelcomeContract.Presenter presenter = presenterOf(CompleteDataActivity.this);
                if (presenter != null) {
                    presenter.loadWelcome();
                }
            } else if (id != null && id.intValue() == R.id.tv_born_location) {
                WelcomeContract.Presenter presenter = presenterOf(CompleteDataActivity.this);
                if (presenter != null) {
                    presenter.checkPermissions();
                }
            } else if (id != null && id.intValue() == R.id.tv_now_location) {
                WelcomeContract.Presenter presenter = presenterOf(CompleteDataActivity.this);
                if (presenter != null) {
                    presenter.requestPermissions();
                }
            } else if (id != null && id.intValue() == R.id.tv_next_step) {
                WelcomeContract.Presenter presenter = presenterOf(CompleteDataActivity.this);
                if (presenter != null) {
                    // Sends the record as edited so far, with true as the result flag.
                    presenter.onLoginResult(true, CompleteDataActivity.this.userInfo);
                }
            } else if (id != null && id.intValue() == R.id.iv_back) {
                CompleteDataActivity.this.finish();
            }
        }
    };
    /**
     * Created lazily by getCachedView; maps boxed view ids to the views found for them.
     */
    public HashMap viewCache;

    /**
     * Casts the base presenter field to the contract type. A null field gives null, which each
     * click branch checks.
     */
    public static final WelcomeContract.Presenter presenterOf(CompleteDataActivity activity) {
        return (WelcomeContract.Presenter) activity.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_complete_data;
    }

    @Override
    public void initView() {
        topBar.setVisible(false);
        // tint the status bar transparent
        int colorId = R.color.oms_mmc_transparent;
        // getColor(int, Theme) exists only from API 23, so older releases use the one-argument
        // form. Both resolve the same transparent color resource.
        CommonUtils.applyStatusBarTint(this, Build.VERSION.SDK_INT >= 23
                ? ConstellationApp.getInstance().getResources().getColor(colorId, null)
                : ConstellationApp.getInstance().getResources().getColor(colorId));

        // A missing extra gives null, which leaves the screen showing its layout defaults.
        userInfo = (TalvavanUserInFo) getIntent().getSerializableExtra("user_info");
        showUserInfo();
        // Logs the page-show event each time initView runs.
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_information_page2_show：首次登录-出生信息页", "首次登录-出生信息页");
    }

    @Override
    public void initListener() {
        TextHelper textHelper = TextHelper.INSTANCE;
        TextView careView = (TextView) getCachedView(R.id.tv_care);
        // Styles the care text from two string resources and a highlight color through TextHelper.
        textHelper.highlightText(careView,
                ConstellationApp.getInstance().getResources().getString(R.string.constellation_complete_data_care_nice),
                ConstellationApp.getInstance().getResources().getString(R.string.constellation_complete_data_care_nice_center),
                R.color.constellation_color_ff6183, null);
    }

    @Override
    public void initData() {
        ((TextView) getCachedView(R.id.tv_born_time)).setOnClickListener(this.clickListener);
        ((ImageView) getCachedView(R.id.iv_back)).setOnClickListener(this.clickListener);
        ((TextView) getCachedView(R.id.tv_born_location)).setOnClickListener(this.clickListener);
        ((TextView) getCachedView(R.id.tv_now_location)).setOnClickListener(this.clickListener);
        ((TextView) getCachedView(R.id.tv_next_step)).setOnClickListener(this.clickListener);
        ((RadioGroup) getCachedView(R.id.rg_sex)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                TalvavanUserInFo userInfo;
                int gender;
                if (checkedId == R.id.rb_woman) {
                    userInfo = CompleteDataActivity.this.userInfo;
                    if (userInfo == null) {
                        return;
                    }
                    gender = 0;
                } else {
                    if (checkedId != R.id.rb_man) {
                        return;
                    }
                    userInfo = CompleteDataActivity.this.userInfo;
                    if (userInfo == null) {
                        return;
                    }
                    gender = 1;
                }
                userInfo.setGender(gender);
            }
        });
    }

    @Override
    public void showTalvavanMessage(String cropPath) {
    }

    @Override
    public void showTalvavanDialog(String province, String city, String area) {
        // Writes the three parts into the birth-place fields, then redraws. With no record the
        // values are dropped.
        TalvavanUserInFo userInfo = this.userInfo;
        if (userInfo != null) {
            userInfo.setBirthProvince(province);
            userInfo.setBirthCity(city);
            userInfo.setBirthArea(area);
            showUserInfo();
        }
    }

    @Override
    public void showTalvavanError(String province, String city, String area) {
        // Same as showTalvavanDialog, but writes the current-place fields, which feed
        // tv_now_location instead of tv_born_location.
        TalvavanUserInFo userInfo = this.userInfo;
        if (userInfo != null) {
            userInfo.setProvince(province);
            userInfo.setCity(city);
            userInfo.setArea(area);
            showUserInfo();
        }
    }

    @Override
    public void showTalvavanCountdown(String date, long time, int timezone) {
        TalvavanUserInFo userInfo = this.userInfo;
        if (userInfo != null) {
            // Only the numeric time and timezone are stored. The date string is unused, because
            // showUserInfo formats the time itself.
            userInfo.setBirthday(time);
            userInfo.setTimezone(timezone);
            showUserInfo();
        }
    }

    @Override
    public void onTalvavanLogin(TalvavanUserInFo result) {
        // A null result leaves this screen open and starts nothing.
        if (result != null) {
            startActivity(new Intent(this, ConstellationMainActivity.class));
            // close every LoginActivity still on the stack
            Stack<Activity> loginStack = ActivityStack.activities;
            if (loginStack != null) {
                // Iterator.remove lets entries be dropped while walking the stack. Removing
                // through the Stack itself inside this loop would throw
                // ConcurrentModificationException.
                Iterator<Activity> iterator = loginStack.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    // Exact class match, so subclasses of LoginActivity are not closed.
                    if (Intrinsics.areEqual(activity.getClass(), LoginActivity.class)) {
                        iterator.remove();
                        activity.finish();
                    }
                }
            }
            // close every WelcomeActivity still on the stack
            Stack<Activity> welcomeStack = ActivityStack.activities;
            if (welcomeStack != null) {
                Iterator<Activity> iterator = welcomeStack.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (Intrinsics.areEqual(activity.getClass(), WelcomeActivity.class)) {
                        iterator.remove();
                        activity.finish();
                    }
                }
            }
            // Closes this screen too, so going back from the main screen does not return here.
            finish();
        }
    }

    @Override
    public void onTalvavanUserInfo(TalvavanUserInFo user) {
    }

    @Override
    public void onTalvavanDone() {
    }

    @SuppressLint("SetTextI18n")
    public final void showUserInfo() {
        TalvavanUserInFo userInfo = this.userInfo;
        if (userInfo != null) {
            // A birthday of 0 counts as unset, so tv_born_time keeps whatever text it already had.
            if (userInfo.getBirthday() != 0L) {
                TextView textView = (TextView) getCachedView(R.id.tv_born_time);
                long birthday = userInfo.getBirthday();
                // birthday is stored in seconds
                String text = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                        .format(new Date(birthday * 1000L));
                textView.setText(text);
            }
            TextView bornLocationView = (TextView) getCachedView(R.id.tv_born_location);
            // Province, city and area are joined by single spaces. StringBuilder writes a null
            // part as the four letters null.
            bornLocationView.setText(new StringBuilder().append(userInfo.getBirthProvince()).append(" ")
                    .append(userInfo.getBirthCity()).append(" ").append(userInfo.getBirthArea()).toString());
            TextView nowLocationView = (TextView) getCachedView(R.id.tv_now_location);
            nowLocationView.setText(new StringBuilder().append(userInfo.getProvince()).append(" ")
                    .append(userInfo.getCity()).append(" ").append(userInfo.getArea()).toString());
            // Gender 0 or 1 checks the matching button, which fires the sex listener and writes
            // the same value back. Gender 2 clears the selection, and that listener call gets -1
            // and changes nothing. Any other value leaves the group as it is.
            switch (userInfo.getGender()) {
                case 0:
                    ((RadioGroup) getCachedView(R.id.rg_sex)).check(R.id.rb_woman);
                    return;
                case 1:
                    ((RadioGroup) getCachedView(R.id.rg_sex)).check(R.id.rb_man);
                    return;
                case 2:
                    ((RadioGroup) getCachedView(R.id.rg_sex)).clearCheck();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // The presenter that presenterOf casts to WelcomeContract.Presenter.
        return new WelcomePresenter();
    }

    /**
     * Looks up each id once and caches the view. A null from findViewById is stored too, but get
     * then returns null again, so a missing view is searched for on every call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public BaseView createView() {
        return this;
    }
}
