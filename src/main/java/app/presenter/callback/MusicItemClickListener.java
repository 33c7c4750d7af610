/*
 * Handles child clicks in the background-music list of a video presenter. Tapping a song's icon
 * either pauses it if it is playing or starts MusicService with its bgm_url. It then flips that
 * song's play flag, clears every other flag and marks the row selected. Tapping "use" rejects a
 * song whose title already appears in the dialog's current-song text. Otherwise it stops music,
 * closes the dialog, builds an output path and queues a MusicMergeTask that merges the song with
 * the video at bgmPath.
 */
package app.presenter.callback;

import android.app.Activity;
import kotlin.collections.CollectionsKt;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import app.constellation.adapter.MusicAdapter;
import app.constellation.util.MediaStorage;
import app.constellation.util.ThreadPoolManager;
import app.constellation2.ConstellationApp;
import app.presenter.view.PhoneCodeView;
import app.support.AnalyticsHelper;
import app.support2.AppHelpers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MusicDataX;
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;
import omg.xingzuo.liba_core.service.MusicService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import ui.recycler.adapter.OnItemChildClickListener;

public final class MusicItemClickListener implements OnItemChildClickListener {
    /**
     * Holds the constructor's videoPath argument: the video given to the merge task, whose last
     * path segment also names the output file.
     */
    public final String bgmPath;
    public final VideoPresenter presenter;

    public MusicItemClickListener(VideoPresenter videoPresenter, String str, String videoPath) {
        this.presenter = videoPresenter;
        this.bgmPath = videoPath;
    }

    @Override
    public final void onItemChildClick(View view, int position) {
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        if (view.getId() == R.id.vIvSong) {
            PhoneCodeView phoneCodeView = this.presenter.view;
            if (phoneCodeView != null) {
                phoneCodeView.showCodeSent();
            }
            // This reads isPlay before the loop below flips it, so the order matters; testing
            // after the toggle would invert pause and play.
            if (this.presenter.musicList.get(position).isPlay()) {
                this.presenter.pauseMusic();
            } else {
                VideoPresenter videoPresenter = this.presenter;
                String bgmUrl = videoPresenter.musicList.get(position).getBgm_url();
                try {
                    // The intent carries the play state and the URL. With a null activity the
                    // service is not started. Exceptions are printed and swallowed, and the play
                    // flags below are still toggled either way.
                    Intent intent = new Intent(videoPresenter.activity, MusicService.class);
                    intent.putExtra("key_play_music_state", "state_music_play");
                    intent.putExtra("key_play_music_url", bgmUrl);
                    Activity activity = videoPresenter.activity;
                    if (activity != null) {
                        activity.startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Toggle the tapped song and stop all others
            int index = 0;
            // For example, tapping position 2 while song 2 plays leaves every flag false; tapping
            // it while paused sets only song 2 to true. The index guard throws only if the count
            // wraps past Integer.MAX_VALUE.
            for (MusicDataX next : this.presenter.musicList) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    if (index == position) {
                        next.setPlay(true ^ next.isPlay());
                    } else {
                        next.setPlay(false);
                    }
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            MusicAdapter musicAdapter = this.presenter.musicAdapter;
            if (musicAdapter != null) {
                // The adapter's selection moves to the tapped row whether the song was just
                // started or paused.
                musicAdapter.selectedPosition = position;
                musicAdapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.vTvEnterUse) {
            BottomSheetDialog appDialog = this.presenter.rootView;
            // The name stays empty when bgmPath is null or splits into no parts.
            String fileName = "";
            if (appDialog != null) {
                TextView textView = (TextView) appDialog.findViewById(R.id.vTvSongUse);
                if (textView != null) {
                    CharSequence text = textView.getText();
                    if (text != null) {
                        String songInUse = text.toString();
                        // This is a case-sensitive substring test. If the current-song label
                        // contains the tapped title, a "set again" toast is shown and nothing is
                        // stopped or merged.
                        if (songInUse != null && StringsKt.contains(songInUse, this.presenter.musicList.get(position).getTitle(), false)) {
                            PhoneCodeView phoneCodeView2 = this.presenter.view;
                            if (phoneCodeView2 != null) {
                                int resId = R.string.constellation_setting_music_again;
                                String 错误提示 = ConstellationApp.getInstance().getResources().getString(resId);
                                Intrinsics.checkExpressionValueIsNotNull(错误提示, "ConstellationBaseApplica\u2026esources.getString(resId)");
                                phoneCodeView2.showToast(错误提示);
                                return;
                            }
                            return;
                        }
                    }
                }
            }
            PhoneCodeView phoneCodeView3 = this.presenter.view;
            if (phoneCodeView3 != null) {
                phoneCodeView3.showCodeSent();
            }
            // Music is stopped and the sheet closed before any path validation, so a failed
            // validation still leaves playback stopped.
            VideoPresenter.stopMusic(this.presenter);
            BottomSheetDialog appDialog2 = this.presenter.rootView;
            if (appDialog2 != null) {
                appDialog2.dismiss();
            }
            VideoPresenter videoPresenter = this.presenter;
            MusicDataX musicDataX = videoPresenter.musicList.get(position);
            Intrinsics.checkExpressionValueIsNotNull(musicDataX, "mMusicList[position]");
            String videoPath = this.bgmPath;
            StringBuilder sb = new StringBuilder();
            sb.append(MediaStorage.getMoviesPath(this.presenter.activity));
            sb.append(File.separator);
            sb.append("change_");
            String pathToSplit = this.bgmPath;
            if (pathToSplit != null) {
                CharSequence charSequence = pathToSplit;
                String separator = File.separator;
                Intrinsics.checkExpressionValueIsNotNull(separator, "File.separator");
                // The split has no limit, and the output name is the element
                // AppHelpers.elementFromEnd picks from these parts. The output path is movies path
                // + separator + "change_" + that name.
                List parts = StringsKt.split(charSequence, new String[]{separator}, false, 0);
                if (!parts.isEmpty()) {
                    fileName = (String) AppHelpers.elementFromEnd(parts, 1);
                }
            }
            sb.append(fileName);
            String outputPath = sb.toString();
            // An empty song URL, video path or output path ends with the change-music-fail toast
            // and no merge.
            if ((musicDataX.getBgm_url().length() == 0) || (videoPath.length() == 0) || outputPath.length() == 0) {
                PhoneCodeView phoneCodeView4 = videoPresenter.view;
                if (phoneCodeView4 != null) {
                    int resId = R.string.constellation_change_music_fail;
                    String 错误提示2 = ConstellationApp.getInstance().getResources().getString(resId);
                    Intrinsics.checkExpressionValueIsNotNull(错误提示2, "ConstellationBaseApplica\u2026esources.getString(resId)");
                    phoneCodeView4.showToast(错误提示2);
                    return;
                }
                return;
            }
            // The analytics value is a pair string with the song title appended.
            AnalyticsHelper.logEventWithValue(videoPresenter.activity, "v105_share_video_change_bg_click：分享视频-点击更换背景音乐", AppHelpers.buildPair("分享视频-点击更换背景音乐", "-").append(musicDataX.getTitle()).toString());
            // The merge is queued on ThreadPoolManager with the presenter, song, input video and
            // output path.
            ThreadPoolManager.getInstance().execute(3, new MusicMergeTask(videoPresenter, musicDataX, videoPath, outputPath));
        }
    }
}
