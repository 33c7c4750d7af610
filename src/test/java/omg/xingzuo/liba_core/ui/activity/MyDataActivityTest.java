/*
 * Follows an avatar change on MyDataActivity end to end. After a sign-in with a profile and
 * granted camera and storage permissions, newAvatar taps the avatar row and picks the album entry
 * in the presenter's sheet. It returns a photo file as the album result, presses the crop screen's
 * done button and passes its result back. It then waits until the page, the login handler and
 * StandInBackend's AccountRoutes all hold the same new avatar url, and checks that the url serves
 * the file the app sent. Running it twice with different pictures shows the second upload replaces
 * the first.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.AccountRoutes;
import backend.StandInBackend;
import login.ui.CropAvatarFragment;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter;

/** The mine tab's "my data" screen: a new avatar from the album, cropped, uploaded and kept in the profile. */
@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {

    private Activity host;

    @After
    public void signOut() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatarAndIsServedBack() throws Exception {
        StandInBackend.start();
        host = Robolectric.buildActivity(Activity.class).create().get();
        String phone = "13800000041";
        SignIn.withProfile(host, phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyDataActivity page = Robolectric.buildActivity(MyDataActivity.class).setup().get();

        // The two pictures differ in size and colour, so their uploads can't yield the same bytes.
        byte[] first = newAvatar(page, picture(200, 100, Color.RED), phone);
        byte[] second = newAvatar(page, picture(90, 160, Color.BLUE), phone);
        assertFalse(Arrays.equals(first, second));
    }

    private static File picture(int width, int height, int color) throws Exception {
        // The file is named by its size, for example 200x100.png, so the two pictures don't
        // overwrite each other.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The avatar row → "choose a photo" → the album's photo → the crop page's done; what the kept avatar url serves. */
    private byte[] newAvatar(MyDataActivity page, File photo, String phone) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps come a second apart, as a user's do
        page.findViewById(R.id.ll_icon).performClick();
        // The sheet belongs to the presenter's avatarDialog, which is reached through
        // getPresenter.
        RecyclerView sheet = ((WelcomePresenter) MyDataActivity.getPresenter(page)).avatarDialog.recyclerView;
        // Measuring and laying out the sheet binds its rows, so getChildAt(1) exists to be tapped.
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1080, 400);
        sheet.getChildAt(1).performClick();
        ShadowActivity screen = shadowOf(page);
        // The album request is taken off the queue and must be an ACTION_GET_CONTENT.
        Intent album = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The photo's file uri is delivered as the album result, after which the page starts the
        // crop request read next.
        screen.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop intent is opened as a LoginDisplayActivity, whose fragment is cast to
        // CropAvatarFragment.
        LoginDisplayActivity cropScreen = Robolectric.buildActivity(LoginDisplayActivity.class, crop).setup().get();
        ((CropAvatarFragment) cropScreen.fragment).doneButton.performClick();
        // The avatar is read before the crop result arrives, so the wait can tell that it changed.
        String before = page.userInfo.getAvatar();
        // The crop screen's own result intent is handed back to the page, which leads to the
        // upload.
        screen.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());

        AccountRoutes accounts = StandInBackend.start().area(AccountRoutes.class);
        // the app's end state: the saved profile, kept by the login handler, has the new avatar
        SignIn.await(() -> !page.userInfo.getAvatar().equals(before)
                && page.userInfo.getAvatar().equals(LoginMsgHandler.getMsgHandler().userInfo.getAvatar())
                && page.userInfo.getAvatar().equals(accounts.accounts.get(phone).optString("avatar")));
        String url = page.userInfo.getAvatar();
        // the file the app sent (its compressed copy, named in the url) is what the url serves
        File sent = new File(System.getProperty("java.io.tmpdir"), url.substring(url.lastIndexOf('/') + 1));
        try (InputStream served = new URL(url).openStream()) {
            byte[] bytes = served.readAllBytes();
            // The served bytes must equal the sent file. They are returned so the caller can
            // compare the two uploads.
            assertArrayEquals(Files.readAllBytes(sent.toPath()), bytes);
            return bytes;
        }
    }
}
