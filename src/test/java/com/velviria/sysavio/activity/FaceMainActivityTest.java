/*
 * Drives face reading end to end against ScanRoutes. A signed-in user goes from FaceMainActivity
 * to FaceUploadActivity, opens the upload dialog, picks the album, and hands the picker listener a
 * written file. The upload screen shows the scanning view, then finishes after starting
 * FaceResultActivity with a report id and image URL, which the test matches against what
 * ScanRoutes recorded. The result page is then checked row by row for an unlocked report, along
 * with the report list kept for the device. The second test uploads two photos through
 * PickImageCallback directly and opens a result page for each, so a reading cached from the first
 * cannot pass for the second; await and row come from HandUploadActivityTest.
 */
package com.velviria.sysavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velviria.sysavio.activity.HandUploadActivityTest.await;
import static com.velviria.sysavio.activity.HandUploadActivityTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sysavio_lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velviria.sysavio.bean.PersonalInfo;
import com.velviria.sysavio.bean.SummaryAnalysis;
import com.velviria.sysavio.dialog.SelectUploadImageDialog;
import com.velviria.sysavio.widget.FaceResultHeaderView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import app.login.LoginMsgHandler;
import app.ui.upload.FacePathViewModel;
import app.ui.upload.PickImageCallback;
import app.login.SignIn;
import app.util2.CommonUtils;
import backend.ScanRoutes;
import backend.StandInBackend;

/** Face reading: from the landing page a photo from the album is uploaded, scanned, and its report shown. */
@RunWith(RobolectricTestRunner.class)
public class FaceMainActivityTest {

    /**
     * Created but not started; it serves as the context for sign-in, logout, the device id, and
     * the view model in uploaded.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().get();
    /**
     * From its use here: tasks maps report ids to image URLs, uploads maps URLs to uploaded files,
     * and faceReports lists reports per device id.
     */
    private final ScanRoutes scan = StandInBackend.start().area(ScanRoutes.class);

    @After
    public void tearDown() {
        // Logs out after every test, so the signed-in phone does not carry over.
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    @Test
    public void anAlbumPhotoIsScannedAndItsReportShowsEverySection() throws Exception {
        SignIn.phone(host, "13900139031");
        FaceMainActivity main = Robolectric.buildActivity(FaceMainActivity.class).setup().get();
        main.viewBinding.vTvCheckNow.performClick();
        Intent toUpload = shadowOf(main).getNextStartedActivity();
        assertEquals(FaceUploadActivity.class.getName(), toUpload.getComponent().getClassName());

        FaceUploadActivity upload = Robolectric.buildActivity(FaceUploadActivity.class, toUpload).setup().get();
        // The upload button sits inside the included hand-upload view; clicking it shows
        // SelectUploadImageDialog as a fragment.
        upload.viewBinding.vHandUpload.findViewById(R.id.vTvUpload).performClick();
        // Idling lets the dialog fragment attach, so the loop below can find it.
        ShadowLooper.idleMainLooper();
        SelectUploadImageDialog dialog = null;
        // dialog stays null if none is attached, and the click on the next line would then throw.
        for (Fragment fragment : upload.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectUploadImageDialog) {
                dialog = (SelectUploadImageDialog) fragment;
            }
        }
        // The album button's id comes from the hand-face library's resources.
        dialog.getView().findViewById(com.example.handface_lib.R.id.vTvOpenPhotoAlbum).performClick();
        ShadowLooper.idleMainLooper();
        File photo = new File(upload.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("my round face".getBytes(StandardCharsets.UTF_8));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // Calling the picker's static result listener plays the user choosing this file in the
        // album; path and compressed path both point at it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // uploaded, the face task polled, then the scanning view draws it and opens the report
        await(() -> upload.viewBinding.vFaceScanning.getVisibility() == View.VISIBLE);
        // The upload panel must be hidden while the scanning view shows.
        assertEquals(View.GONE, upload.viewBinding.vHandUpload.getVisibility());
        // The activity finishes after starting the result page, so its started intent is read only
        // then.
        await(upload::isFinishing);
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(FaceResultActivity.class.getName(), next.getComponent().getClassName());
        // The report id and image URL travel in a nested bundle under "intentValueKey".
        Bundle extras = next.getBundleExtra("intentValueKey");
        String reportId = extras.getString("faceReportId");
        String imageUrl = extras.getString("faceImageUrl");
        // ScanRoutes filed the face task under the report id with the image URL it received, so
        // the two extras must agree.
        assertEquals(imageUrl, scan.tasks.get(reportId));
        // The uploaded content equals the bytes written above, so the album file is the one that
        // was sent.
        assertEquals("my round face", scan.uploads.get(imageUrl).content);

        // a non-VIP account sees the whole report: the face code locks no section
        FaceResultActivity result = Robolectric.buildActivity(FaceResultActivity.class, next).setup().get();
        RecyclerView list = result.viewBinding.vRvFaceResult;
        // Waits until all nine report rows are in the adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertEquals(View.GONE, result.viewBinding.vTvPay.getVisibility());
        assertTrue(row(list, 0) instanceof FaceResultHeaderView);
        View score = row(list, 2);
        // The score row's text is compared with the score in the adapter's own item, not with a
        // fixed number.
        SummaryAnalysis summary = (SummaryAnalysis) ((com.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(2);
        assertEquals(String.valueOf(summary.getScore()), ((TextView) score.findViewById(R.id.vTvScore)).getText().toString());
        assertEquals(4, ((RecyclerView) score.findViewById(R.id.vRcScoreList)).getAdapter().getItemCount());
        View face = row(list, 3);
        assertEquals("脸型", ((TextView) face.findViewById(R.id.vTvTitle)).getText().toString());
        // The lock box is hidden, so this section shows without payment.
        assertEquals(View.GONE, face.findViewById(R.id.vClLockBox).getVisibility());
        View text = row(face.findViewById(R.id.vRvContentList), 0);
        // Only the final character is checked, that the first content text ends as a full sentence
        // with "。".
        assertTrue(((TextView) text.findViewById(R.id.vTvContent)).getText().toString().endsWith("。"));

        // the report is kept for this device, the list the landing page asks for
        List<JSONObject> kept = scan.faceReports.get(CommonUtils.getDeviceId(host));
        assertEquals(reportId, kept.get(kept.size() - 1).getString("palm_id"));
        assertEquals(imageUrl, kept.get(kept.size() - 1).getString("face_url"));
    }

    /** Uploads a photo through the upload chain; its face task id and image url. */
    private String[] uploaded(String name, String content) throws Exception {
        // Each call writes its own file under the given name in host's cache dir.
        File file = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        LocalMedia media = new LocalMedia();
        // Only the path is set here, whereas the first test also sets a compressed path.
        media.setPath(file.getPath());
        // Filled by the callback: index 0 holds the face task id and index 1 the image URL.
        String[] answer = new String[2];
        // PickImageCallback runs the upload chain with a FacePathViewModel obtained from host; the
        // lambda closes the loading dialog and stores the id and URL.
        new PickImageCallback(new ViewModelProvider(host).get(FacePathViewModel.class), host, (ok, face, id, msg, url) -> {
            app.constellation.util.DialogManager.INSTANCE.dismiss(host);
            answer[0] = (String) id;
            answer[1] = (String) url;
            return Unit.INSTANCE;
        }).onResult(Collections.singletonList(media));
        // Waits on the URL alone, because the id is stored in the same call just before it.
        await(() -> answer[1] != null);
        return answer;
    }

    /**
     * Opens FaceResultActivity with the extras the upload screen sends, waits for the first row,
     * and returns row 0 as the PersonalInfo item.
     */
    private PersonalInfo shownFor(String[] report) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("faceReportId", report[0]);
        extras.putString("faceImageUrl", report[1]);
        FaceResultActivity result = Robolectric.buildActivity(FaceResultActivity.class,
                new Intent(host, FaceResultActivity.class).putExtra("intentValueKey", extras)).setup().get();
        RecyclerView list = result.viewBinding.vRvFaceResult;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return (PersonalInfo) ((com.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(0);
    }

    @Test
    public void eachReportShowsItsOwnReadingNotTheCachedOneOfAnEarlierReport() throws Exception {
        String[] first = uploaded("a.jpg", "first face");
        String[] second = uploaded("b.jpg", "second face");
        // Each page must show its own image URL; a page that reused the first report's reading
        // would fail on the second.
        assertEquals(first[1], shownFor(first).getFace_url());
        assertEquals(second[1], shownFor(second).getFace_url());
    }
}
