package omg.xingzuo.liba_core.ui.activity;

import static omg.xingzuo.liba_core.ui.activity.StarAlloyRecordActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.StandInBackend;
import omg.xingzuo.good.tiktokapi.TikTokEntryActivity;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;

/** The video share screen: first frame, music from the backend, play, merge and save, share to TikTok. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Scans every insert recorded on the app's content resolver for one into external video media
     * whose display name matches.
     */
    private static boolean saved(Application app, String name) {
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                    && name.equals(insert.getContentValues().getAsString("_display_name"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drains the started-service queue until an intent asks to play music; other starts are
     * consumed and skipped. Returns null when none is found.
     */
    private static Intent playRequest(Application app) {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if ("state_music_play".equals(started.getStringExtra("key_play_music_state"))) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void changedMusicIsMergedSavedAndShared() throws Exception {
        StandInBackend.start();
        // Reports external storage as mounted to any code that checks its state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "in.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Placeholder bytes; the first frame comes from the metadata shadow below, keyed by
            // this path.
            out.write("video".getBytes("UTF-8"));
        }
        Bitmap frame = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
        // Registers the 9 by 16 bitmap for this path at time 1,000,000 (microseconds, the unit
        // getFrameAtTime uses).
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, frame);

        Intent intent = new Intent(app, VideoShareActivity.class)
                .putExtra("key_video_path", video.getPath()).putExtra("key_video_bg_name", "原声");
        VideoShareActivity screen = Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
        VideoPresenter presenter = (VideoPresenter) VideoShareActivity.getPresenter(screen);
        ImageView background = screen.findViewById(R.id.vIvBg);
        // Waits for three songs from the backend and for the background image built from the
        // frame.
        await(() -> presenter.musicList.size() == 3);
        await(() -> background.getDrawable() != null);

        screen.findViewById(R.id.vTvMore).performClick();
        RecyclerView music = presenter.rootView.findViewById(R.id.vRvMusic);
        // Play icon on the first song row.
        laidOut(music).getChildAt(0).findViewById(R.id.vIvSong).performClick();
        // Music URL the play service is asked to stream.
        Intent play = playRequest(app);
        assertEquals("https://astro-backend.example/bgm/xingkong.mp3", play.getStringExtra("key_play_music_url"));
        assertTrue(presenter.musicList.get(0).isPlay());

        // Using the first song starts the merge. The wait covers both the new share path and the
        // media store insert; the output is named change_ plus the input name, here change_in.mp4.
        laidOut(music).getChildAt(0).findViewById(R.id.vTvEnterUse).performClick();
        await(() -> screen.shareVideoPath.endsWith("change_in.mp4") && saved(app, "change_in.mp4"));
        assertTrue(new File(screen.shareVideoPath).isFile());
        assertEquals(app.getString(R.string.constellation_change_music_success), ShadowToast.getTextOfLatestToast());
        assertEquals("正在使用：星空", ((TextView) presenter.rootView.findViewById(R.id.vTvSongUse)).getText().toString());

        // The first share row starts an intent, which is then fed to the TikTok entry activity.
        laidOut(screen.findViewById(R.id.vRvShareWay)).getChildAt(0).performClick();
        Intent answer = shadowOf(screen).getNextStartedActivity();
        TikTokEntryActivity entry = Robolectric.buildActivity(TikTokEntryActivity.class, answer).create().get();
        assertEquals("分享取消了~", ShadowToast.getTextOfLatestToast());
        // After the cancel, the entry activity starts the share screen again and finishes itself.
        assertEquals(VideoShareActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
