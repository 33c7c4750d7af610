/*
 * Screen for adding or editing one friend's birth record: initView takes the RecordData passed
 * under "record_data", or starts a blank one, and keeps it in recordData for the screen's
 * lifetime. Taps on the form go through clickListener, which opens the presenter's date and
 * address pickers, the tag/name screen, or the invite share. The presenter reports picked values
 * through the view callbacks, which write them into recordData and call updateViews to redraw
 * every filled field. The next-step button asks the presenter to save, and showRecordState ends
 * the screen once the save is reported.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.constellation.util.AppInfoKt;
import app.constellation.util.PhotoPicker;
import app.constellation.util.ToastHelper;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.presenter.callback.AreaSelectListener;
import app.presenter.callback.CityChangeListener;
import app.presenter.view.RecordDetailView;
import app.constellation.AddressPicker;
import app.constellation.ConstellationUtil;
import app.constellation.RecordManager;
import app.constellation.RemindCache;
import app.constellation.ShareHelper;

import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util2.CommonUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import media.image.ImageLoader;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MineProjectBean;
import omg.xingzuo.liba_core.bean.ProjectData;
import omg.xingzuo.liba_core.bean.TagBean;
import omg.xingzuo.liba_core.mvp.contract.MyContract;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;
import omg.xingzuo.liba_live.bean.LiveUserInfo;

import app.login.LoginMsgHandler;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 编辑记录
 */
public final class ChangeRecordActivity extends BaseMvpActivity implements RecordDetailView {
    /**
     * Launcher object; callers use Companion.start instead of building the Intent themselves.
     */
    public static final Navigator Companion = new Navigator(null);
    /**
     * Cache of id to View, created lazily by findCachedView and never cleared, so each view is
     * looked up at most once while it is found.
     */
    public HashMap _$_findViewCache;
    /**
     * Single listener shared by every clickable view wired in initData. Each nested "not this id"
     * test wraps the rest of the chain, so the code after a closing brace is the handler for the
     * id tested just above it.
     */
    public final ViewClickListener clickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View v) {
            // A null view gives a null id, which fails every test and falls through to the final
            // return without doing anything.
            Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
            if (valueOf == null || valueOf.intValue() != R.id.tv_name) {
                if (valueOf == null || valueOf.intValue() != R.id.vTvJoin) {
                    if (valueOf == null || valueOf.intValue() != R.id.tv_born_time) {
                        if (valueOf == null || valueOf.intValue() != R.id.vFlPhoto) {
                            if (valueOf == null || valueOf.intValue() != R.id.tv_born_location) {
                                if (valueOf == null || valueOf.intValue() != R.id.tv_now_location) {
                                    // Next step is the only id tested positively; any id not
                                    // matched anywhere ends here and does nothing.
                                    if (valueOf != null && valueOf.intValue() == R.id.tv_next_step) {
                                        // The intent extra is read again because recordData is
                                        // never null after initView; a missing extra marks a new
                                        // record (false), a present one an existing record (true).
                                        if ((RecordData) ChangeRecordActivity.this.getIntent().getSerializableExtra("record_data") == null) {
                                            MyContract.Presenter presenter = (MyContract.Presenter) ChangeRecordActivity.this.presenter;
                                            if (presenter != null) {
                                                presenter.updateRecord(ChangeRecordActivity.this.recordData, false);
                                                return;
                                            }
                                            return;
                                        }
                                        MyContract.Presenter presenter2 = (MyContract.Presenter) ChangeRecordActivity.this.presenter;
                                        if (presenter2 != null) {
                                            presenter2.updateRecord(ChangeRecordActivity.this.recordData, true);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                // Reached for tv_now_location. The cast to MyPresenter holds
                                // because createPresenter always builds one.
                                final MyContract.Presenter presenter3 = (MyContract.Presenter) ChangeRecordActivity.this.presenter;
                                if (presenter3 != null) {
                                    final MyPresenter myPresenter = (MyPresenter) presenter3;
                                    // The picker has to be initialised before getTimePicker can
                                    // return it; each call returns null when there is none, so the
                                    // show and the listener are skipped.
                                    myPresenter.initBirthTimePicker();
                                    AddressPicker addressPicker = myPresenter.getTimePicker();
                                    if (addressPicker != null) {
                                        addressPicker.show();
                                    }
                                    AddressPicker addressPicker2 = myPresenter.getTimePicker();
                                    if (addressPicker2 != null) {
                                        // AreaSelectListener serves the current location; the
                                        // birth location branch below uses CityChangeListener on
                                        // the same picker, so the listener set last decides which
                                        // callback the next pick fills.
                                        addressPicker2.setAddressListener(new AreaSelectListener(myPresenter));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            // Reached for tv_born_location; same setup as the current location
                            // branch, with a different listener attached.
                            final MyContract.Presenter presenter4 = (MyContract.Presenter) ChangeRecordActivity.this.presenter;
                            if (presenter4 != null) {
                                final MyPresenter myPresenter2 = (MyPresenter) presenter4;
                                myPresenter2.initBirthTimePicker();
                                AddressPicker addressPicker3 = myPresenter2.getTimePicker();
                                if (addressPicker3 != null) {
                                    addressPicker3.show();
                                }
                                AddressPicker addressPicker4 = myPresenter2.getTimePicker();
                                if (addressPicker4 != null) {
                                    addressPicker4.setAddressListener(new CityChangeListener(myPresenter2));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // Reached for the photo frame. The edit mode depends on whether the record
                        // has an id yet: an empty id gives true, any other id false.
                        RecordData data = ChangeRecordActivity.this.recordData;
                        if (data != null) {
                            if (data.getId().length() == 0) {
                                MyContract.Presenter presenter5 = (MyContract.Presenter) ChangeRecordActivity.this.presenter;
                                if (presenter5 != null) {
                                    presenter5.setEditMode(true);
                                    return;
                                }
                                return;
                            }
                            MyContract.Presenter presenter6 = (MyContract.Presenter) ChangeRecordActivity.this.presenter;
                            if (presenter6 != null) {
                                presenter6.setEditMode(false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Reached for tv_born_time. This shows only the date picker held inside the
                    // AddressPicker, not the address picker itself.
                    final MyContract.Presenter presenter7 = (MyContract.Presenter) ChangeRecordActivity.this.presenter;
                    if (presenter7 != null) {
                        final MyPresenter myPresenter3 = (MyPresenter) presenter7;
                        myPresenter3.initBirthTimePicker();
                        AddressPicker addressPicker5 = myPresenter3.getTimePicker();
                        if (addressPicker5 != null) {
                            TimePickerView datePicker = addressPicker5.datePicker;
                            if (datePicker != null) {
                                datePicker.show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Reached for the invite button. Nothing happens unless a user is logged in, so
                // the loading indicator is never shown without a share that can close it.
                LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
                Intrinsics.checkExpressionValueIsNotNull(msgHandler, "LoginMsgHandler.getMsgHandler()");
                TalvavanUserInFo userInfo = msgHandler.userInfo;
                if (userInfo != null) {
                    AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_friend_invite_add_click：邀请添加好友档案", "邀请添加好友档案-添加好友信息");
                    ChangeRecordActivity.this.showLoading(null);
                    ShareHelper shareHelper = ShareHelper.instance;
                    ChangeRecordActivity changeRecordActivity = ChangeRecordActivity.this;
                    ApiConfig apiConfig = ApiConfig.INSTANCE;
                    String userCenterId = userInfo.getUserCenterId();
                    Intrinsics.checkExpressionValueIsNotNull(userCenterId, "it.userCenterId");
                    String nickName = userInfo.getNickName();
                    Intrinsics.checkExpressionValueIsNotNull(nickName, "it.nickName");
                    // The share link is built from the logged-in user's center id and nickname.
                    String buildShareUrl = apiConfig.buildShareUrl(userCenterId, nickName);
                    // The callback is the only place where the loading indicator is dismissed, and
                    // it shows the message returned by the share.
                    ShareHelper.ShareCallback shareCallback = new ShareHelper.ShareCallback() {

                        @Override
                        public void onShareResult(String platform, int result, String message) {
                            ChangeRecordActivity.this.dismissLoading();
                            ToastHelper.showToast(message);
                        }
                    };
                    String stringRes = ConstellationApp.getInstance().getResources().getString(R.string.constellation_format_share_add_record_title);
                    Intrinsics.checkExpressionValueIsNotNull(stringRes, "ConstellationBaseApplica…esources.getString(resId)");
                    String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_format_share_add_record);
                    Intrinsics.checkExpressionValueIsNotNull(string, "ConstellationBaseApplica…esources.getString(resId)");
                    // The body text has the app name filled in by replaceAppName; the title is
                    // used as the resource gives it.
                    shareHelper.shareApp(changeRecordActivity, 1, buildShareUrl, shareCallback, stringRes, AppInfoKt.replaceAppName(string));
                }
                return;
            }
            // Reached for tv_name. The current name and tag (either may be null) go to
            // ChangeTagNameActivity so that it can prefill them.
            ChangeRecordActivity activity = ChangeRecordActivity.this;
            RecordData recordData = activity.recordData;
            String str = null;
            String name = recordData != null ? recordData.getName() : null;
            RecordData recordData2 = ChangeRecordActivity.this.recordData;
            if (recordData2 != null) {
                str = recordData2.getTag();
            }
            Intent intent = new Intent(activity, ChangeTagNameActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("tag", str);
            if (activity != null) {
                // Request code 10002 must match the check in onActivityResult, or the returned
                // name and tag are ignored.
                activity.startActivityForResult(intent, 10002);
            }
        }
    };
    /**
     * The record being edited; every picker callback and updateViews read and write this one
     * object.
     */
    public RecordData recordData;

    /**
     * The activity itself is the view that the presenter calls back.
     */
    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Wires the seven clickable views to the shared listener and keeps the gender in recordData in
     * step with the radio group.
     */
    @Override
    public void initData() {
        ((TextView) findCachedView(R.id.vTvJoin)).setOnClickListener(this.clickListener);
        ((TextView) findCachedView(R.id.tv_name)).setOnClickListener(this.clickListener);
        ((TextView) findCachedView(R.id.tv_born_time)).setOnClickListener(this.clickListener);
        ((TextView) findCachedView(R.id.tv_born_location)).setOnClickListener(this.clickListener);
        ((TextView) findCachedView(R.id.tv_now_location)).setOnClickListener(this.clickListener);
        ((TextView) findCachedView(R.id.tv_next_step)).setOnClickListener(this.clickListener);
        ((FrameLayout) findCachedView(R.id.vFlPhoto)).setOnClickListener(this.clickListener);
        ((RadioGroup) findCachedView(R.id.rg_sex)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Maps the checked button to a gender code: rb_woman gives 0, rb_man gives 1, and
            // anything else gives 2, including -1 when the group is cleared.
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RecordData recordData;
                RecordData recordData2;
                RecordData recordData3;
                if (checkedId == R.id.rb_woman) {
                    recordData3 = ChangeRecordActivity.this.recordData;
                    if (recordData3 != null) {
                        recordData3.setGender(0);
                    }
                } else if (checkedId == R.id.rb_man) {
                    recordData2 = ChangeRecordActivity.this.recordData;
                    if (recordData2 != null) {
                        recordData2.setGender(1);
                    }
                } else {
                    recordData = ChangeRecordActivity.this.recordData;
                    if (recordData != null) {
                        recordData.setGender(2);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_change_record;
    }

    @Override
    public void initListener() {
    }

    /**
     * Must run before updateViews and the click handlers, because it is what sets recordData.
     */
    @Override
    public void initView() {
        String str;
        // A missing extra means a new record: the add title is shown and the invite button is made
        // visible, while an edit hides it.
        RecordData recordData = this.recordData = (RecordData) getIntent().getSerializableExtra("record_data");
        if (recordData == null) {
            this.recordData = new RecordData();
            TextView textView = (TextView) findCachedView(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title");
            textView.setText(getString(R.string.constellation_add_friend_data));
            TextView textView2 = (TextView) findCachedView(R.id.vTvJoin);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "vTvJoin");
            textView2.setVisibility(View.VISIBLE);
        } else {
            TextView textView3 = (TextView) findCachedView(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_title");
            textView3.setText(getString(R.string.constellation_edit_born_data));
            TextView textView4 = (TextView) findCachedView(R.id.vTvJoin);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "vTvJoin");
            textView4.setVisibility(View.GONE);
        }
        RecordData recordData2 = this.recordData;
        if (recordData2 != null) {
            CharSequence avatar = recordData2.getAvatar();
            if (avatar != null) {
                // A default avatar is chosen only when the avatar is an empty string; a null or
                // non-empty avatar is left as it is.
                if (avatar.length() == 0) {
                    RecordData recordData3 = this.recordData;
                    if (recordData3 != null) {
                        // No avatar yet: pick a random one from the configured defaults
                        MineProjectBean projectBean = ConstellationUtil.projectBean;
                        List<ProjectData> defaultAvatarList;
                        // nextInt(size) returns an index from 0 to size - 1, so with three
                        // defaults it picks index 0, 1 or 2; the isEmpty check keeps nextInt(0)
                        // from ever being called.
                        if (projectBean != null && (defaultAvatarList = projectBean.getDefault_avatar_list()) != null && !defaultAvatarList.isEmpty()) {
                            str = defaultAvatarList.get(Random.Default.nextInt(defaultAvatarList.size())).getValue();
                        } else {
                            // With no default list the avatar stays empty, and updateViews still
                            // passes it to the image loader, which has a placeholder drawable.
                            str = "";
                        }
                        recordData3.setAvatar(str);
                    }
                }
            }
        }
        // Draws whatever the passed record already holds, so an edited record opens with its
        // fields filled.
        updateViews();
    }

    /**
     * Permission results are passed on to the presenter's photo picker so that its pending
     * permission request can go on; nothing is forwarded without a presenter or an image picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        Intrinsics.checkParameterIsNotNull(strArr, "permissions");
        Intrinsics.checkParameterIsNotNull(iArr, "grantResults");
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        MyContract.Presenter presenter = (MyContract.Presenter) this.presenter;
        if (presenter != null) {
            MyPresenter myPresenter = (MyPresenter) presenter;
            Intrinsics.checkParameterIsNotNull(strArr, "permissions");
            Intrinsics.checkParameterIsNotNull(iArr, "grantResults");
            PhotoPicker photoPicker = myPresenter.getImagePicker();
            if (photoPicker != null) {
                Intrinsics.checkParameterIsNotNull(strArr, "permissions");
                Intrinsics.checkParameterIsNotNull(iArr, "grantResults");
                photoPicker.permissionRequester.onRequestPermissionsResult(requestCode, strArr, iArr);
            }
        }
    }

    /**
     * Stores the picked birth time as epoch seconds (updateViews multiplies it by 1000) together
     * with its timezone; the date string is only checked for null.
     */
    @Override
    public void showCountdown(String str, long j, int i) {
        Intrinsics.checkParameterIsNotNull(str, "date");
        RecordData recordData = this.recordData;
        if (recordData != null) {
            recordData.setBirthday(j);
            recordData.setTimezone(i);
            updateViews();
        }
    }

    /**
     * The chart, history, list and record callbacks are not used on this screen; they only check
     * that their arguments are not null, and throw if one is.
     */
    @Override
    public void showRecordChart(InterpretationChartBean interpretationChartBean) {
        Intrinsics.checkParameterIsNotNull(interpretationChartBean, "chartBean");
    }

    /**
     * Fills the current location (province, city, region) and redraws.
     */
    @Override
    public void showRecordDetail(String first, String second, String third) {
        Intrinsics.checkParameterIsNotNull(first, "firstText");
        Intrinsics.checkParameterIsNotNull(second, "secondText");
        Intrinsics.checkParameterIsNotNull(third, "thirdText");
        RecordData recordData = this.recordData;
        if (recordData != null) {
            recordData.setProvince(first);
            recordData.setCity(second);
            recordData.setRegion(third);
            updateViews();
        }
    }

    @Override
    public void showRecordHistory(List<RecordData> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
    }

    @Override
    public void showRecordList(List<RecordData> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
    }

    @Override
    public void showRecord(RecordData recordData) {
        Intrinsics.checkParameterIsNotNull(recordData, "recordData");
    }

    /**
     * Loading and user info callbacks do nothing here.
     */
    @Override
    public void showRecordLoading(boolean isVip) {
    }

    @Override
    public void showUserInfo(LiveUserInfo info, String message) {
    }

    /**
     * Despite the name, fills the birth location (province, city, area) and redraws.
     */
    @Override
    public void showRecordShare(String first, String second, String third) {
        Intrinsics.checkParameterIsNotNull(first, "firstText");
        Intrinsics.checkParameterIsNotNull(second, "secondText");
        Intrinsics.checkParameterIsNotNull(third, "thirdText");
        RecordData recordData = this.recordData;
        if (recordData != null) {
            recordData.setBirth_province(first);
            recordData.setBirth_city(second);
            recordData.setBirth_area(third);
            updateViews();
        }
    }

    /**
     * After a successful save the shared record list is reloaded before the screen closes, so
     * screens that read it see the change; the arguments are not used beyond the null check.
     */
    @Override
    public void showRecordState(RecordData recordData, boolean flag) {
        Intrinsics.checkParameterIsNotNull(recordData, "mRecordData");
        RecordManager.instance.loadRecords();
        RemindCache remindCache = RemindCache.instance;
        showToast(getString(R.string.constellation_save_record_success));
        finish();
    }

    @Override
    public void showRecordText(String text) {
        Intrinsics.checkParameterIsNotNull(text, "recordId");
    }

    /**
     * Treats the title as the new avatar URL: stores it and shows it rounded, with the default
     * icon as placeholder. A null title changes nothing.
     */
    @Override
    public void showRecordTitle(String title) {
        if (title != null) {
            RecordData recordData = this.recordData;
            if (recordData != null) {
                recordData.setAvatar(title);
            }
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            ImageView imageView = (ImageView) findCachedView(R.id.vIvPhoto);
            // Loading is skipped once the activity is destroyed, because the image loader is
            // handed this activity.
            if (!imageLoader.isActivityDestroyed(this)) {
                imageLoader.getLoader().loadUrlImageToRound(this, imageView, title, R.drawable.xz_default_data_icon);
            }
        }
    }

    /**
     * Handles the result of the tag/name screen started from tv_name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A TagBean in the "tag" extra replaces the tag with its id. A
        // non-null "name" replaces the name and triggers a redraw.
        if (resultCode == Activity.RESULT_OK && requestCode == 10002) {
            Serializable serializableExtra = intent != null ? intent.getSerializableExtra("tag") : null;
            TagBean tagBean = serializableExtra instanceof TagBean ? (TagBean) serializableExtra : null;
            if (tagBean != null) {
                RecordData recordData = this.recordData;
                if (recordData != null) {
                    recordData.setTag(tagBean.getId());
                }
            }
            // A tag that arrives without a name is stored but not redrawn, because only a non-null
            // name calls updateViews.
            if (intent != null) {
                String name = intent.getStringExtra("name");
                if (name != null) {
                    RecordData recordData2 = this.recordData;
                    if (recordData2 != null) {
                        Intrinsics.checkExpressionValueIsNotNull(name, "it");
                        recordData2.setName(name);
                    }
                    updateViews();
                }
            }
        }
    }

    /**
     * Redraws the form from recordData. Each field is written only when its data is complete, so a
     * field with missing data keeps whatever text it showed before.
     */
    @SuppressLint("SetTextI18n")
    public final void updateViews() {
        RecordData recordData = this.recordData;
        if (recordData != null) {
            // A birthday of 0 counts as unset. Otherwise the seconds are turned into milliseconds
            // in long arithmetic, e.g. 86400 becomes 86,400,000, and formatted in the device
            // locale.
            if (!(recordData.getBirthday() == 0)) {
                TextView textView = (TextView) findCachedView(R.id.tv_born_time);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_born_time");
                long birthday = recordData.getBirthday();
                Intrinsics.checkParameterIsNotNull("yyyy/MM/dd HH:mm", "format");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
                String format = simpleDateFormat.format(new Date(birthday * 1000));
                Intrinsics.checkExpressionValueIsNotNull(format, "sdf.format(Date(time * 1000L))");
                textView.setText(format);
            }
            boolean z2 = true;
            // The name row is written only when both name and tag are non-empty, as the name
            // followed by the relation for the tag in brackets.
            if (recordData.getName().length() > 0) {
                if (recordData.getTag().length() <= 0) {
                    z2 = false;
                }
                if (z2) {
                    TextView textView2 = (TextView) findCachedView(R.id.tv_name);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_name");
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append(recordData.getName());
                    nameBuilder.append("(");
                    nameBuilder.append(ConstellationUtil.getRelationName(recordData.getTag()));
                    nameBuilder.append(")");
                    textView2.setText(nameBuilder.toString());
                }
            }
            // The birth location is shown only when all three parts are non-empty, joined by
            // single spaces, e.g. "A B C".
            if (recordData.getBirth_province().length() > 0) {
                if (recordData.getBirth_city().length() > 0) {
                    if (recordData.getBirth_area().length() > 0) {
                        TextView textView3 = (TextView) findCachedView(R.id.tv_born_location);
                        Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_born_location");
                        StringBuilder bornBuilder = new StringBuilder();
                        bornBuilder.append(recordData.getBirth_province());
                        bornBuilder.append(" ");
                        bornBuilder.append(recordData.getBirth_city());
                        bornBuilder.append(" ");
                        bornBuilder.append(recordData.getBirth_area());
                        textView3.setText(bornBuilder.toString());
                    }
                }
            }
            // The current location follows the same rule with province, city and region.
            if (recordData.getProvince().length() > 0) {
                if (recordData.getCity().length() > 0) {
                    if (recordData.getRegion().length() > 0) {
                        TextView textView4 = (TextView) findCachedView(R.id.tv_now_location);
                        Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_now_location");
                        StringBuilder nowBuilder = new StringBuilder();
                        nowBuilder.append(recordData.getProvince());
                        nowBuilder.append(" ");
                        nowBuilder.append(recordData.getCity());
                        nowBuilder.append(" ");
                        nowBuilder.append(recordData.getRegion());
                        textView4.setText(nowBuilder.toString());
                    }
                }
            }
            // The avatar is loaded on every redraw, even when it is empty, with the default icon
            // as placeholder.
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            String avatar = recordData.getAvatar();
            ImageView imageView = (ImageView) findCachedView(R.id.vIvPhoto);
            if (!imageLoader.isActivityDestroyed(this)) {
                imageLoader.getLoader().loadUrlImageToRound(this, imageView, avatar, R.drawable.xz_default_data_icon);
            }
            int gender = recordData.getGender();
            // The reverse of the radio group listener: 0 checks rb_woman and 1 checks rb_man.
            // Calling check fires that listener, which writes back the same value, so the two stay
            // consistent.
            if (gender == 0) {
                ((RadioGroup) findCachedView(R.id.rg_sex)).check(R.id.rb_woman);
            } else if (gender != 1) {
                // Code 2 clears the group, which reports -1 and stores 2 again; any other code
                // leaves the group as it is.
                if (gender == 2) {
                    ((RadioGroup) findCachedView(R.id.rg_sex)).clearCheck();
                }
            } else {
                ((RadioGroup) findCachedView(R.id.rg_sex)).check(R.id.rb_man);
            }
        }
    }

    /**
     * Always a MyPresenter, which the click handlers and onRequestPermissionsResult rely on when
     * they cast.
     */
    @Override
    public BaseMvpPresenter createPresenter() {
        return new MyPresenter();
    }

    /**
     * Looks up a view in the cache first, then falls back to findViewById and stores the result.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A cached null counts as a miss, so an id that is not found is searched again on each
        // call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Holds the launcher; the marker argument is ignored.
     */
    public static final class Navigator {
        public Navigator(DefaultConstructorMarker marker) {
        }

        /**
         * Starts the screen for an existing record, or for a new one when the extra ends up null.
         */
        public final void start(Activity activity, RecordData recordData) {
            Intent intent = new Intent(activity, ChangeRecordActivity.class);
            RecordManager recordManager = RecordManager.instance;
            // The record is copied through copyRecordWithoutBeans before it goes into the Intent,
            // so edits on this screen work on the copy and do not touch the caller's object.
            intent.putExtra("record_data", recordManager.copyRecordWithoutBeans(recordData));
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }
}
