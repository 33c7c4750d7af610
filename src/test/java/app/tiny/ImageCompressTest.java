/*
 * Checks the image compression pipeline on a Robolectric device. A helper writes a noisy PNG to a
 * temp file, a CompressRequest built from a KeyBuilder turns its path into a CompressTask, and the
 * task runs either inline through compress(true) or through run() with a CallbackDispatcher. The
 * inline test checks the returned path, the TaskCache entry under the key, the chosen sample size
 * and quality, and the decoded size of the output. The async test checks that the result is
 * delivered only once the main looper runs, and that a task without a key is not cached.
 */
package app.tiny;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import app.tiny.callback.CallbackDispatcher;
import app.tiny.request.CompressRequest;
import app.tiny.request.KeyBuilder;
import app.tiny.request.TaskCache;
import app.tiny.task.CompressTask;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressTest {

    /**
     * Seeding Random with 7 makes every run produce the same pixels. Per-pixel noise compresses
     * poorly, so the source PNG stays large and the later size comparison has room to pass.
     */
    private static File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // OR-ing with 0xFF000000 forces full alpha. nextInt(0xFFFFFF) gives RGB values
                // from 0 to 0xFFFFFE.
                row[x] = 0xFF000000 | random.nextInt(0xFFFFFF);
            }
            // Writes one row per call: offset 0, stride width, at column 0 and row y, width pixels
            // wide and 1 pixel high.
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void compressesALargePhotoToASmallerHalfSizeJpeg() throws Exception {
        File source = photo(2000, 1500);
        File target = File.createTempFile("avatar", ".jpg");
        KeyBuilder key = new KeyBuilder();
        // The text appended here is the key that TaskCache is later queried with.
        key.builder.append("avatar");
        CompressRequest request = new CompressRequest(key);
        // Setting options.file sends the output to target, so the returned path must equal its
        // absolute path.
        request.params.options.file = target;

        CompressTask<String> task = request.createTask(source.getPath());
        String path = (String) task.compress(true);

        assertEquals(target.getAbsolutePath(), path);
        assertSame(task, TaskCache.Holder.instance.cache.get("avatar"));
        // A sample size of 2 halves each side: 2000x1500 becomes 1000x750, the bounds checked
        // below.
        assertEquals(2, request.params.options.quality.sampleSize);   // 2000 px long side, near square
        assertEquals(75, request.params.options.quality.quality);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(1000, bounds.outWidth);
        assertEquals(750, bounds.outHeight);
        assertTrue(target.length() > 0 && target.length() < source.length());
    }

    @Test
    public void asyncCompressDeliversThePathOnTheMainThread() throws Exception {
        File source = photo(400, 300);
        CompressRequest request = new CompressRequest(new KeyBuilder());
        CompressTask<String> task = request.createTask(source.getPath());
        String[] delivered = new String[1];
        CallbackDispatcher<String> dispatcher = new CallbackDispatcher<>(value -> delivered[0] = (String) value);
        task.callback = dispatcher;

        // run() executes on the test thread, but the dispatcher posts the result to the main
        // looper, so nothing arrives until that looper is idled.
        task.run();
        assertNull("delivered through the main looper, not inline", delivered[0]);
        assertNotNull(dispatcher.pendingRunnable);
        // Idling runs the posted runnable, which fills delivered and clears pendingRunnable.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(delivered[0]);
        assertTrue(new File(delivered[0]).length() > 0);
        assertNull(dispatcher.pendingRunnable);
        assertFalse("a task without a key is not cached", TaskCache.Holder.instance.cache.containsValue(task));
    }
}
