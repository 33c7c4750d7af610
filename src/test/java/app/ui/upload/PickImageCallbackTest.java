/*
 * Sends a picked LocalMedia through PickImageCallback or PickImageListener, together with the
 * FacePathViewModel of a real FragmentActivity and a Function5 that copies its five arguments into
 * answer. Each test polls for the answer, then checks it against what ScanRoutes recorded: uploads
 * keyed by image URL, and tasks mapping a task id to its URL. A photo must upload successfully and
 * come back as a face with 68 points. A file that is not an image must be refused without any
 * upload.
 */
package app.ui.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.entity.LocalMedia;
import com.velviria.sysavio.bean.FacePathBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.ScanRoutes;
import backend.StandInBackend;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A picked photo goes through the face model's upload chain to the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PickImageCallbackTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own page and model and
     * starts the backend again.
     */
    private final ScanRoutes scan = StandInBackend.start().area(ScanRoutes.class);
    private final FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final FacePathViewModel model = new ViewModelProvider(page).get(FacePathViewModel.class);
    /** success, face, task id, message, image url, as the upload screen's callback gets them. */
    private final Object[] answer = new Object[6];
    private final Function5 callback = (ok, face, id, msg, url) -> {
        answer[0] = ok;
        answer[1] = face;
        answer[2] = id;
        answer[3] = msg;
        answer[4] = url;
        answer[5] = "called";
        return Unit.INSTANCE;
    };

    /**
     * Only the compress path points at a written file; the plain path names an "original-" file
     * that is never created. An upload of this file's name and content therefore shows the
     * compressed file was the one sent.
     */
    private LocalMedia picked(String name, String content) throws Exception {
        File file = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(new File(page.getCacheDir(), "original-" + name).getPath());
        media.setCompressPath(file.getPath());
        return media;
    }

    /**
     * Up to 300 rounds of idling the main looper and sleeping 20 ms, until the callback has marked
     * the sixth slot.
     */
    private void awaitAnswer() throws Exception {
        for (int i = 0; i < 300 && answer[5] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("called", answer[5]);
    }

    @Test
    public void pickedPhotoIsUploadedAndItsFaceComesBack() throws Exception {
        new PickImageCallback(model, page, callback).onResult(Collections.singletonList(picked("face.jpg", "face photo")));
        awaitAnswer();

        assertEquals(Boolean.TRUE, answer[0]);
        // The compressed file is the one uploaded.
        ScanRoutes.Upload kept = scan.uploads.get((String) answer[4]);
        assertEquals("face.jpg", kept.fileName);
        assertEquals("face photo", kept.content);
        // The returned task id must map to that same URL in the backend.
        assertEquals((String) answer[4], scan.tasks.get((String) answer[2]));
        FacePathBean face = (FacePathBean) answer[1];
        assertEquals(answer[4], face.getData().getShowImgUrl());
        // 68 is the number of face points the backend's answer carries.
        assertEquals(68, face.getData().getDots().getX().size());
    }

    @Test
    public void pickedFileThatIsNoImageIsRefused() throws Exception {
        int before = scan.uploads.size();
        new PickImageListener(model, page, callback).onResult(Collections.singletonList(picked("notes.txt", "not a photo")));
        awaitAnswer();

        assertEquals(Boolean.FALSE, answer[0]);
        assertNull(answer[1]);
        assertEquals("上传图片失败", answer[3]);
        // An unchanged upload count shows nothing was sent for the refused file.
        assertTrue(scan.uploads.size() == before);
    }
}
