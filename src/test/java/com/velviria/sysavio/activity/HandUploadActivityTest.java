/*
 * Drives the palm-reading flow end to end under Robolectric against the routes of StandInBackend.
 * A signed-in user opens the upload page, picks a photo through the album dialog, and the test
 * waits until the page finishes and starts HandResultActivity. The ScanRoutes area records
 * uploads, scans by report id and report lists, and the assertions read them back. The second test
 * seeds a recent report so the landing page stores its time in MMKV under "getHandReportTime".
 * That stored time is what makes a later upload tap show a toast instead of the picker dialog.
 */
package com.velviria.sysavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sysavio_lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.velviria.sysavio.bean.PalmistryReportBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.ScanRoutes;
import backend.StandInBackend;
import ui.dialog.BaseDialogFragment;
import x.sysavio.ui.HandActivityResultBinding;

/** Palm reading: a photo from the album is uploaded and scanned, and its report opens with the VIP parts locked. */
@RunWith(RobolectricTestRunner.class)
public class HandUploadActivityTest {

    /**
     * A plain host Activity, used here as the Context for sign-in, logout, the device id and
     * string lookups.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * Each test instance calls StandInBackend.start(); the returned ScanRoutes area holds the
     * uploads, hands and handReports maps that the assertions inspect.
     */
    private final ScanRoutes scan = StandInBackend.start().area(ScanRoutes.class);

    @After
    public void tearDown() {
        // Sign-in state is held by the shared LoginMsgHandler, so logging out after each test
        // keeps the next one starting as a guest.
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    /** Runs the main looper (its clock too) until done; the face scan's drawing takes some 15 s of real time. */
    static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each round, so this returns at once if it already holds.
        // Each of up to 4000 rounds advances the looper clock by 50 ms (200 s of looper time in
        // all) and sleeps 10 ms of real time, so background network threads can make progress.
        for (int i = 0; i < 4000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Fails with "no answer" if the condition still does not hold after the last round.
        assertTrue("no answer", done.call());
    }

    /** Taps the upload button; the picker dialog that opens, or null. */
    private static BaseDialogFragment<?> tapUpload(HandUploadActivity page) {
        // The upload button sits inside the HandUploadView child vHandUpload, not directly in the
        // activity's layout.
        page.viewBinding.vHandUpload.findViewById(R.id.vTvUpload).performClick();
        // Runs the work the click posted, so the dialog fragment is attached before the search
        // below.
        ShadowLooper.idleMainLooper();
        // Matches by type and returns the first SelectUploadImageDialog. Null means the page
        // showed no picker, which is what the weekly-limit checks expect.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.velviria.sysavio.dialog.SelectUploadImageDialog) {
                return (BaseDialogFragment<?>) fragment;
            }
        }
        return null;
    }

    /**
     * Lays the list out at 1080 by 20000 px so rows are bound and findViewHolderForAdapterPosition
     * can find them. A position with no bound holder makes the final call throw a
     * NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anAlbumPhotoIsScannedAndItsReportKeepsTheVipPartsLocked() throws Exception {
        // Signing in first ties the uploaded report to this phone account.
        SignIn.phone(activity, "13900139015");
        HandUploadActivity upload = Robolectric.buildActivity(HandUploadActivity.class).setup().get();
        BaseDialogFragment<?> dialog = tapUpload(upload);
        assertNotNull(dialog);
        // The album option's id comes from the handface_lib resources, because the dialog's layout
        // lives there.
        dialog.getView().findViewById(com.example.handface_lib.R.id.vTvOpenPhotoAlbum).performClick();
        ShadowLooper.idleMainLooper();

        // The file holds plain text rather than image data; the test checks only that its name
        // reaches the upload route.
        File photo = new File(upload.getCacheDir(), "palm.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("my left palm".getBytes(StandardCharsets.UTF_8));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // Calling the picker library's static result listener directly stands in for the user
        // choosing this one photo in the album.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // upload, scan, polling, then the report is added and the result screen opens
        await(() -> upload.isFinishing());
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(HandResultActivity.class.getName(), next.getComponent().getClassName());
        // The new report id travels in the bundle under "intentValueKey". It keys scan.hands,
        // which gives the upload that scan.uploads maps to the photo's file name.
        String reportId = next.getBundleExtra("intentValueKey").getString("handReportId");
        assertEquals("palm.jpg", scan.uploads.get(scan.hands.get(reportId)).fileName);
        // The report must be the last entry of the first list in handReports, which shows it was
        // appended to that list.
        List<JSONObject> kept = scan.handReports.values().iterator().next();
        assertEquals(reportId, kept.get(kept.size() - 1).getString("report_id"));
        // A positive stored report time is what refuses the second scan at the end of this test.
        assertTrue(MMKV.defaultMMKV().decodeLong("getHandReportTime", 0L) > 0);

        // The result screen is started with the same intent the upload page sent, so it reads the
        // same report id.
        HandResultActivity result = Robolectric.buildActivity(HandResultActivity.class, next).setup().get();
        RecyclerView list = result.<HandActivityResultBinding>binding().resultList;
        // Waits until all three sections of the report are in the adapter.
        await(() -> list.getAdapter().getItemCount() == 3);
        // four fingers, read from the photo: the first two open, the others behind the VIP lock
        PalmistryReportBean.ShouXiangBean fingers = (PalmistryReportBean.ShouXiangBean) result.getAdapter().getItems().get(1);
        assertEquals(4, fingers.getDec().size());
        assertTrue(fingers.getDec().get(0).getTitle().startsWith("食指："));
        // Row 1 of the outer list holds a nested finger list, which row() then lays out in turn.
        RecyclerView fingerList = row(list, 1).findViewById(R.id.vRcFingerList);
        // Position 1 is the second finger, the last of the two open ones.
        View open = row(fingerList, 1);
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_content).getVisibility());
        assertEquals(fingers.getDec().get(1).getTitle(), ((TextView) open.findViewById(R.id.vStvFingerTag)).getText().toString());
        // Position 2 is the third finger, the first one behind the lock.
        View locked = row(fingerList, 2);
        assertEquals(View.GONE, locked.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.ll_vip).getVisibility());
        // the palm lines stay in the lock box
        View palm = row(list, 2);
        assertEquals(View.VISIBLE, palm.findViewById(R.id.vLlLockBox).getVisibility());
        assertEquals(View.GONE, palm.findViewById(R.id.vRvVineList).getVisibility());

        // a second scan in the same week is refused
        HandUploadActivity again = Robolectric.buildActivity(HandUploadActivity.class).setup().get();
        assertNull(tapUpload(again));
        assertEquals(again.getString(R.string.handTestAlert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLandingPageReadsTheDevicesLatestReportSoTheWeeksScanIsTaken() throws Exception {
        // The time is in seconds, one hour ago, as the report's "created_at" field. The app stores
        // it in milliseconds, which is why the wait below compares against created * 1000.
        long created = System.currentTimeMillis() / 1000 - 3600;
        // The list is keyed by the device id, so the landing page finds it without anyone signing
        // in.
        scan.handReports.put(app.util2.CommonUtils.getDeviceId(activity), new java.util.ArrayList<>(Collections.singletonList(
                new JSONObject().put("id", 1).put("report_id", "hand0").put("name", "0101-10:00").put("created_at", created))));
        // Starting the main activity is what fetches the latest report and stores its time.
        Robolectric.buildActivity(SysaVioMainActivity.class).setup();
        await(() -> MMKV.defaultMMKV().decodeLong("getHandReportTime", 0L) == created * 1000);

        assertNull(tapUpload(Robolectric.buildActivity(HandUploadActivity.class).setup().get()));
        assertEquals(activity.getString(R.string.handTestAlert), ShadowToast.getTextOfLatestToast());
    }
}
