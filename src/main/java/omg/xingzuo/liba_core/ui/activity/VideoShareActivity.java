/*
 * Plays a video whose path arrives in the "key_video_path" extra, in a ShareJzvdStd player with
 * rounded corners, and starts it after a one-second delay. It also lists three share channels.
 * Through the VideoPresenter it builds a bottom-sheet music picker, and every listener in that
 * picker receives the background-music name and the original input path. "More" opens the picker.
 * When showCodeError delivers a new output path, the player switches to that file and restarts,
 * and later shares use it. Starting playback clears every song's play flag and pauses the music.
 * Pausing the activity releases all players.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.base.TikTokMediaContent;
import com.bytedance.sdk.open.aweme.base.TikTokVideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.constellation2.ConstellationApp;
import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.RainAdapter;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.ThreadPoolManager;
import app.presenter.callback.DismissClickListener;
import app.presenter.callback.MusicItemClickListener;
import app.presenter.callback.MusicSetClickListener;
import app.presenter.callback.VideoDismissListener;
import app.presenter.callback.VideoSelectListener;
import app.presenter.callback.VideoStopClickListener;
import app.presenter.view.PhoneCodeView;
import app.constellation.adapter.MusicAdapter;
import app.constellation.adapter.ShareAdapter;
import app.ui.motion.RoundOutlineProvider;
import app.constellation.ui.VideoFrameThumbnailTask;
import app.util2.CommonUtils;
import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;
import app.support2.AppHelpers;

import cn.jzvd.JZDataSource;

import java.util.ArrayList;
import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MusicDataX;
import omg.xingzuo.liba_core.mvp.contract.VideoContract;
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;
import omg.xingzuo.liba_core.ui.adapter.ShareBean;
import omg.xingzuo.liba_core.ui.widget.ShareJzvdStd;

public final class VideoShareActivity extends BaseMvpActivity implements PhoneCodeView {
    /**
     * Created in initView. initData attaches its item listener only if the adapter already exists
     * by then.
     */
    public ShareAdapter shareAdapter;
    public HashMap viewCache;
    /**
     * The file currently shown and shared. It starts as the input path and is replaced by the path
     * passed to showCodeError. It stays "" when no path extra was given.
     */
    public String shareVideoPath = "";
    /**
     * The original path from the intent. The music listeners receive it, and showCodeError does
     * not change it.
     */
    public String inputVideoPath = "";
    /**
     * Taken from "key_video_bg_name", or "" when that extra is missing.
     */
    public String videoBgName = "";
    /**
     * Share channel entries. Their order matters because the click handler switches on positions
     * 0, 1 and 2.
     */
    public ArrayList<ShareBean> shareBeans = new ArrayList<>();

    /**
     * Casts the base presenter field, so this returns null when no presenter is set.
     */
    public static final VideoContract.Presenter getPresenter(VideoShareActivity activity) {
        return (VideoContract.Presenter) activity.presenter;
    }

    @Override
    public void showCodeSent() {
        // Stops and releases every Jzvd player instance.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void showCodeError(String outputVideoPath) {
        // Stored first so that a later TikTok share sends this new file.
        this.shareVideoPath = outputVideoPath;
        Jzvd player = (ShareJzvdStd) this.findViewCached(R.id.vJzvdStd);
        String videoPath = this.shareVideoPath;
        // The data source gets an empty title, screen 0 and the JZMediaSystem engine.
        player.setUp(new JZDataSource(videoPath, ""), 0, JZMediaSystem.class);
        String thumbnailPath = this.shareVideoPath;
        // A frame thumbnail is made from the same file through ThreadPoolManager.
        ThreadPoolManager.getInstance().execute(3, new VideoFrameThumbnailTask(this, thumbnailPath));
        ((ShareJzvdStd) this.findViewCached(R.id.vJzvdStd)).startVideo();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        int transparent = R.color.oms_mmc_transparent;
        CommonUtils.applyStatusBarTint(this,
                Build.VERSION.SDK_INT >= 23
                        ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), transparent)
                        : AppHelpers.getColorRes(transparent));
        topBar.setVisible(false);
        // Without this extra the player is never set up here and shareVideoPath stays "".
        String videoPathExtra = this.getIntent().getStringExtra("key_video_path");
        if (videoPathExtra != null) {
            this.inputVideoPath = videoPathExtra;
            this.shareVideoPath = videoPathExtra;
            Jzvd player = (ShareJzvdStd) this.findViewCached(R.id.vJzvdStd);
            player.setUp(new JZDataSource(this.shareVideoPath, ""), 0, JZMediaSystem.class);
            // ShareJzvdStd is used through its FrameLayout type to set the outline.
            FrameLayout frameLayout = (ShareJzvdStd) this.findViewCached(R.id.vJzvdStd);
            // 10dp rounded corners
            float radius = (int) (AppHelpers.displayMetrics("it.resources").density * 10.0F + 0.5F);
            // The radius is 10 dp converted to pixels and rounded by adding 0.5 and truncating. At
            // density 2.75 that is 27.5 + 0.5 = 28.0, giving 28.
            frameLayout.setOutlineProvider(new RoundOutlineProvider(radius));
            frameLayout = (ShareJzvdStd) this.findViewCached(R.id.vJzvdStd);
            // Clipping to the outline is what makes the rounded corners cut the video content.
            frameLayout.setClipToOutline(true);
            String thumbnailPath = this.shareVideoPath;
            ThreadPoolManager.getInstance().execute(3, new VideoFrameThumbnailTask(this, thumbnailPath));
        }

        String bgNameExtra = this.getIntent().getStringExtra("key_video_bg_name");
        if (bgNameExtra != null) {
            this.videoBgName = bgNameExtra;
        }

        Jzvd player = (ShareJzvdStd) this.findViewCached(R.id.vJzvdStd);
        if (player != null) {
            // INVISIBLE hides the fullscreen button but keeps its space in the player layout.
            ImageView button = player.fullscreenButton;
            if (button != null) {
                button.setVisibility(View.INVISIBLE);
            }
        }
        RecyclerView shareWayView = (RecyclerView) this.findViewCached(R.id.vRvShareWay);
        // The channels scroll as one horizontal row.
        shareWayView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ArrayList<ShareBean> beans = this.shareBeans;
        // Entries are added in the order Douyin, WeChat, Moments, which are positions 0, 1 and 2
        // in the click switch.
        int iconRes = R.drawable.xz_icon_douyin;
        String title = this.getString(R.string.constellation_tiktok);
        beans.add(new ShareBean(iconRes, title));
        beans = this.shareBeans;
        iconRes = R.drawable.xz_share_wechat;
        title = this.getString(R.string.constellation_wechat);
        beans.add(new ShareBean(iconRes, title));
        beans = this.shareBeans;
        iconRes = R.drawable.xz_share_moments;
        title = this.getString(R.string.constellation_wechat_circle);
        beans.add(new ShareBean(iconRes, title));
        this.shareAdapter = new ShareAdapter(this, this.shareBeans);
        RecyclerView shareWayList = (RecyclerView) this.findViewCached(R.id.vRvShareWay);
        shareWayList.setAdapter(this.shareAdapter);

        // The music dialog is built only when a presenter and its activity exist. Otherwise
        // rootView stays null, and the "More" button does nothing.
        VideoContract.Presenter contractPresenter = (VideoContract.Presenter) this.presenter;
        if (contractPresenter != null) {
            String inputPath = this.inputVideoPath;
            String bgName = this.videoBgName;
            VideoPresenter videoPresenter = (VideoPresenter) contractPresenter;
            Activity activity = videoPresenter.activity;
            if (activity != null) {
                (videoPresenter.rootView = new BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog))
                        .setContentView(R.layout.constellation_activity_dialog_music);

                AppCompatDialog dialog = videoPresenter.rootView;
                // The song list is searched inside the dialog's content, not in the activity
                // layout.
                RecyclerView musicView = dialog != null ? (RecyclerView) dialog.findViewById(R.id.vRvMusic) : null;
                if (musicView != null) {
                    musicView.setLayoutManager(new LinearLayoutManager(videoPresenter.activity));
                }

                // The adapter is stored on the presenter so that setData and the listeners below
                // reach the same instance over the presenter's musicList.
                MusicAdapter musicAdapter = videoPresenter.musicAdapter =
                        new MusicAdapter(videoPresenter.activity, videoPresenter.musicList);
                if (musicView != null) {
                    musicView.setAdapter(musicAdapter);
                }

                videoPresenter.setSongUseText(bgName);
                Dialog dismissDialog = videoPresenter.rootView;
                if (dismissDialog != null) {
                    // Every dialog listener gets the presenter, bgName and inputPath, so they all
                    // work on the original input video rather than shareVideoPath.
                    dismissDialog.setOnDismissListener(new VideoDismissListener(videoPresenter, bgName, inputPath));
                }

                dialog = videoPresenter.rootView;
                if (dialog != null) {
                    TextView errorView = (TextView) dialog.findViewById(R.id.vTvError);
                    if (errorView != null) {
                        // The vTvError view is wired to VideoStopClickListener.
                        errorView.setOnClickListener(new VideoStopClickListener(videoPresenter, bgName, inputPath));
                    }
                }

                dialog = videoPresenter.rootView;
                if (dialog != null) {
                    TextView defaultMusicView = (TextView) dialog.findViewById(R.id.vTvDefaultMusic);
                    if (defaultMusicView != null) {
                        // The vTvDefaultMusic view is wired to MusicSetClickListener.
                        defaultMusicView.setOnClickListener(new MusicSetClickListener(videoPresenter, bgName, inputPath));
                    }
                }

                dialog = videoPresenter.rootView;
                if (dialog != null) {
                    ImageView closeView = (ImageView) dialog.findViewById(R.id.vIvMusicClose);
                    if (closeView != null) {
                        // The close icon is wired to DismissClickListener.
                        closeView.setOnClickListener(new DismissClickListener(videoPresenter, bgName, inputPath));
                    }
                }

                RainAdapter adapter = videoPresenter.musicAdapter;
                if (adapter != null) {
                    // A tap on a whole song row goes to VideoSelectListener.
                    adapter.itemClickListener = new VideoSelectListener(videoPresenter, bgName, inputPath);
                }

                RainAdapter childAdapter = videoPresenter.musicAdapter;
                if (childAdapter != null) {
                    MusicItemClickListener childListener = new MusicItemClickListener(videoPresenter, bgName, inputPath);
                    // Only taps on the vIvSong and vTvEnterUse child views are routed to
                    // MusicItemClickListener.
                    childAdapter.childClickViewIds = new int[]{R.id.vIvSong, R.id.vTvEnterUse};
                    childAdapter.itemChildClickListener = childListener;
                }

                // The song list is loaded last, after the adapter and every listener are in place.
                videoPresenter.loadMusicList();
            }
        }

        // Auto-start waits one second on the pool, even when no path extra set the player up.
        ThreadPoolManager.getInstance().execute(3, new Runnable() {
            @Override
            public final void run() {
                SystemClock.sleep(1000L);
                // startVideo touches views, so it is posted back to the UI thread.
                VideoShareActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((ShareJzvdStd) VideoShareActivity.this.findViewCached(R.id.vJzvdStd)).startVideo();
                    }
                });
            }
        });

    }

    @Override
    public void initData() {
        ((ImageView) this.findViewCached(R.id.vIvClose)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                VideoShareActivity.this.finish();
            }
        });
        ((TextView) this.findViewCached(R.id.vTvMore)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the music dialog only if initView managed to build it.
                VideoContract.Presenter contractPresenter = VideoShareActivity.getPresenter(VideoShareActivity.this);
                if (contractPresenter != null) {
                    Dialog dialog = ((VideoPresenter) contractPresenter).rootView;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        });
        RainAdapter adapter = this.shareAdapter;
        if (adapter != null) {
            adapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position) {
                    String channel;
                    VideoContract.Presenter contractPresenter;
                    // Positions follow the order of shareBeans. Any position above 2 is ignored.
                    switch (position) {
                        case 0:
                            AnalyticsHelper.logEventWithValue(VideoShareActivity.this, "v105_share_video_type：分享视频-分享渠道", "分享视频-分享渠道-抖音");
                            contractPresenter = VideoShareActivity.getPresenter(VideoShareActivity.this);
                            if (contractPresenter != null) {
                                String videoUrl = VideoShareActivity.this.shareVideoPath;
                                VideoPresenter videoPresenter = (VideoPresenter) contractPresenter;
                                Context context = videoPresenter.activity;
                                // Stays null when there is no context or the package lookup throws
                                // NameNotFoundException.
                                PackageInfo packageInfo = null;
                                if (context != null) {
                                    try {
                                        PackageManager packageManager = context.getPackageManager();
                                        if (packageManager != null) {
                                            packageInfo = packageManager.getPackageInfo("com.ss.android.ugc.aweme", 0);
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Douyin is not installed
                                if (packageInfo == null) {
                                    // The toast does not end the flow; the share request below is
                                    // built and sent either way.
                                    BaseView codeView = videoPresenter.view;
                                    if (codeView != null) {
                                        int messageRes = R.string.constellation_please_install_tiktok;
                                        String message = ConstellationApp.getInstance().getResources().getString(messageRes);
                                        codeView.showToast(message);
                                    }
                                }

                                TiktokOpenApi api = TikTokOpenApiFactory.create(videoPresenter.activity, 1);
                                Share.Request request = new Share.Request();
                                ArrayList<String> videoPaths = new ArrayList<>();
                                // The list holds a single entry: shareVideoPath as it is at click
                                // time.
                                videoPaths.add(videoUrl);
                                TikTokVideoObject videoObject = new TikTokVideoObject();
                                videoObject.mVideoPaths = videoPaths;
                                TikTokMediaContent mediaContent = new TikTokMediaContent();
                                mediaContent.mMediaObject = videoObject;
                                request.mMediaContent = mediaContent;
                                request.mHashTag = "Pick";
                                // Sends the video path with the hashtag "Pick" through the TikTok
                                // open API.
                                api.share(request);
                            }
                            break;
                        case 1:
                            AnalyticsHelper.logEventWithValue(VideoShareActivity.this, "v105_share_video_type：分享视频-分享渠道", "分享视频-分享渠道-微信");
                            contractPresenter = VideoShareActivity.getPresenter(VideoShareActivity.this);
                            if (contractPresenter != null) {
                                // WeChat and Moments both pass the channel's display string to
                                // playVideo and differ only in that text.
                                channel = VideoShareActivity.this.getString(R.string.constellation_wechat);
                                contractPresenter.playVideo(channel);
                            }
                            break;
                        case 2:
                            AnalyticsHelper.logEventWithValue(VideoShareActivity.this, "v105_share_video_type：分享视频-分享渠道", "分享视频-分享渠道-微信朋友圈");
                            contractPresenter = VideoShareActivity.getPresenter(VideoShareActivity.this);
                            if (contractPresenter != null) {
                                channel = VideoShareActivity.this.getString(R.string.constellation_wechat_circle);
                                contractPresenter.playVideo(channel);
                            }
                    }

                }
            };
        }

        ((ShareJzvdStd) this.findViewCached(R.id.vJzvdStd)).setStartVideoListener(new ShareJzvdStd.StartVideoListener() {
            @Override
            public void onStart() {
                // Runs when the player starts. Clearing every song's play flag and refreshing the
                // adapter leaves no song shown as playing, and pauseMusic stops the music.
                VideoContract.Presenter contractPresenter = VideoShareActivity.getPresenter(VideoShareActivity.this);
                if (contractPresenter != null) {
                    VideoPresenter videoPresenter = (VideoPresenter) contractPresenter;

                    for (MusicDataX music : videoPresenter.musicList) {
                        music.setPlay(false);
                    }

                    RainAdapter musicAdapter = videoPresenter.musicAdapter;
                    if (musicAdapter != null) {
                        musicAdapter.setData(videoPresenter.musicList);
                    }

                    videoPresenter.pauseMusic();
                }

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_video_share;
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new VideoPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Players are released after super, on every pause.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true, the press is consumed by the player and the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Caches findViewById results by id. An id that resolves to null is looked up again on each
     * call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            cachedView = this.findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }
}
