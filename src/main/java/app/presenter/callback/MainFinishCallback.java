/*
 * When RemoteConfig reports it has finished, this callback puts the live view into its error state
 * and then sets up youth mode for the presenter's activity. It writes the current user id, a
 * FriendWeatherActionHandler request interceptor and a state listener into YoungConfig's static
 * fields. It then reads the stored "youth_is_adult" flag to pick which dialog, if any, to show. If
 * that flag is true and the young-pattern preference is on, it starts the time limit and shows
 * UnlockDialog wired to PasswordPresenter. If the flag is false and the remote
 * "youthModelShowType" is "1", it shows CareDialog.
 */
package app.presenter.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.activity.manager.AdultCallbackWrapper;
import app.activity.manager.YoungConfig;
import app.activity.manager.PasswordPresenter;
import app.activity.manager.TimeServiceHolder;
import app.presenter.view.LiveView;
import app.support.RemoteConfig;
import app.teen.dialog.CareDialog;
import app.teen.dialog.UnlockDialog;
import app.util2.CommonUtils;

import app.login.LoginMsgHandler;

import omg.xingzuo.liba_core.mvp.presenter.MainPresenter;
import oms.mmc.liba_young.manage.TimeService;

import kotlin.jvm.internal.Intrinsics;

public final class MainFinishCallback implements RemoteConfig.OnFinishListener {
    public final MainPresenter presenter;

    @Override
    public final void onFinish() {
        // showLiveError is called on every finish, before and independent of the youth-mode setup.
        LiveView liveView = this.presenter.view;
        if (liveView != null) {
            liveView.showLiveError();
        }
        MainPresenter mainPresenter = this.presenter;
        Activity act = mainPresenter.activity;
        if (act != null) {
            // Only the exact remote value "1" enables the care dialog; a missing key falls back to
            // "" and counts as false.
            boolean isYouthShowType = Intrinsics.areEqual(CommonUtils.getConfigValue("youthModelShowType", ""), "1");
            Intrinsics.checkExpressionValueIsNotNull(act, "it");
            LoginMsgHandler loginManager = LoginMsgHandler.getMsgHandler();
            Intrinsics.checkExpressionValueIsNotNull(loginManager, "LoginMsgHandler.getMsgHandler()");
            String uid = loginManager.getUserId();
            FriendWeatherActionHandler actionHandler = new FriendWeatherActionHandler(mainPresenter);
            Intrinsics.checkParameterIsNotNull(act, "activity");
            // YoungConfig's fields are static, so each finish overwrites the user id, interceptor
            // and listener set by any earlier call.
            YoungConfig.userId = uid;
            YoungConfig.requestInterceptor = actionHandler;
            // Youth mode switched on or off later (the youth settings) starts or stops its time limit.
            Context appCtx = act.getApplicationContext();
            // The lambda captures only the application context, so the listener kept in the static
            // field does not hold this activity.
            YoungConfig.stateListener = isOpen -> timeLimit(appCtx, isOpen);
            Object adultPref = CommonUtils.getUpdatePref(act, "youth_is_adult", Boolean.FALSE);
            // A stored value that is not a Boolean becomes null, and then neither dialog is shown.
            Boolean isAdult = (Boolean) (!(adultPref instanceof Boolean) ? null : adultPref);
            if (isAdult != null) {
                if (isAdult) {
                    // isPrivacyAgreed is reset here and set true only when the young-pattern
                    // preference is the Boolean true, so on each finish it mirrors that
                    // preference.
                    YoungConfig.isPrivacyAgreed = false;
                    Object youngPatternPref = CommonUtils.getUpdatePref(act, "youth_is_open_young_pattern", Boolean.FALSE);
                    Boolean isYoungPatternOpen = (Boolean) (youngPatternPref instanceof Boolean ? youngPatternPref : null);
                    if (isYoungPatternOpen != null && isYoungPatternOpen) {
                        YoungConfig.isPrivacyAgreed = true;
                    }
                    if (YoungConfig.isPrivacyAgreed) {
                        timeLimit(act, true);
                        UnlockDialog unlockDialog = new UnlockDialog(act);
                        PasswordPresenter unlockHandler = new PasswordPresenter(act, unlockDialog);
                        Intrinsics.checkParameterIsNotNull(unlockHandler, "youngUnlockListener");
                        unlockDialog.listener = unlockHandler;
                        unlockDialog.show();
                    }
                } else if (isYouthShowType) {
                    CareDialog careDialog = new CareDialog(act);
                    AdultCallbackWrapper careCallback = new AdultCallbackWrapper(null, act);
                    Intrinsics.checkParameterIsNotNull(careCallback, "youngCareListener");
                    careDialog.listener = careCallback;
                    careDialog.show();
                }
            }
        }

    }


    /** Starts or stops youth mode's time limit, TimeService, through the one intent TimeServiceHolder keeps. */
    private static void timeLimit(Context act, boolean on) {
        // The intent is created once, lazily, from the first context passed in, and then reused so
        // that start and stop address the same service.
        if (TimeServiceHolder.timeServiceIntent == null) {
            TimeServiceHolder.timeServiceIntent = new Intent(act, TimeService.class);
        }
        if (on) {
            act.startService(TimeServiceHolder.timeServiceIntent);
        } else {
            act.stopService(TimeServiceHolder.timeServiceIntent);
        }
    }

    public MainFinishCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
