/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birth time, birth place and
 * current place) and lets each row be changed. initView works on a clone of the LoginMsgHandler
 * user info. Row taps go to the presenter or, for the nickname, to NormalEditActivity for a
 * result. Changed values come back through the TalvavanLoginView callbacks and onActivityResult.
 * Each of these updates the working copy, refreshes the matching text or image and passes the copy
 * to presenter.onLoginResult(true, info). Every update is skipped while userInfo is null.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import lib.core.util.ViewClickListener;

import app.constellation.ui.GenderRadioListener;
import app.presenter.view.TalvavanLoginView;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import media.image.ImageLoader;
import app.login.LoginMsgHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.WelcomeContract;
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter;

/**
 * <pre>
 *     desc   : 我的资料 | 即我的基础数据
 * </pre>
 */
public final class MyDataActivity extends BaseMvpActivity implements TalvavanLoginView {
    /**
     * Backing map for getCachedView, keyed by view id and created on first use.
     */
    public HashMap _$_findViewCache;
    /**
     * Set in initView from a clone of the stored user, or replaced by onTalvavanLogin with the
     * object passed in; every edit handler writes into it.
     */
    public TalvavanUserInFo userInfo;
    /**
     * Routes the five rows wired in initData. Avatar goes to goHome, birth time to loadWelcome,
     * birth place to checkPermissions and current place to requestPermissions on the presenter;
     * the nickname row opens the edit screen. A null view or any other id does nothing.
     */
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View it) {
            Integer id = it != null ? it.getId() : null;
            WelcomeContract.Presenter presenter;
            if (id != null && id.intValue() == R.id.ll_icon) {
                presenter = MyDataActivity.getPresenter(MyDataActivity.this);
                if (presenter != null)
                    presenter.goHome();
            } else if (id != null && id.intValue() == R.id.ll_born_time) {   // 响应生日点击事件
                presenter = MyDataActivity.getPresenter(MyDataActivity.this);
                if (presenter != null)
                    presenter.loadWelcome();
            } else if (id != null && id.intValue() == R.id.ll_born_location) {   // 出生地点击事件
                presenter = MyDataActivity.getPresenter(MyDataActivity.this);
                if (presenter != null)
                    presenter.checkPermissions();
            } else if (id != null && id.intValue() == R.id.ll_now_location) {   //现居地点击事件
                presenter = MyDataActivity.getPresenter(MyDataActivity.this);
                if (presenter != null)
                    presenter.requestPermissions();
            } else if (id != null && id.intValue() == R.id.ll_nick_name) {   //昵称点击事件
                // The nickname editor opens prefilled with the shown text and with limits of 2 to
                // 8 from the min_word and max_word extras. Request code 10001 is the one
                // onActivityResult checks.
                MyDataActivity activity = MyDataActivity.this;
                TextView nickNameView = (TextView) activity.getCachedView(R.id.tv_nick_name);
                String content = nickNameView.getText().toString();
                Intent intent = new Intent(activity, NormalEditActivity.class);
                intent.putExtra("title", (String) null);
                intent.putExtra("edit_content", content);
                intent.putExtra("edit_title", (String) null);
                intent.putExtra("max_word", 8);
                intent.putExtra("min_word", 2);
                if (activity != null) {
                    activity.startActivityForResult(intent, 10001);
                }
            }
        }
    };

    /**
     * Casts the base presenter field; each caller null-checks the result.
     */
    public static final WelcomeContract.Presenter getPresenter(MyDataActivity activity) {
        return (WelcomeContract.Presenter) activity.presenter;
    }

    @Override
    public void showTalvavanError(String firstText, String secondText, String thirdText) {
        TalvavanUserInFo info = this.userInfo;
        if (info != null) {
            info.setProvince(firstText);
            info.setCity(secondText);
            info.setArea(thirdText);
            TextView nowLocationView = (TextView) getCachedView(R.id.tv_now_location);
            nowLocationView.setText(new StringBuilder().append(info.getProvince()).append(" ").append(info.getCity()).append(" ").append(info.getArea()).toString());
            WelcomeContract.Presenter presenter = getPresenter(this);
            if (presenter != null) {
                presenter.onLoginResult(true, info);
            }

        }
    }

    @Override
    public void showTalvavanMessage(String cropPath) {
        TalvavanUserInFo info = this.userInfo;
        if (info != null) {
            info.setAvatar(cropPath);
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            String strPhotoUrl = info.getAvatar();
            ImageView imageView = (ImageView) getCachedView(R.id.iv_icon);
            int loadImageResId = R.drawable.xz_default_data_icon;
            if (!imageLoader.isActivityDestroyed(this))
                imageLoader.getLoader().loadUrlImageToRound(this, imageView, strPhotoUrl, loadImageResId);   //加载到圆角imageView里
            WelcomeContract.Presenter presenter = getPresenter(this);

            if (presenter != null) {
                presenter.onLoginResult(true, info);
            }

        }
    }

    @Override
    public void showTalvavanDialog(String firstText, String secondText, String thirdText) {
        TalvavanUserInFo info = this.userInfo;
        if (info != null) {
            info.setBirthProvince(firstText);
            info.setBirthCity(secondText);
            info.setBirthArea(thirdText);
            TextView bornLocationView = (TextView) getCachedView(R.id.tv_born_location);
            bornLocationView.setText(new StringBuilder().append(info.getBirthProvince()).append(" ").append(info.getBirthCity()).append(" ").append(info.getBirthArea()).toString());
            WelcomeContract.Presenter presenter = getPresenter(this);
            if (presenter != null)
                presenter.onLoginResult(true, info);
        }
    }

    @Override
    public void initView() {
        this.setTitle(this.getString(R.string.constellation_my_data));
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        // Without a stored user, userInfo stays null and initView leaves every field as laid out.
        if (msgHandler.userInfo != null) {
            msgHandler = LoginMsgHandler.getMsgHandler();
            // A clone is edited, so changes stay in this activity's copy until handed to
            // onLoginResult.
            this.userInfo = msgHandler.userInfo.clone();
        }
        TalvavanUserInFo info = this.userInfo;
        if (info != null) {
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            String strPhotoUrl = info.getAvatar();
            ImageView imageView = (ImageView) getCachedView(R.id.iv_icon);
            int loadImageResId = R.drawable.xz_default_data_icon;
            if (!imageLoader.isActivityDestroyed(this)) {
                imageLoader.getLoader().loadUrlImageToRound(this, imageView, strPhotoUrl, loadImageResId);
            }

            TextView textView = (TextView) getCachedView(R.id.tv_nick_name);
            textView.setText(info.getNickName());
            // Gender 0 checks woman and 1 checks man; any other value clears the group.
            switch (info.getGender()) {
                case 0:
                    ((RadioGroup) getCachedView(R.id.rg_sex)).check(R.id.rb_woman);
                    break;
                case 1:
                    ((RadioGroup) getCachedView(R.id.rg_sex)).check(R.id.rb_man);
                    break;
                default:
                    ((RadioGroup) getCachedView(R.id.rg_sex)).clearCheck();
            }

            // The birthday is held in seconds and multiplied by 1000 for Date. For example, 60
            // becomes 60000 ms, one minute past the epoch, shown in the device time zone as
            // yyyy/MM/dd HH:mm.
            textView = (TextView) getCachedView(R.id.tv_born_time);
            long birthday = info.getBirthday();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            String bornTime = sdf.format(new Date(birthday * 1000L));
            textView.setText(bornTime);
            textView = (TextView) getCachedView(R.id.tv_born_location);
            textView.setText(new StringBuilder().append(info.getBirthProvince()).append(" ").append(info.getBirthCity()).append(" ").append(info.getBirthArea()).toString());
            // The current place is shown the same way as the birth place. GenderRadioListener is
            // attached only after the initial check, so showing the stored gender does not trigger
            // it.
            textView = (TextView) getCachedView(R.id.tv_now_location);
            textView.setText(new StringBuilder().append(info.getProvince()).append(" ").append(info.getCity()).append(" ").append(info.getArea()).toString());
            ((RadioGroup) getCachedView(R.id.rg_sex)).setOnCheckedChangeListener(new GenderRadioListener(this, info));
        }
    }

    @Override
    public void showTalvavanCountdown(String date, long time, int timezone) {
        TalvavanUserInFo info = this.userInfo;
        if (info != null) {
            // Takes the birth time in seconds with its timezone. A time of 0 leaves the shown text
            // unchanged, but the info still goes to the presenter.
            info.setBirthday(time);
            info.setTimezone(timezone);
            if (info.getBirthday() != 0L) {
                TextView bornTimeView = (TextView) getCachedView(R.id.tv_born_time);
                long birthday = info.getBirthday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
                String bornTime = sdf.format(new Date(birthday * 1000L));
                bornTimeView.setText(bornTime);
            }

            WelcomeContract.Presenter presenter = getPresenter(this);
            if (presenter != null) {
                presenter.onLoginResult(true, info);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, missing data or an empty nickname changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (data != null) {
                String it = data.getStringExtra("edit_content");
                if (it != null) {
                    if (it.length() > 0) {
                        TalvavanUserInFo info = this.userInfo;
                        if (info != null) {
                            info.setNickName(it);
                            TextView nickNameView = (TextView) getCachedView(R.id.tv_nick_name);
                            nickNameView.setText(info.getNickName());
                            // Only a non-empty result that reaches this point is written into the
                            // copy, shown and passed to the presenter.
                            WelcomeContract.Presenter presenter = (WelcomeContract.Presenter) this.presenter;
                            if (presenter != null) {
                                presenter.onLoginResult(true, info);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the presenter can act on the outcome of permission requests; results are
        // dropped if no presenter exists.
        WelcomeContract.Presenter presenter = (WelcomeContract.Presenter) this.presenter;
        if (presenter != null)
            presenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // This WelcomePresenter is what getPresenter casts to WelcomeContract.Presenter.
        return new WelcomePresenter();
    }

    public final View getCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Example: the first lookup of tv_nick_name searches the layout and stores the view, and
        // later lookups reuse it. A null result is stored but yields null again, so the search
        // repeats.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_my_data;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        ((LinearLayout) this.getCachedView(R.id.ll_icon)).setOnClickListener(this.clickListener);
        ((LinearLayout) this.getCachedView(R.id.ll_born_time)).setOnClickListener(this.clickListener);
        ((LinearLayout) this.getCachedView(R.id.ll_born_location)).setOnClickListener(this.clickListener);
        ((LinearLayout) this.getCachedView(R.id.ll_now_location)).setOnClickListener(this.clickListener);
        ((LinearLayout) this.getCachedView(R.id.ll_nick_name)).setOnClickListener(this.clickListener);
    }

    @Override
    public BaseView createView() {
        return this;
    }

    //TalvavanLoginView  实现
    @Override
    public void onTalvavanLogin(TalvavanUserInFo info) {
        // Replaces the working copy with the passed object itself, not a clone, so later edits
        // write into that object.
        this.userInfo = info;
    }

    /**
     * Both remaining callbacks are empty, so they leave userInfo and the screen unchanged.
     */
    @Override
    public void onTalvavanDone() {
    }

    @Override
    public void onTalvavanUserInfo(TalvavanUserInFo info) {
    }


}
