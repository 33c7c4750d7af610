/*
 * Turns a view into a bitmap and writes bitmaps as JPEG files at quality 90 into a directory,
 * which falls back to MediaStorage.getPicturesPath when none is given. captureView picks a drawing
 * strategy by view type, and captureAndSave feeds its bitmap into saveImage. saveImage calls the
 * listener's onStart and hands the file work to SaveImageTask on a ThreadPoolManager pool.
 * saveBitmap$default does the same writing on the calling thread and returns the path instead of
 * using a listener.
 */
package app.constellation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSaver {
    /**
     * Shared instance; the class keeps no other state, so callers sharing it share nothing.
     */
    public static final ImageSaver instance = new ImageSaver();

    /**
     * Each set bit of defaultsMask resets one argument: 4 clears directory, 8 clears fileName and
     * 16 clears saveToMedia, so a mask of 12 ignores both given strings. The imageSaver argument
     * is not read. Returns the file's absolute path, or null when any step throws.
     */
    public static String saveBitmap$default(ImageSaver imageSaver, Context context, Bitmap bitmap, String directory, String fileName, boolean saveToMedia, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            directory = null;
        }
        if ((defaultsMask & 8) != 0) {
            fileName = null;
        }
        if ((defaultsMask & 16) != 0) {
            saveToMedia = false;
        }
        try {
            if (directory == null || directory.length() == 0) {
                directory = MediaStorage.getPicturesPath(context);
            }
            File dir = new File(directory);
            if (!dir.exists() && !dir.isDirectory()) {
                dir.mkdir();
            }
            StringBuilder nameBuilder = new StringBuilder();
            // Without a name the time in milliseconds is used, so a time of 123456 gives
            // 123456.jpg; the extension is always appended, so a name of a.jpg becomes a.jpg.jpg.
            if (fileName == null || fileName.length() == 0) {
                nameBuilder.append(System.currentTimeMillis());
            } else {
                nameBuilder.append(fileName);
            }
            nameBuilder.append(".jpg");
            String imageName = nameBuilder.toString();
            File imageFile = new File(dir, imageName);
            // Deleting first means saving twice under one name replaces the earlier image.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // A null bitmap still leaves an empty file behind and returns its path.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // Runs after the stream is closed, so the file is complete; BitmapWriteTask gets the
            // name without the directory.
            if (saveToMedia) {
                ThreadPoolManager.runOnUiThread(context, new BitmapWriteTask(imageName, bitmap));
            }
            String absolutePath = imageFile.getAbsolutePath();
            return absolutePath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null view, and on failure in every branch but NestedScrollView, whose
     * exceptions reach the caller.
     */
    public final Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof RecyclerView) {
            // Lays out every adapter item off-screen and stacks their drawing caches into one bitmap
            RecyclerView recyclerView = (RecyclerView) view;
            Intrinsics.checkNotNullParameter(recyclerView, "view");
            try {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return null;
                }
                int itemCount = adapter.getItemCount();
                int i = 0;
                Paint paint = new Paint();
                // The cache limit is the maximum heap divided by 1024 and then by 8: a
                // 268435456-byte heap gives 262144 and a limit of 32768; entries are keyed by
                // position strings.
                int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
                int cacheSize = maxMemory / 8;
                LruCache lruCache = new LruCache(cacheSize);
                int position = 0;
                int totalHeight = 0;
                while (position < itemCount) {
                    // Each position gets a fresh holder bound to it, measured at exactly the
                    // RecyclerView's width with unbounded height so it takes its full content
                    // height, then laid out at the origin so buildDrawingCache has a size to draw.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
                    Intrinsics.checkNotNullExpressionValue(holder, "adapter.createViewHolder…apter.getItemViewType(i))");
                    adapter.onBindViewHolder(holder, position);
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    View itemView = holder.itemView;
                    View measuredView = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(measuredView, "holder.itemView");
                    int measuredWidth = measuredView.getMeasuredWidth();
                    View heightView = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(heightView, "holder.itemView");
                    itemView.layout(0, 0, measuredWidth, heightView.getMeasuredHeight());
                    View cacheView = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(cacheView, "holder.itemView");
                    cacheView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    View drawnView = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(drawnView, "holder.itemView");
                    Bitmap drawingCache = drawnView.getDrawingCache();
                    // Items without a drawing cache still add to totalHeight but are skipped when
                    // stacking, so the space they would take stays empty at the bottom of the
                    // result.
                    if (drawingCache != null) {
                        StringBuilder keyBuilder = new StringBuilder();
                        keyBuilder.append(position);
                        String key = keyBuilder.toString();
                        lruCache.put(key, drawingCache);
                    }
                    View measuredItemView = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(measuredItemView, "holder.itemView");
                    totalHeight += measuredItemView.getMeasuredHeight();
                    position++;
                }
                // The height is the sum of item heights, e.g. items of 100, 150 and 100 give 350;
                // with no items it is 0, createBitmap throws and the catch returns null.
                Bitmap result = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                Drawable background = recyclerView.getBackground();
                // Only a plain color background is painted; any other background leaves the area
                // transparent under the items.
                if (background instanceof ColorDrawable) {
                    canvas.drawColor(((ColorDrawable) background).getColor());
                }
                float f = 0.0f;
                // Draws cached bitmaps by position key in order, each directly below the last, and
                // recycles each after drawing; entries the cache has evicted come back null and
                // are skipped.
                while (i < itemCount) {
                    Bitmap bitmap = (Bitmap) lruCache.get(String.valueOf(i));
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, 0.0f, f, paint);
                        f += (float) bitmap.getHeight();
                        bitmap.recycle();
                    }
                    i++;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            try {
                // Sums the children's current laid-out heights, which include content scrolled out
                // of view; before layout this is 0 and the method returns null.
                int childCount = scrollView.getChildCount();
                int index = 0;
                int totalHeight = 0;
                while (index < childCount) {
                    View childAt = scrollView.getChildAt(index);
                    Intrinsics.checkNotNullExpressionValue(childAt, "view.getChildAt(i)");
                    totalHeight += childAt.getHeight();
                    index++;
                }
                if (totalHeight <= 0) {
                    return null;
                }
                Bitmap result = Bitmap.createBitmap(scrollView.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
                scrollView.draw(new Canvas(result));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (view instanceof NestedScrollView) {
            // Same steps as the ScrollView branch, but with no catch, so an exception from
            // createBitmap reaches the caller.
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            int childCount = nestedScrollView.getChildCount();
            int index = 0;
            int totalHeight = 0;
            while (index < childCount) {
                View childAt = nestedScrollView.getChildAt(index);
                Intrinsics.checkNotNullExpressionValue(childAt, "view.getChildAt(i)");
                totalHeight += childAt.getHeight();
                index++;
            }
            if (totalHeight <= 0) {
                return null;
            }
            Bitmap result = Bitmap.createBitmap(nestedScrollView.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
            nestedScrollView.draw(new Canvas(result));
            return result;
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            try {
                // Captures the view at its current size; a zero width or height makes createBitmap
                // throw, and null is returned.
                Bitmap result = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(result));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * onStart runs on the caller's thread before anything else; a null bitmap then yields onError
     * with a fixed message and onFinish at once, and no task is queued. Otherwise the result
     * arrives later through the listener from SaveImageTask.
     */
    public final void saveImage(Context context, Bitmap bitmap, SaveImageListener saveImageListener, String directory, String fileName, boolean saveToMedia) {
        Intrinsics.checkNotNullParameter(saveImageListener, "mSaveImageListener");
        saveImageListener.onStart();
        if (bitmap == null) {
            saveImageListener.onError("图片保存失败");
            saveImageListener.onFinish();
            return;
        }
        ThreadPoolManager.getInstance().execute(3, new SaveImageTask(directory, context, fileName, bitmap, saveToMedia, saveImageListener));
    }

    /** As below, the file named by the time of saving. */
    public final void captureAndSave(Context context, View view, String directory, SaveImageListener saveImageListener) {
        captureAndSave(context, view, directory, saveImageListener, null);
    }

    public final void captureAndSave(Context context, View view, String directory, SaveImageListener saveImageListener, String fileName) {
        Intrinsics.checkNotNullParameter(saveImageListener, "saveImageListener");
        Bitmap bitmap = captureView(view);
        // The media flag is true exactly when directory is non-null, even when empty, in which
        // case the file still goes to the pictures path; a null directory saves there without the
        // media step.
        saveImage(context, bitmap, saveImageListener, directory, fileName, directory != null);
    }

    /**
     * onStart comes first; SaveImageTask then posts onSuccess with the absolute path or onError
     * with a message, and after either one posts onFinish.
     */
    public interface SaveImageListener {
        void onSuccess(String path);

        default void onFinish() {
        }

        void onError(String message);

        default void onStart() {
        }
    }
}
