/*
 * Shows and edits the signed-in user's profile: nickname, birthday, gender, work and marital
 * status, phone binding, password and avatar. onCreate wires a ProfilePresenter for avatar dialogs
 * and permissions, and an AuthPresenter for fetching and submitting. onViewCreated binds the rows,
 * snapshots and renders any cached record, then may fetch a fresh one. Each edit mutates userInfo
 * and calls saveUserInfo, and updateUserInfo redraws the rows from any record it receives. Avatar
 * changes pass through onActivityResult as pick or capture (101, 102), crop (103), then upload. In
 * login mode, required fields are flagged, leaving waits for a complete profile, and broadcasts
 * announce login and changes.
 */
package login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.view.EditNickNameView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import app.account.common.lib.util.CollectionUtils;
import common.util.log.LogUtil;
import media.image.ImageLoader;
import app.support.AnalyticsHelper;
import pay.order.OrderApi;
import app.account.login.core.base.BaseFragment;
import app.user.login.core.message.MessageHelper;
import app.login.handler.LoginCallback;
import app.login.LoginMsgHandler;
import login.request.AccountApi;
import login.result.AuthPresenter;
import login.result.ChangeAvatarClickListener;
import login.result.ProfilePresenter;
import oms.mmc.widget.LunarDataTimePopupWindow;
import oms.mmc.widget.LunarDateTimeView;

/**
 * 用户信息头像修改页面
 *
 */
public class UserProfileFragment extends BaseFragment 
implements AuthPresenter.LoginView, View.OnClickListener, LunarDateTimeView.OnDateSetListener, ProfilePresenter.ProfileCallback {
    public ProfilePresenter presenter;
    public AuthPresenter userInfoModel;
    public LoginCallback loginModule;
    /**
     * True when the screen is the post-login fill-in step, read from the ext_data argument. It
     * changes the titles, the quit button's role and which broadcasts are sent.
     */
    public boolean fromLogin;
    /**
     * Keeps the login broadcast in updateUserInfo to a single send, even if that method runs
     * several times.
     */
    public boolean hasSentLoginBroadcast = false;

    public LinearLayout iconLayout;
    public ImageView avatarView;

    public View nickNameLayout;
    public TextView nickNameTitleView;
    public TextView nickNameView;

    public View birthdayLayout;
    public TextView birthdayTitleView;
    public TextView birthdayView;

    public View sexLayout;
    public TextView sexTitleView;
    public TextView sexView;

    public View workLayout;
    public TextView workTitleView;
    public TextView workView;

    public View marryLayout;
    public TextView marryTitleView;
    public TextView marryView;

    public View phoneLayout;
    public TextView phoneTitleView;
    public TextView phoneView;

    public View passwordLayout;
    public TextView passwordTitleView;
    public TextView passwordView;

    public Button quitButton;

    /**
     * Working copy of the user record. It stays null until cached or fetched data arrives, and
     * onClick ignores every tap while it is null.
     */
    public TalvavanUserInFo userInfo;
    /**
     * Clone of the cached record taken when the view is created. onDestroy compares it with
     * userInfo to decide whether to send the change broadcast.
     */
    public TalvavanUserInFo originalUserInfo;

    /**
     * Hour suffix appended to the formatted birthday, loaded from resources in onViewCreated.
     */
    public String hourUnit;

    // for birthday
    public LunarDataTimePopupWindow datePopup;

    /**
     * Shows a single-choice dialog for gender (kind 0), work status (1) or marital status (2). It
     * preselects the stored value and saves the pick at once. Stored codes and list positions
     * differ per kind, so this mapping must match the one in the click listener and in
     * updateUserInfo.
     */
    public void showOptionDialog(String[] array, final int kind) {
        int which = 0;
        switch (kind) {
        case 0:
            // Gender 2 marks an unset value and preselects item 0, and any other value outside
            // 0..2 preselects item 2. For example, gender 1 preselects item 1.
            which = (userInfo.getGender() == 2 ? 0 : userInfo.getGender());
            if (which > 2 || which < 0)
                which = 2;
            break;
        case 1: {
            int working = userInfo.getWorkStatus();
            // Work status is stored one-based with 0 as unset, so status 3 preselects item 2. A
            // computed index outside 0..7 falls back to item 0.
            which = (working == 0 ? 0 : (working - 1));
            if (which > 7 || which < 0)
                which = 0;
        }
            break;
        case 2: {
            // Marital status 3 marks unset and preselects item 0; values outside 0..3 preselect
            // item 3.
            int married = (userInfo.getMarried() == 3 ? 0 : userInfo.getMarried());
            which = (married > 3 || married < 0 ? 3 : married);
        }
            break;
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (kind) {
                case 0:
                    userInfo.setGender(which);
                    saveUserInfo();
                    AnalyticsHelper.logEventWithValue(getActivity(), "plug_change_userInfo", "修改性别");
                    break;
                case 1:
                    // Adds 1 back so the stored work status stays one-based and 0 keeps meaning
                    // unset.
                    userInfo.setWorkStatus(which + 1);
                    saveUserInfo();
                    AnalyticsHelper.logEventWithValue(getActivity(), "plug_change_userInfo", "修改工作状态");
                    break;
                case 2:
                    userInfo.setMarried(which);
                    saveUserInfo();
                    AnalyticsHelper.logEventWithValue(getActivity(), "plug_change_userInfo", "修改婚姻状态");
                    break;
                }
                dialog.dismiss();
            }
        };
        // 单选列表
        builder.setSingleChoiceItems(array, which, l);
        builder.create().show();
    }

    @Override
    public void updateUserInfo(TalvavanUserInFo user) {
        if (user != null) {
            userInfo = user;
            // On the first record received in login mode, announces a completed login as type 3,
            // with the host package name and the phone number.
            if (fromLogin && !hasSentLoginBroadcast) {
                Intent intent = new Intent();
                intent.setAction("mmc.talvavan.login.action");
                intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
                intent.putExtra("talvavan_login_type", 3);
                intent.putExtra("phone", userInfo.getPhone());
                getActivity().sendBroadcast(intent);
                hasSentLoginBroadcast = true;
            }
            String avatar = user.getAvatar();
            if (!TextUtils.isEmpty(avatar))
                ImageLoader.Holder.INSTANCE.loadImage(getActivity(), avatar, avatarView, R.drawable.talvavan_login_user_img);
            String nickName = user.getNickName();
            if (!TextUtils.isEmpty(nickName))
                nickNameView.setText(nickName);
            else {
                // In login mode, an empty nickname gets its title rebuilt with a red required
                // marker.
                if (fromLogin)
                    nickNameTitleView.setText(buildHintText(R.string.talvavan_profile_avatar_text2, "(必填)"));
                nickNameView.setText("点击填写昵称");
            }
            String phone = user.getPhone();
            if (!CollectionUtils.isEmpty(phone)) {
                // Keeps the first 3 and last 4 characters, so 12345678901 becomes 123XXXX8901.
                phone = phone.substring(0, 3) + "XXXX" + phone.substring(phone.length() - 4);
                phoneView.setText(phone);
            } else {
                int color = getResources().getColor(R.color.talvavan_login_profile_content_color);
                phoneView.setTextColor(color);
                phoneView.setText(R.string.talvavan_login_hint_phone_9);
            }
            long birthday = user.getBirthday();
            String birthdayStr = CollectionUtils.formatTime(birthday, user.getTimezone(), "yyyy-MM-dd HH");
            // A birthday of 0 means unset. Otherwise it is formatted in the user's stored timezone
            // as date plus hour, followed by hourUnit.
            if (birthday != 0) {
                birthdayView.setText(birthdayStr + hourUnit);
            } else {
                if (fromLogin)
                    birthdayTitleView.setText(buildHintText(R.string.talvavan_profile_avatar_text3, "(必选)"));
                birthdayView.setText("点击选择");
            }
            int gender = user.getGender();
            // Gender 2 means unset, as in showOptionDialog; other values index the gender array
            // directly.
            if (gender != 2) {
                String[] genderArray = getResources().getStringArray(R.array.talvavan_login_sex_array);
                sexView.setText(genderArray[gender]);
            } else {
                if (fromLogin)
                    sexTitleView.setText(buildHintText(R.string.talvavan_profile_avatar_text4, "(必选)"));
                sexView.setText("点击选择");
            }
            int workStatus = user.getWorkStatus();
            if (workStatus != 0) {
                String[] workArray = getResources().getStringArray(R.array.talvavan_login_work_array);
                // Work status is one-based, so status 1 shows the first array entry.
                workView.setText(workArray[workStatus - 1]);
            } else
                workView.setText("点击选择");
            int married = user.getMarried();
            // Marital status 3 means unset; other values index the array directly.
            if (married != 3) {
                String[] marryArray = getResources().getStringArray(R.array.talvavan_login_marry_array);
                marryView.setText(marryArray[married]);
            } else
                marryView.setText("点击选择");
            user.getPasswordState();
        }
    }

    /**
     * Builds the account center address with the current access token in its query, using the
     * sandbox host when OrderApi.isSandbox is set. It adds the channel, plus a debug flag when
     * LogUtil.debug is set, and opens the page through the login callback.
     */
    public final void openUserCenter(){
        String  user_url = "https://user-center.example/#/user/login?token="  + LoginMsgHandler.getMsgHandler().getAccessToken();
        if (OrderApi.isSandbox) {
            user_url = "https://sandbox-user-center.example/#/user/login?token="  + LoginMsgHandler.getMsgHandler().getAccessToken();
        }
        user_url = user_url + "&channel=user_app";
        if (LogUtil.debug) {
            user_url = user_url + "&isDebug=true";
        }
        LoginMsgHandler.getMsgHandler().loginCallback.openUrl(getActivity(), user_url);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_profile_frag, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfilePresenter profilePresenter = new ProfilePresenter(getActivity());
        presenter = profilePresenter;
        profilePresenter.fragment = this;
        profilePresenter.callback = this;
        userInfoModel = new AuthPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginModule = LoginMsgHandler.getMsgHandler().loginCallback;
        // Arguments must be set before the view is created; their ext_data flag selects login
        // mode.
        fromLogin = getArguments().getBoolean("ext_data");
        if (fromLogin) {
            titleBar.setTitle(R.string.talvavan_login_login_write_profile);
        } else {
            titleBar.setTitle(R.string.talvavan_login_login_user_profile);
        }
        titleBar.getLeftBackBtn().setOnClickListener(new BackClickListener(this));

        hourUnit = getString(R.string.oms_mmc_hour);
        view.findViewById(R.id.talvavan_profile_logout_btn).setOnClickListener(this);
        iconLayout = (LinearLayout) view.findViewById(R.id.talvavan_profile_icon_layout);
        iconLayout.setOnClickListener(this);
        avatarView = (ImageView) view.findViewById(R.id.talvavan_profile_icon_iv);

        nickNameLayout = view.findViewById(R.id.talvavan_profile_nick_name_layout);
        nickNameLayout.setOnClickListener(this);
        nickNameTitleView = (TextView) view.findViewById(R.id.talvavan_profile_nick_title_tv);
        nickNameTitleView.setText(R.string.talvavan_profile_avatar_text2);
        nickNameView = (TextView) view.findViewById(R.id.talvavan_profile_nick_name_tv);

        birthdayLayout = view.findViewById(R.id.talvavan_profile_birthday_layout);
        birthdayLayout.setOnClickListener(this);
        birthdayTitleView = (TextView) birthdayLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        birthdayTitleView.setText(R.string.talvavan_profile_avatar_text3);
        birthdayView = (TextView) birthdayLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        sexLayout = view.findViewById(R.id.talvavan_profile_sex_layout);
        sexLayout.setOnClickListener(this);
        sexTitleView = (TextView) sexLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        sexTitleView.setText(R.string.talvavan_profile_avatar_text4);
        sexView = (TextView) sexLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        workLayout = view.findViewById(R.id.talvavan_profile_work_layout);
        workLayout.setOnClickListener(this);
        workTitleView = (TextView) workLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        workTitleView.setText(R.string.talvavan_profile_avatar_text5);
        workView = (TextView) workLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        marryLayout = view.findViewById(R.id.talvavan_profile_marry_layout);
        marryLayout.setOnClickListener(this);
        marryTitleView = (TextView) marryLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        marryTitleView.setText(R.string.talvavan_profile_avatar_text6);
        marryView = (TextView) marryLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        phoneLayout = view.findViewById(R.id.talvavan_profile_phone_layout);
        phoneLayout.setOnClickListener(this);
        phoneTitleView = (TextView) phoneLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        phoneTitleView.setText(R.string.talvavan_profile_avatar_text7);
        phoneView = (TextView) phoneLayout.findViewById(R.id.talvavan_profile_right_content_tv);
        phoneView.setText(R.string.talvavan_login_hint_phone_9);

        passwordLayout = view.findViewById(R.id.talvavan_profile_password_layout);
        passwordLayout.setOnClickListener(this);
        passwordTitleView = (TextView) passwordLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        passwordTitleView.setText(R.string.talvavan_profile_avatar_text8);
        passwordView = (TextView) passwordLayout.findViewById(R.id.talvavan_profile_right_content_tv);
        passwordView.setText("");

        quitButton = (Button) view.findViewById(R.id.talvavan_profile_quit_btn);
        quitButton.setOnClickListener(this);

        // In login mode the quit button becomes a save button and the lower logout row is hidden.
        if (fromLogin) {
            quitButton.setText(R.string.talvavan_login_login_save);
            view.findViewById(R.id.talvavan_profile_logout_layout).setVisibility(View.GONE);
        } else {
            quitButton.setText(R.string.talvavan_login_login_quit_text);
        }

        datePopup = new LunarDataTimePopupWindow(getActivity(), this);
        // The cached record is cloned before rendering so onDestroy can compare later edits
        // against it. A failed clone leaves the snapshot null, which turns off that comparison.
        TalvavanUserInFo info = LoginMsgHandler.getMsgHandler().userInfo;
        if (info != null) {
            try {
                originalUserInfo = info.clone();
            } catch (AssertionError e) {
                e.printStackTrace();
            }
            updateUserInfo(info);
        }

        // A fresh fetch is skipped only in login mode when a cached record was already shown.
        if (!fromLogin) {
            userInfoModel.requestUserInfo(getActivity(), this);
        }

        if(fromLogin && info==null){
            userInfoModel.requestUserInfo(getActivity(),this);
        }

    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed, so finishWithConfirm decides whether the screen may
        // close.
        finishWithConfirm();
        return true;
    }

    /**
     * With no record loaded, the screen closes at once. An incomplete profile shows a tip and
     * keeps the screen open. Otherwise login mode first sends the change broadcast, then the
     * screen closes. Every path returns true.
     */
    public boolean finishWithConfirm() {
        if (userInfo == null) {
            getActivity().finish();
            return true;
        }

        final boolean isIncomplete = CollectionUtils.isProfileIncomplete(userInfo);
        if (isIncomplete) {
            MessageHelper.getInstance().showMessage(getActivity(), R.string.talvavan_login_change_info_tip);
            return true;
        } else {
            if(fromLogin) {
                sendLogoutBroadcast();
            }
            getActivity().finish();
            return true;
        }
    }

    /**
     * Appends a suffix to a string resource and colours only the suffix red. For a 2-char title
     * and a 4-char suffix, the span covers [2, 6).
     */
    public SpannableStringBuilder buildHintText(int stringResId, String suffix) {
        String str = getString(stringResId);
        SpannableStringBuilder str1 = new SpannableStringBuilder(str);
        int start = str1.length();
        str1.append(suffix);
        str1.setSpan(new ForegroundColorSpan(Color.RED), str1.length() - suffix.length(), start + suffix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str1;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a user record has been loaded.
        if (userInfo == null) {
            return;
        }

        // 昵称
        if (v == nickNameLayout) {
            final EditNickNameView view = new EditNickNameView(getActivity());
            view.setName(userInfo.getNickName());
            androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            alertBuilder.setTitle(R.string.talvavan_profile_nick_name_hint2);
            alertBuilder.setView(view);
            // The confirm listener checks and saves the name, and cancel gets its own listener
            // holding the same edit view.
            alertBuilder.setPositiveButton(R.string.oms_mmc_confirm, new NickNameConfirmListener(this, view));
            NickNameDialogClick cancelListener = new NickNameDialogClick(this, view);
            alertBuilder.setNegativeButton(R.string.oms_mmc_cancel, cancelListener);
            alertBuilder.create().show();
        }
        // 出生年月
        else if (v == birthdayLayout) {
            datePopup.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
        // 性别
        else if (v == sexLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_sex_array), 0);
        }
        // 工作
        else if (v == workLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_work_array), 1);
        }
        // 婚姻状况
        else if (v == marryLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_marry_array), 2);
        }
        // 手机绑定
        else if (v == phoneLayout) {
            // Without a bound phone, the bind flow starts with request code 45678, which
            // onActivityResult matches. With a phone, the account center opens instead.
            if (CollectionUtils.isEmpty(userInfo.getPhone())) {
                if (loginModule != null) {
                    loginModule.goBindPhone(getActivity(), true, 45678);
                }
            } else {
                openUserCenter();
            }
        }
        // 修改密码
        else if (v == passwordLayout) {
            if (loginModule != null) {
                loginModule.goChangePassword(getActivity());
            }
        }
        // 修改头像
        else if (v == iconLayout) {
            ProfilePresenter profilePresenter = presenter;
            // The avatar source menu is built on the presenter's context, and its choices go to
            // ChangeAvatarClickListener.
            String[] items = profilePresenter.context.getResources().getStringArray(R.array.talvavan_profile_change_img_array);
            androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(profilePresenter.context);
            alertBuilder.setTitle(R.string.talvavan_profile_change_img_text);
            ChangeAvatarClickListener itemListener = new ChangeAvatarClickListener(profilePresenter);
            alertBuilder.setItems(items, itemListener);
            alertBuilder.create().show();
        }
        // 退出登录
        else if(v == quitButton){
            // In login mode this button acts as save and goes through the completeness check;
            // otherwise it logs out and closes.
            if (fromLogin) {
                finishWithConfirm();
            } else {
                AnalyticsHelper.logEvent(getActivity(), "plug_login_exit");
                LoginMsgHandler.getMsgHandler().logout(getActivity());
                getActivity().finish();
            }
        } else if(v.getId() == R.id.talvavan_profile_logout_btn){ // 下方的退出登录
            openUserCenter();
        }
    }

    /**
     * Submits the whole userInfo record, with this fragment as the result callback.
     */
    public void saveUserInfo() {
        userInfoModel.submitUserInfo(getActivity(), userInfo, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the phone-binding flow started with code 45678. The returned number is shown
        // unmasked until the next redraw.
        if (requestCode == 45678 && resultCode == Activity.RESULT_OK) {
            String phone = data.getStringExtra("ext_data");
            if (!TextUtils.isEmpty(phone)) {
                userInfo.setPhone(phone);
                phoneView.setText(phone);
            }
        } else {
            ProfilePresenter profilePresenter = presenter;
            InputStream stream = null;
            MessageHelper messageHelper;
            switch (requestCode) {
            // 选择图片后裁剪
            case 101:
                // Gallery pick: the chosen content is copied into a new image file so the crop
                // step gets a file path. Crop is then requested with code 103.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                messageHelper = MessageHelper.getInstance();
                if (data.getData() != null) {
                    try {
                        stream = profilePresenter.context.getContentResolver().openInputStream(data.getData());
                        File file = CollectionUtils.createImageFile();
                        CollectionUtils.copyStreamToFile(stream, file);
                        LoginCallback callback = LoginMsgHandler.getMsgHandler().loginCallback;
                        if (callback != null) {
                            callback.cropImage(profilePresenter.context, file.getAbsolutePath(), 103);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        messageHelper.showMessage(profilePresenter.context, R.string.talvavan_profile_change_head_noimg);
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                }
                // Reaching here means no content URI came back, so the no-image message at the end
                // is shown.
                break;
            // 使用拍摄的图片裁剪
            case 102:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Camera capture: the presenter's cameraFile must exist to be cropped. Otherwise
                // the switch breaks to the no-image message.
                File cameraFile = profilePresenter.cameraFile;
                if (cameraFile != null && cameraFile.exists()) {
                    LoginCallback callback = LoginMsgHandler.getMsgHandler().loginCallback;
                    if (callback != null) {
                        callback.cropImage(profilePresenter.context, profilePresenter.cameraFile.getAbsolutePath(), 103);
                    }
                    return;
                }
                messageHelper = MessageHelper.getInstance();
                break;
            // 上传裁剪后的头像
            case 103:
                // Cropped image: its path comes in ext_uri and is posted as a file with HMAC
                // headers and the access token. Without a token nothing is sent and no loading
                // indicator appears.
                if (resultCode == Activity.RESULT_OK) {
                    ProfilePresenter.ProfileCallback profileCallback = profilePresenter.callback;
                    if (profileCallback != null) {
                        String uri = data.getStringExtra("ext_uri");
                        // The cast holds because onCreate set this fragment as the presenter's
                        // callback.
                        UserProfileFragment profileFragment = (UserProfileFragment) profileCallback;
                        String phone = profileFragment.userInfo != null ? profileFragment.userInfo.getPhone() : null;
                        if (profileFragment.userInfo != null && !CollectionUtils.isEmpty(phone)) {
                            phone.startsWith("00");
                        }
                        File file = new File(uri);
                        // AvatarUploadCallback receives the upload result together with the
                        // cropped file path.
                        AvatarUploadCallback uploadCallback = new AvatarUploadCallback(profileFragment, uri);
                        String token = LoginMsgHandler.getMsgHandler().getAccessToken();
                        if (TextUtils.isEmpty(token)) {
                            return;
                        }
                        profileFragment.userInfoModel.showLoading(profileFragment.getActivity());
                        String url = OrderApi.buildApiUrl("/auth/user/avatar");
                        PostRequest request = new PostRequest<>(url);
                        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(),
                                request.getMethod().toString(), "/auth/user/avatar"));
                        request.headers("access_token", token);
                        request.params("file", file);
                        request.execute(uploadCallback);
                        return;
                    }
                }
                return;
            default:
                return;
            }
            // Shared failure message for the gallery and camera branches that break out of the
            // switch.
            messageHelper.showMessage(profilePresenter.context, R.string.talvavan_profile_change_head_noimg);
        }
    }

    @Override
    public void onDateSet(LunarDateTimeView view, int year1, int year, int month, int day, int hour, String zodiac) {
        Calendar cal = Calendar.getInstance();

        // The picker's month is one-based while Calendar's is zero-based, hence month - 1. Minutes
        // become 0, but seconds and milliseconds keep the current clock's values.
        cal.set(year, month - 1, day, hour, 0);
        // The birthday is stored in seconds, so 1000000000000 ms becomes 1000000000.
        long time = cal.getTimeInMillis() / 1000;
        // 出生时间不能晚于当前时间
        long curr = cal.getTimeInMillis() - System.currentTimeMillis();
        // A time later than now is rejected with a toast and nothing is saved.
        if (curr > 0) {
            Toast.makeText(getActivity(), "出生日期要早于当前日期哦", Toast.LENGTH_LONG).show();
            return;
        }
        userInfo.setBirthday(time);
        // The device's current timezone is saved with the birthday, and updateUserInfo formats it
        // in that zone.
        userInfo.setTimezone(CollectionUtils.currentTimezone());
        saveUserInfo();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also forwarded to the presenter's permission helper.
        presenter.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the edited record no longer equals the snapshot taken in onViewCreated, the change
        // broadcast goes out as the screen is destroyed.
        if (originalUserInfo != null && userInfo != null && !originalUserInfo.equals(userInfo)) {
            sendLogoutBroadcast();
        }
    }

    /**
     * Broadcasts type 4 with the host package name on the same action used for the type 3 login
     * broadcast.
     */
    public final void sendLogoutBroadcast() {
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
        intent.putExtra("talvavan_login_type", 4);
        getActivity().sendBroadcast(intent);
    }

}
