/*
 * Maps live SDK events for the presenter's room onto its view and onto short toasts. A publisher
 * state change toggles the view's showing flag and chooses a message from the state and
 * isFirstMessage. A user count change goes to onStatusChanged. A connect result either completes
 * the first voice connection or, after that, shows a success or failure toast. Player state
 * updates are ignored, and isVoiceConnected, which this class shares with the presenter, is set
 * here on the first successful connect.
 */
package app.live.callback.room;

import android.app.Application;
import android.widget.Toast;

import live.sdk.LiveSdk;
import app.live.core.LiveEventListener;
import app.live.listener.LiveRoomListener;
import app.support2.AppHelpers;

import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomCoreLivePresenter;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns stream and connection events into view updates and short toasts. Each toast path throws if
 * LiveSdk.application is unset.
 */
public final class LiveRoomEventListener implements LiveEventListener {
    /**
     * Supplies the view and the isFirstMessage and isVoiceConnected flags; view may be null, so
     * every view call is guarded.
     */
    public final LiveRoomCoreLivePresenter presenter;

    @Override
    // app.live.core.LiveEventListener
    public void onPublisherStateUpdate(String roomId, ZegoPublisherState state, int errorCode, JSONObject jSONObject) {
        String appString;
        // A null state skips every branch below and falls through to hiding the view without a
        // toast.
        if (state != null) {
            // 0: publishing ended, 1: requesting, 2: publishing
            int ordinal = state.ordinal();
            // Matching by ordinal ties these branches to the declaration order of
            // ZegoPublisherState; any ordinal other than 0 to 2 also falls through to the final
            // hide.
            if (ordinal == 0) {
                LiveRoomListener liveRoomListener = this.presenter.view;
                if (liveRoomListener != null) {
                    liveRoomListener.setShowing(false);
                }
                // With isFirstMessage set, the view is still hidden but the ended toast is
                // skipped.
                if (this.presenter.isFirstMessage) {
                    return;
                }
                // LiveSdk.application is read again before each use, and a null value throws
                // UninitializedPropertyAccessException instead of skipping the toast.
                Application application = LiveSdk.application;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                appString = AppHelpers.getAppString(application, R.string.xz_live_connect_voice_end, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                // An empty string resource means no toast, and the second application lookup is
                // never reached.
                if (appString.length() == 0) {
                    return;
                }
                Application application2 = LiveSdk.application;
                if (application2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                Toast.makeText(application2, appString, Toast.LENGTH_SHORT).show();
                return;
            }
            // Requesting behaves like the ended case: the view is hidden, and only when
            // isFirstMessage is false is the requesting text toasted.
            if (ordinal == 1) {
                LiveRoomListener liveRoomListener2 = this.presenter.view;
                if (liveRoomListener2 != null) {
                    liveRoomListener2.setShowing(false);
                }
                if (this.presenter.isFirstMessage) {
                    return;
                }
                Application application3 = LiveSdk.application;
                if (application3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                appString = AppHelpers.getAppString(application3, R.string.xz_live_connect_voice_requesting, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                if (appString.length() == 0) {
                    return;
                }
                Application application4 = LiveSdk.application;
                if (application4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                Toast.makeText(application4, appString, Toast.LENGTH_SHORT).show();
                return;
            }
            // While publishing, the view is shown and a toast follows in both cases: the
            // user-success text when isFirstMessage is false, the anchor-success text when it is
            // true.
            if (ordinal == 2) {
                LiveRoomListener liveRoomListener3 = this.presenter.view;
                if (liveRoomListener3 != null) {
                    liveRoomListener3.setShowing(true);
                }
                Application application5;
                if (!this.presenter.isFirstMessage) {
                    Application application6 = LiveSdk.application;
                    if (application6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                    appString = AppHelpers.getAppString(application6, R.string.xz_live_user_go_voice_success, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                    if (appString.length() == 0) {
                        return;
                    }
                    application5 = LiveSdk.application;
                    if (application5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                } else {
                    Application application7 = LiveSdk.application;
                    if (application7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                    appString = AppHelpers.getAppString(application7, R.string.xz_live_tipe_anchor_voice_success, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                    if (appString.length() == 0) {
                        return;
                    }
                    application5 = LiveSdk.application;
                    if (application5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                }
                // application5 comes from whichever branch ran, and both branches refuse a null
                // value before this point.
                Toast.makeText(application5, appString, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only for a null state or an unhandled ordinal.
        LiveRoomListener liveRoomListener6 = this.presenter.view;
        if (liveRoomListener6 != null) {
            liveRoomListener6.setShowing(false);
        }
    }

    @Override
    // app.live.core.LiveEventListener
    public void onUserCountUpdate(String roomId, int userCount) {
        // roomId is unused; the count goes straight to the view.
        LiveRoomListener liveRoomListener = this.presenter.view;
        if (liveRoomListener != null) {
            liveRoomListener.onStatusChanged(userCount);
        }
    }

    @Override
    // app.live.core.LiveEventListener
    public void onPlayerStateUpdate(String roomId, ZegoPlayerState playerState, int errorCode, JSONObject jSONObject) {
    }

    @Override
    // app.live.core.LiveEventListener
    public void onConnectResult(String roomId, boolean success, String message) {
        // A null roomId throws here, even though the method never uses roomId afterwards.
        Intrinsics.checkNotNullParameter(roomId, "roomID");
        // Until the first success, results go to the view: failure calls onError with code 2 and
        // the message, and success sets isVoiceConnected and calls onFinish. Once connected, later
        // results only toast success or failure.
        if (!this.presenter.isVoiceConnected) {
            if (!success) {
                LiveRoomListener liveRoomListener2 = this.presenter.view;
                if (liveRoomListener2 != null) {
                    liveRoomListener2.onError(2, message);
                }
            } else {
                // The flag is set before onFinish, so the next result takes the toast branch.
                this.presenter.isVoiceConnected = true;
                LiveRoomListener liveRoomListener3 = this.presenter.view;
                if (liveRoomListener3 != null) {
                    liveRoomListener3.onFinish();
                }
            }
        } else if (success) {
            // As in onPublisherStateUpdate, a missing application throws rather than skipping the
            // toast, and an empty string skips it.
            Application application = LiveSdk.application;
            if (application != null) {
                String appString = AppHelpers.getAppString(application, R.string.xz_live_zego_connect_success, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                if (appString.length() != 0) {
                    Application application2 = LiveSdk.application;
                    if (application2 != null) {
                        Toast.makeText(application2, appString, Toast.LENGTH_SHORT).show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                throw null;
            }
        } else {
            Application application3 = LiveSdk.application;
            if (application3 != null) {
                String appString2 = AppHelpers.getAppString(application3, R.string.xz_live_zego_connect_fail, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                if (appString2.length() != 0) {
                    Application application4 = LiveSdk.application;
                    if (application4 != null) {
                        Toast.makeText(application4, appString2, Toast.LENGTH_SHORT).show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                }
                // The failure toast has either been shown or been skipped because its text is
                // empty; the throw below runs only when the application is missing.
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
            throw null;
        }
    }

    public LiveRoomEventListener(LiveRoomCoreLivePresenter liveRoomCoreLivePresenter) {
        this.presenter = liveRoomCoreLivePresenter;
    }
}
