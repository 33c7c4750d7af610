/*
 * Opens HoroscopeFortuneDetailActivity on its day tab ("type" 0) against the StarRoutes area of
 * StandInBackend. It waits until the day's heading shows and musicState is 1, then checks that
 * today's date was requested. It then reads the MusicService intents the screen started: first a
 * play carrying a bgm url, then a pause after the music icon is tapped.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.login.SignIn;
import backend.StandInBackend;
import backend.StarRoutes;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.service.MusicService;

/** The horoscope detail screen, opened on its day tab: today's fortune, and its music played and paused. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeFortuneDetailActivityTest {

    @Test
    public void theDayTabShowsTodayAndTheMusicPlays() throws Exception {
        StarRoutes star = StandInBackend.start().area(StarRoutes.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HoroscopeFortuneDetailActivity.class).putExtra("type", 0);
        HoroscopeFortuneDetailActivity screen = Robolectric.buildActivity(HoroscopeFortuneDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // MonthFortuneActivityTest.shows searches the whole view tree, so the wait doesn't depend
        // on which view holds the heading.
        SignIn.await(() -> MonthFortuneActivityTest.shows(root, "今日关注") && screen.musicState == 1);
        // askedDates holds the dates StarRoutes was asked for. Today, formatted yyyy-MM-dd (for
        // example 2024-05-01), must be among them.
        assertTrue(star.askedDates.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // getNextStartedService takes started services in order, so the first is the play and the
        // next is the pause.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), play.getComponent().getClassName());
        assertEquals("state_music_play", play.getStringExtra("key_play_music_state"));
        assertTrue(play.getStringExtra("key_play_music_url").matches("https://astro-backend\\.example/bgm/\\w+\\.mp3"));

        screen.findViewById(R.id.vIvMusic).performClick();
        // Tapping the music icon sends the pause state to the same service.
        assertEquals("state_music_pause", shadowOf(app).getNextStartedService().getStringExtra("key_play_music_state"));
    }
}
