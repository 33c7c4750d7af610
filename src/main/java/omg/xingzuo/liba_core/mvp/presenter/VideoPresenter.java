/*
 * Presenter for a screen with a background-music bottom sheet and a share tip. loadMusicList
 * fetches the track list over HTTP, copies it into musicList, pushes it to musicAdapter and uses
 * showErrorState to switch the sheet between the list and an error label. pauseMusic and stopMusic
 * send play-state intents to MusicService, and stopMusic also clears every item's play flag.
 * rootView and musicAdapter are read but never assigned here, so sheet and adapter updates are
 * skipped while they are null. playVideo builds a separate tip dialog whose continue button tries
 * to open another installed app.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.pay.http.GsonUtils;
import com.lzy.okgo.request.GetRequest;

import lib.core.util.ViewClickListener;

import app.constellation.adapter.MusicAdapter;
import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.ui.base.BaseView;
import ui.recycler.adapter.RainAdapter;
import app.login2.HttpApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MusicBean;
import omg.xingzuo.liba_core.bean.MusicDataX;
import omg.xingzuo.liba_core.mvp.contract.VideoContract;
import omg.xingzuo.liba_core.service.MusicService;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.support2.AppHelpers;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import pay.order.OrderApi;

public final class VideoPresenter extends VideoContract.Presenter {

    public MusicAdapter musicAdapter;
    /**
     * Bottom sheet holding vTvError, vRvMusic and vTvSongUse; every lookup on it is skipped while
     * it is null.
     */
    public BottomSheetDialog rootView;

    /**
     * One list instance shared with the adapter: a successful load clears and refills it in place,
     * and stopMusic flips play flags on its items before handing it back to the adapter.
     */
    public ArrayList<MusicDataX> musicList = new ArrayList<>();
    public boolean firstLoad = true;

    /**
     * Shows exactly one of the error label and the music list: true makes vTvError visible and
     * vRvMusic GONE, false does the reverse. GONE removes the hidden view from layout rather than
     * leaving a blank gap. Each half is skipped on its own when rootView or that view is missing.
     */
    public static final void showErrorState(VideoPresenter presenter, boolean isLoadFailed) {
        if (isLoadFailed) {
            BottomSheetDialog dialog = presenter.rootView;
            if (dialog != null) {
                View errorView = dialog.findViewById(R.id.vTvError);
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            dialog = presenter.rootView;
            if (dialog != null) {
                View musicListView = dialog.findViewById(R.id.vRvMusic);
                if (musicListView != null) {
                    musicListView.setVisibility(View.GONE);
                }
            }
        } else {
            BottomSheetDialog dialog = presenter.rootView;
            if (dialog != null) {
                View errorView = dialog.findViewById(R.id.vTvError);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            dialog = presenter.rootView;
            if (dialog != null) {
                View musicListView = dialog.findViewById(R.id.vRvMusic);
                if (musicListView != null) {
                    musicListView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Stopping has two halves: a service intent with key_play_music_state set to state_music_stop,
     * then clearing the play flag on every loaded item and re-sending the list so the adapter gets
     * the cleared flags.
     */
    public static final void stopMusic(VideoPresenter presenter) {
        // An exception while building or starting the intent is only logged; the flag reset below
        // still runs.
        try {
            Intent video = new Intent(presenter.activity, MusicService.class);
            MusicService.getStateStop();
            video.putExtra("key_play_music_state", "state_music_stop");
            Activity activity = presenter.activity;
            if (activity != null) {
                activity.startService(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, with three items where the second is playing, all three end with play false
        // and the adapter gets the same list object.
        Iterator<MusicDataX> iterator = presenter.musicList.iterator();

        while (iterator.hasNext()) {
            iterator.next().setPlay(false);
        }

        RainAdapter adapter = presenter.musicAdapter;
        if (adapter != null) {
            adapter.setData(presenter.musicList);
        }

    }

    @Override
    public void playVideo(String shareAppName) {
        // Every step checks dialog because it stays null when no activity is attached; in that
        // case nothing is built or shown.
        Dialog dialog = null;
        Activity activity = this.activity;
        if (activity != null) {
            dialog = new Dialog(activity);
        }
        if (dialog != null) {
            // Tapping outside does not close the tip; it closes only through the close icon or
            // after the continue handler runs.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setContentView(R.layout.constellation_dialog_share_video_tip);
        }
        if (dialog != null) {
            // vTvContinue is looked up twice: here it gets the tip text formatted with
            // shareAppName, and below the same view gets the continue click handler.
            TextView tvTip = (TextView) dialog.findViewById(R.id.vTvContinue);
            if (tvTip != null) {
                int stringID = R.string.constellation_share_video_wechat_continue;
                Object[] args = new Object[]{shareAppName};
                String string = ConstellationApp.getInstance().getString(stringID, args);
                tvTip.setText(string);
            }
        }
        if (dialog != null) {
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.vIvClose);
            if (ivClose != null) {
                ivClose.setOnClickListener(new DismissClickListener(
                        dialog));
            }
        }
        if (dialog != null) {
            TextView tvContinue = (TextView) dialog.findViewById(R.id.vTvContinue);
            if (tvContinue != null) {
                // Copied into a final local so the anonymous listener can capture it.
                final Dialog tipDialog = dialog;
                tvContinue.setOnClickListener((new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        Context context = VideoPresenter.this.activity;
                        try {
                            // If the package com.tencent.mm is not installed, the launch intent
                            // and its component are null, and nothing is started. Any exception
                            // from a start is caught and logged.
                            PackageManager packageManager = context != null ? context.getPackageManager() : null;
                            Intent intent = packageManager != null
                                    ? packageManager.getLaunchIntentForPackage("com.tencent.mm") : null;
                            // A fresh MAIN/LAUNCHER intent is built and only the component of the
                            // package's launch intent is copied onto it.
                            Intent startWxIntent = new Intent("android.intent.action.MAIN");
                            startWxIntent.addCategory("android.intent.category.LAUNCHER");
                            // 268435456 is 0x10000000, the value of Intent.FLAG_ACTIVITY_NEW_TASK,
                            // so the app opens in its own task.
                            startWxIntent.addFlags(268435456);
                            startWxIntent.setComponent(intent != null ? intent.getComponent() : null);
                            if (context != null && intent != null) {
                                context.startActivity(startWxIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the tip closes whether or not the other app
                        // was started.
                        tipDialog.dismiss();
                    }
                }));
            }
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Uses the same service intent as stopMusic with state_music_pause, but leaves musicList flags
     * and the adapter untouched, so rows keep their play state.
     */
    public final void pauseMusic() {
        try {
            Intent video = new Intent(activity, MusicService.class);
            MusicService.getStatePause();
            video.putExtra("key_play_music_state", "state_music_pause");
            Activity activity = this.activity;
            if (activity != null) {
                activity.startService(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is asynchronous; results arrive in the callback below, the only place musicList
     * is replaced.
     */
    public void loadMusicList() {
        HttpApi httpApi = HttpApi.instance;
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                // A failed request shows the error label and toasts the message ErrorParser
                // extracts from the response.
                VideoPresenter.showErrorState(VideoPresenter.this, true);
                BaseView view = VideoPresenter.this.view;
                if (view != null) {
                    ErrorParser.ErrorInfo info = ErrorParser.getErrorInfo(response);
                    view.showToast(info.message);
                }
            }

            @Override
            public void onSuccess(ApiResponse<String> response) {
                // A null response or body returns without touching the sheet, leaving whatever
                // list or error state was showing.
                if (response != null) {
                    String body = response.body;
                    if (body == null) {
                        return;
                    }

                    MusicBean info = GsonUtils.fromJson(body, MusicBean.class);
                    // Outcomes: code 200 with data replaces the list and shows it; code 200 with
                    // null data shows the error label without a toast; any other code shows the
                    // error label and toasts the server msg. An empty data list still counts as
                    // success and shows an empty list.
                    if (info.getCode() == 200) {
                        List<MusicDataX> data = info.getData();
                        if (data != null) {
                            // Cleared and refilled rather than reassigned, so stopMusic and the
                            // adapter keep working on the same list instance.
                            musicList.clear();
                            musicList.addAll(data);
                            if (musicAdapter != null) {
                                musicAdapter.setData(musicList);
                            }
                            VideoPresenter.showErrorState(VideoPresenter.this, false);
                        } else {
                            VideoPresenter.showErrorState(VideoPresenter.this, true);
                        }
                    } else {
                        VideoPresenter.showErrorState(VideoPresenter.this, true);
                        BaseView view = VideoPresenter.this.view;
                        if (view != null) {
                            view.showToast(info.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Hides the loading indicator when the request finishes, if a view is attached.
                BaseView view = VideoPresenter.this.view;
                if (view != null) {
                    view.dismissLoading();
                }

            }
        };

        // The URL is the base URL with bgmPath appended directly; bgmPath is also passed on its
        // own into the HMAC headers.
        String path = ApiConfig.INSTANCE.API_XZ_BASE_URL + ApiConfig.INSTANCE.bgmPath;

        GetRequest<String> request = new GetRequest<>(path);
        // Headers are added in order: defaults, HMAC headers from OrderApi built from bgmPath and
        // the helper-derived method name, then token headers. Query is page 1, size 2, all 1 and a
        // null keyword; the empty boolean arrays pass no replace flag to params.
        request.headers(httpApi.defaultHeaders())
                .headers(OrderApi.buildHmacHeaders(null,
                        AppHelpers.getMethodName(request, "request"), ApiConfig.INSTANCE.bgmPath))
                .headers(httpApi.tokenHeaders())
                .params("page", 1, new boolean[0])
                .params("size", 2, new boolean[0])
                .params("all", 1, new boolean[0])
                .params("keyword", (String) null, new boolean[0])
                .execute(callback);

    }

    /**
     * Fills vTvSongUse with constellation_format_use_music formatted with songName; does nothing
     * while rootView or that view is missing.
     */
    public final void setSongUseText(String songName) {
        BottomSheetDialog dialog = this.rootView;
        if (dialog != null) {
            TextView tvSongUse = (TextView) dialog.findViewById(R.id.vTvSongUse);
            if (tvSongUse != null) {
                int stringID = R.string.constellation_format_use_music;
                Object[] args = new Object[] {songName};
                String string = ConstellationApp.getInstance().getString(stringID, args);
                tvSongUse.setText(string);
            }
        }

    }
}
