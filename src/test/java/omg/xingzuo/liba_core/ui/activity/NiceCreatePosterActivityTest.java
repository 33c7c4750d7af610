/*
 * Two checks of NiceCreatePosterActivity. Each is started through Companion.launch from a plain
 * host activity and built from the intent the host recorded. The first passes a PNG screenshot as
 * a type 0 poster, waits for the QR image, lays out the share list and taps its first entry,
 * expecting the save success toast. The second runs StarFortunePresenter.requestProjectMessage
 * until its view reports onShareDone. It then launches a type 2 poster with tag "good" and expects
 * a two-colour GradientDrawable behind vFlLong.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import omg.xingzuo.liba_core.R;

@RunWith(RobolectricTestRunner.class)
public class NiceCreatePosterActivityTest {

    @Test
    public void screenPosterShowsTheQrCodeAndSavesTheImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted because the test saves an image.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shot = new File(app.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // as the month fortune's share does: a screen image, type 0
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments: the source tag, the host, the screenshot path, type 0, then two nulls.
        NiceCreatePosterActivity.Companion.launch("share_source:test", host, shot.getPath(), 0, null, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NiceCreatePosterActivity.class.getName(), started.getComponent().getClassName());
        NiceCreatePosterActivity activity = Robolectric.buildActivity(NiceCreatePosterActivity.class, started).setup().get();

        ImageView code = activity.findViewById(R.id.vIvShareCode);
        // The QR drawable is set asynchronously, so this polls up to 300 rounds of idle plus 10 ms
        // sleep.
        for (int i = 0; i < 300 && code.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("the QR code of the share link", code.getDrawable());

        RecyclerView ways = activity.findViewById(R.id.vRvShareWay);
        // The share list offers three ways, and the first is save.
        assertEquals(3, ways.getAdapter().getItemCount());
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind rows; otherwise
        // getChildAt(0) would be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ways.getChildAt(0).performClick(); // save
        String saved = activity.getString(R.string.constellation_save_photo_success);
        // The save completes after the tap, so this polls until the latest toast is the success
        // text.
        for (int i = 0; i < 300 && !saved.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
    }

    /** A type 2 poster (the day fortune's share) takes its background gradient from the fortune tag's colours. */
    @Test
    public void fortunePosterGetsTheTagsGradient() throws Exception {
        backend.StandInBackend.start();
        // A one-element array lets the anonymous view set a flag that the loop reads.
        final boolean[] loaded = {false};
        omg.xingzuo.liba_core.mvp.presenter.StarFortunePresenter presenter = new omg.xingzuo.liba_core.mvp.presenter.StarFortunePresenter();
        presenter.view = new app.presenter.view.FortuneShareView() {
            @Override public void onShareDone() { loaded[0] = true; }
            @Override public void showFortuneShare(String type, boolean ok, com.brivirel.liba_arouter_service.bean.FortuneBean bean, String message) { }
            @Override public void showLoading(String msg) { }
            @Override public void dismissLoading() { }
            @Override public void showToast(String msg) { }
        };
        // The presenter's request must finish before the poster is launched, so the loop waits up
        // to 300 rounds for onShareDone.
        presenter.requestProjectMessage();
        for (int i = 0; i < 300 && !loaded[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2 with no image path; the last argument is the tag "good".
        NiceCreatePosterActivity.Companion.launch("share_source:test", host, null, 2, null, "good");
        NiceCreatePosterActivity activity = Robolectric.buildActivity(NiceCreatePosterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        android.graphics.drawable.GradientDrawable background = (android.graphics.drawable.GradientDrawable) activity.findViewById(R.id.vFlLong).getBackground();
        // Two colours make up the gradient, one for each end.
        assertEquals(2, background.getColors().length);
    }
}
