/*
 * Drives a profile setup screen: avatar photo capture, address and birth-time picking, and
 * validating and submitting a user profile. onAttach creates the PhotoPicker kept in shareHandler
 * and the AuthPresenter; a ready photo path goes to the login callback's showAvatarPicker with
 * request code 8, and the matching onActivityResult posts the returned path as a task on a worker
 * thread. initAddressPicker builds one shared AddressPicker lazily, and each picker entry point
 * calls it first. onLoginResult checks the profile field by field, toasting the first problem, and
 * only a complete profile reaches updateProfile.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import lib.common.task.TaskManager;
import app.tiny.callback.CallbackDispatcher;
import app.tiny.executor.WorkThreadExecutor;
import app.tiny.task.Task;

import app.presenter.callback.WelcomeCallback;
import app.presenter.view.TalvavanLoginView;
import app.constellation.AddressDataLoader;
import app.constellation.AddressPicker;
import app.constellation.AddressSelectListener;
import app.constellation2.ConstellationApp;
import app.constellation.util.BottomListDialog;
import app.constellation.util.PhotoPicker;
import app.constellation.util.ThreadPoolManager;
import app.ui.base.BaseView;
import ui.recycler.adapter.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.WelcomeContract;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import app.account.common.lib.util.CollectionUtils;
import app.login.handler.LoginCallback;
import app.login.LoginMsgHandler;
import login.result.AuthPresenter;

public final class WelcomePresenter extends WelcomeContract.Presenter {

    /**
     * Photo picker despite its name; created in onAttach only when an activity exists and cleared
     * in detachView, so result and permission forwarding do nothing before attach and after
     * detach.
     */
    public PhotoPicker shareHandler;
    /**
     * Created in onAttach; while null, a valid profile in onLoginResult is silently not submitted.
     */
    public AuthPresenter profileUpdater;
    /**
     * Two-item avatar source dialog, built on the first goHome call that has an activity and
     * reused afterwards.
     */
    public BottomListDialog avatarDialog;
    /**
     * Shared by loadWelcome, checkPermissions and requestPermissions; built once by
     * initAddressPicker and stays null while no activity is available.
     */
    public AddressPicker addressPicker;

    @Override
    public void detachView() {
        // Only the photo picker is dropped here; the address picker and avatar dialog keep their
        // references.
        shareHandler = null;
        super.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the picker first, whatever its code; the presenter then
        // handles code 8 itself.
        PhotoPicker picker = shareHandler;
        if (picker != null) {
            picker.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 8 is the same one passed to showAvatarPicker in
        // onAttach.
        if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            String photoPath = null;
            if (data != null) {
                // The picked path arrives in the ext_uri string extra; a missing data intent
                // leaves it null.
                photoPath = data.getStringExtra("ext_uri");
            }

            // Null or empty paths are ignored. The task wraps WelcomeCallback, bound to this
            // presenter, in a CallbackDispatcher and is posted to the WorkThreadExecutor handler.
            if (photoPath != null && photoPath.length() != 0) {
                Task task = TaskManager.getInstance().createTask(photoPath);
                WelcomeCallback callback = new WelcomeCallback(this);
                task.callback = new CallbackDispatcher<>(callback);
                WorkThreadExecutor.Holder.instance.handler.post(task);
            }
        }

    }

    @Override
    public void onAttach() {
        profileUpdater = new AuthPresenter();
        // No activity means no photo picker, so avatar capture, photo results and permission
        // forwarding are all skipped.
        shareHandler = activity != null ? new PhotoPicker(activity) : null;
        if (shareHandler != null) {
            // A ready photo path is handed to the login callback's showAvatarPicker with request
            // code 8, which onActivityResult later matches; nothing happens if no login callback
            // is registered.
            shareHandler.setPhotoPathListener(new PhotoPicker.PhotoPathListener() {
                @Override
                public void onPhotoPathReady(String path) {
                    LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
                    LoginCallback callback = msgHandler.loginCallback;
                    if (callback != null) {
                        callback.showAvatarPicker(activity, path, 8);
                    }
                }
            });
        }
        // Builds the address picker right away so its data starts loading on the thread pool
        // before the user opens it.
        initAddressPicker();
    }

    /**
     * Makes sure the picker exists, then opens its date picker; the chosen date is handled by the
     * listener set in initAddressPicker.
     */
    @Override
    public void loadWelcome() {
        initAddressPicker();
        if (addressPicker != null && addressPicker.datePicker != null) {
            addressPicker.datePicker.show();
        }
    }

    /**
     * Forwards to the photo picker's permissionRequester; skipped when shareHandler is null.
     */
    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (shareHandler != null) {
            PhotoPicker picker = shareHandler;
            picker.permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Check order, each failure toasting one hint and returning: null info, empty avatar, empty
     * nickname, nickname length outside 2..8, then only with isLogin a zero birthday, birth place,
     * current place and gender 2. Only input that passes every check reaches updateProfile; for
     * example nickname "A" fails with the name hint while "Anna" passes.
     */
    @Override
    public void onLoginResult(boolean isLogin, TalvavanUserInFo userInfo) {
        if (userInfo == null) {
            BaseView toastView = view;
            if (toastView != null) {
                int stringID = R.string.constellation_error_data;
                String message = ConstellationApp.getInstance().getResources().getString(stringID);
                toastView.showToast(message);
            }
            return;
        }

        CharSequence avatar = userInfo.getAvatar();
        if (avatar == null || avatar.length() == 0) {
            BaseView toastView = view;
            if (toastView != null) {
                int stringID = R.string.constellation_avatar_hint;
                String message = ConstellationApp.getInstance().getResources().getString(stringID);
                toastView.showToast(message);
            }
            return;
        }

        CharSequence nickName = userInfo.getNickName();
        if (nickName == null || nickName.length() == 0) {
            BaseView toastView = view;
            if (toastView != null) {
                int stringID = R.string.constellation_name_hint;
                String message = ConstellationApp.getInstance().getResources().getString(stringID);
                toastView.showToast(message);
            }
            return;
        }

        // Length counts UTF-16 chars: 2 to 8 inclusive passes, while 1 or 9 skips to the name hint
        // at the end of the method.
        if (userInfo.getNickName().length() >= 2 && userInfo.getNickName().length() <= 8) {
            // birthday, locations and gender are only required when isLogin is set
            label121:
            {
                // break label121 jumps straight to the update once every check passes; falling out
                // of the nested ifs instead reaches one of the location toasts below.
                if (isLogin) {
                    // A birthday of 0 counts as unset.
                    if (userInfo.getBirthday() == 0L) {
                        BaseView toastView = view;
                        if (toastView != null) {
                            int stringID = R.string.constellation_born_time_hint;
                            String message = ConstellationApp.getInstance().getResources().getString(
                                    stringID);
                            toastView.showToast(message);
                        }
                        return;
                    }

                    // Nesting decides the toast: an empty birth province, city or area falls
                    // through to the birth-location toast, and with all birth fields set an empty
                    // current province, city or area falls through to the current-location toast.
                    CharSequence birthProvince = userInfo.getBirthProvince();
                    if (birthProvince != null && birthProvince.length() != 0) {
                        CharSequence birthCity = userInfo.getBirthCity();
                        if (birthCity != null && birthCity.length() != 0) {
                            CharSequence birthArea = userInfo.getBirthArea();
                            if (birthArea != null && birthArea.length() != 0) {
                                CharSequence province = userInfo.getProvince();
                                if (province != null && province.length() != 0) {
                                    CharSequence city = userInfo.getCity();
                                    if (city != null && city.length() != 0) {
                                        CharSequence area = userInfo.getArea();
                                        if (area != null && area.length() != 0) {
                                            // Gender value 2 is rejected; any other value passes.
                                            if (userInfo.getGender() == 2) {
                                                BaseView toastView = view;
                                                if (toastView != null) {
                                                    int stringID = R.string.constellation_gender_hint;
                                                    String message = ConstellationApp.getInstance()
                                                            .getResources().getString(stringID);
                                                    toastView.showToast(message);
                                                }
                                                return;
                                            }
                                            break label121;
                                        }
                                    }
                                }

                                // Reached when all birth fields are set but a current province,
                                // city or area is empty.
                                BaseView toastView = view;
                                if (toastView != null) {
                                    int stringID = R.string.constellation_now_location_hint;
                                    String message = ConstellationApp.getInstance().getResources()
                                            .getString(stringID);
                                    toastView.showToast(message);
                                }
                                return;
                            }
                        }
                    }

                    // Reached when any birth province, city or area is empty.
                    BaseView toastView = view;
                    if (toastView != null) {
                        int stringID = R.string.constellation_born_location_hint;
                        String message = ConstellationApp.getInstance().getResources().getString(
                                stringID);
                        toastView.showToast(message);
                    }
                    return;
                }
            }

            // Runs for a valid profile with or without isLogin; if profileUpdater is null nothing
            // is sent and no toast shows.
            AuthPresenter updater = profileUpdater;
            if (updater != null) {
                updater.updateProfile(activity, userInfo, new AuthPresenter.ProfileCallback() {
                    @Override
                    public final void onProfileUpdated(TalvavanUserInFo info) {
                        // The view gets the returned info first, then an in-app broadcast
                        // edit_my_record_success goes out through LocalBroadcastManager, so only
                        // receivers in this app see it.
                        TalvavanLoginView welcomeView = WelcomePresenter.this.view;
                        if (welcomeView != null) {
                            welcomeView.onTalvavanLogin(info);
                        }
                        Activity activity = WelcomePresenter.this.activity;
                        if (activity != null) {
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("edit_my_record_success"));
                        }
                    }
                });
            }
            // Returns so the name toast below is not shown for a valid profile.
            return;
        }

        // Only reached when the nickname length is outside 2..8.
        BaseView toastView = view;
        if (toastView != null) {
            int stringID = R.string.constellation_name_hint;
            String message = ConstellationApp.getInstance().getResources().getString(
                    stringID);
            toastView.showToast(message);
        }
    }

    /**
     * Opens the shared address picker and routes a chosen province, city and area to
     * showTalvavanDialog. The listener is set after show() on every call, on the same picker
     * requestPermissions also uses.
     */
    @Override
    public void checkPermissions() {
        initAddressPicker();
        if (addressPicker != null) {
            addressPicker.show();
        }

        if (addressPicker != null) {
            AddressPicker picker = addressPicker;
            if (picker != null) {
                picker.setAddressListener(new AddressSelectListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String area) {
                        TalvavanLoginView welcomeView = WelcomePresenter.this.view;
                        if (welcomeView != null) {
                            welcomeView.showTalvavanDialog(province, city, area);
                        }

                    }
                });
            }
        }
    }

    @Override
    public void requestPermissions() {
        // Same flow as checkPermissions, but selections go to showTalvavanError instead.
        initAddressPicker();
        if (addressPicker != null) {
            addressPicker.show();
        }

        if (addressPicker != null) {
            AddressPicker picker = addressPicker;
            if (picker != null) {
                picker.setAddressListener(new AddressSelectListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String area) {
                        TalvavanLoginView welcomeView = WelcomePresenter.this.view;
                        if (welcomeView != null) {
                            welcomeView.showTalvavanError(province, city, area);
                        }

                    }
                });
            }
        }
    }

    /**
     * The dialog is built once, with take-photo at position 0 and upload at 1; later calls only
     * show it. If no activity existed on the first call, avatarDialog stays null and the build
     * runs again next time.
     */
    @Override
    public void goHome() {
        if (avatarDialog == null) {
            avatarDialog = activity != null ? new BottomListDialog(activity) : null;
            ArrayList<String> items = new ArrayList<>();
            int stringID = R.string.constellation_take_photo;
            String itemStr = ConstellationApp.getInstance().getResources().getString(stringID);
            items.add(itemStr);
            stringID = R.string.constellation_upload;
            itemStr = ConstellationApp.getInstance().getResources().getString(stringID);
            items.add(itemStr);
            if (avatarDialog != null) {
                BottomListDialog dialog = avatarDialog;
                dialog.setItems(items);
            }
            if (avatarDialog != null) {
                BottomListDialog dialog = avatarDialog;
                // The dialog is dismissed before the picker starts; position 0 takes a photo and
                // any other position picks an image, and neither happens while shareHandler is
                // null, as after detachView.
                dialog.setListener(new OnItemClickListener() {
                    @Override
                    public final void onItemClick(View view, int position) {
                        BottomListDialog dialog = avatarDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        if (position == 0) {
                            PhotoPicker picker = shareHandler;
                            if (picker != null) {
                                picker.takePhoto();
                            }
                        } else {
                            PhotoPicker picker = shareHandler;
                            if (picker != null) {
                                picker.pickImage();
                            }
                        }

                    }
                });
            }

        }
        if (avatarDialog != null) {
            BottomListDialog dialog = avatarDialog;
            dialog.show();
        }
    }

    public final void initAddressPicker() {
        // Builds the picker at most once; later calls skip straight through. With no activity it
        // stays null and the next call tries again.
        if (addressPicker == null) {
            addressPicker = activity != null ? new AddressPicker(activity) : null;
            if (addressPicker != null) {
                AddressPicker picker = addressPicker;
                // Address data loads on the thread pool through AddressDataLoader, while the date
                // picker is set up right after on the calling thread.
                ThreadPoolManager.getInstance().execute(3, new AddressDataLoader(picker));
            }

            if (addressPicker != null) {
                addressPicker.initDatePicker();
            }

            if (addressPicker != null) {
                // Set only at creation, so this date listener stays the same for the picker's
                // whole life.
                addressPicker.timeSelectListener = new OnTimeSelectListener() {
                    @Override
                    public final void onTimeSelect(Date date, View v) {
                        Calendar selectedDate = Calendar.getInstance();
                        // Only a time strictly before now is accepted; the current moment or later
                        // shows the choose-birth tip.
                        if (date.before(selectedDate.getTime())) {
                            TalvavanLoginView welcomeView = WelcomePresenter.this.view;
                            if (welcomeView != null) {
                                // The view gets the text in yyyy/MM/dd HH:mm for the default
                                // locale, the epoch time in whole seconds and the current
                                // timezone; for example 123456789 ms becomes 123456 s because the
                                // division truncates.
                                long time = date.getTime();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
                                String countDownText = format.format(new Date(time));
                                welcomeView.showTalvavanCountdown(countDownText, date.getTime() / 1000L,
                                        CollectionUtils.currentTimezone());
                            }
                        } else {
                            BaseView toastView = WelcomePresenter.this.view;
                            if (toastView != null) {
                                int stringID = R.string.constellation_choose_birther_tip;
                                String message = ConstellationApp.getInstance().getResources().getString(
                                        stringID);
                                toastView.showToast(message);
                            }
                        }
                    }
                };
            }

        }
    }
}
