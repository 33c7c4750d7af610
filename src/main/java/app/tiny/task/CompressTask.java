/*
 * Prepares and runs one image compression from a file path. compress reads only the image bounds,
 * picks a sample size from the long side and aspect ratio, then doubles it until the estimated
 * bitmap memory times maxRetry fits in the available heap. It writes that sample size and a
 * quality of 75 into options.quality, then runs an ImageCompressCallable with the same options,
 * either on the calling thread or on the shared CompressPool. In pool mode it waits for the result
 * and posts it to the main thread through the callback dispatcher.
 */
package app.tiny.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.tiny.callback.CallbackDispatcher;
import app.tiny.callback.CallbackRunnable;
import app.tiny.executor.CompressPool;
import app.tiny.executor.MainThreadExecutor;
import app.tiny.option.CompressOptions;
import app.tiny.option.quality.BitmapOptions;
import app.tiny.option.quality.QualityOptions;
import app.tiny.option.scale.ImageScale;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class CompressTask<T> extends Task {

    public Future<String> future;

    public CompressTask(Object source, CompressOptions options) {
        super(source, options);
    }

    @Override
    public Object compress(boolean sync) {

        String destPath = null;

        // The source is cast to a String path below, so only path sources work here.
        Object param = source;
        CompressOptions options = this.options;

        // Read only the image bounds
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates no
        // pixels.
        options1.inJustDecodeBounds = true;
        options1.inTempStorage = new byte[16 * 1024];
        BitmapFactory.decodeFile(((String) param), options1);

        // do scale
        BitmapOptions bitmapOptions = options.quality;
        ImageScale imageScale = options.scale;
        int outWidth = options1.outWidth;
        int outHeight = options1.outHeight;
        if (imageScale == null) {
            throw null;
        }
        // Odd dimensions are rounded up to even, so 3025 becomes 3026, before the ratio is taken.
        if (outWidth % 2 == 1) {
            outWidth++;
        }

        if (outHeight % 2 == 1) {
            outHeight++;
        }

        // After this swap outWidth holds the long side and outHeight the short side, so the ratio
        // is at most 1.
        int longSide = Math.max(outWidth, outHeight);
        outHeight = Math.min(outWidth, outHeight);
        outWidth = longSide;

        float ratio = ((float) outHeight / outWidth);
        int bitmapSampleSize;

        // Shapes from square down to 16:9 are sampled by long side: under 1664 keeps 1, under 4990
        // gives 2, and up to 10240 gives 4. For example, 4000x3000 has a ratio of 0.75 and gets 2,
        // while 12000 on the long side gets 12000/1280 = 9.
        if (ratio <= 1 && ratio > 0.5625) {
            if (outWidth < 1664) {
                bitmapSampleSize = 1;
            } else if (outWidth < 4990) {
                bitmapSampleSize = 2;
            } else if (outWidth > 4990 && outWidth < 10240) {
                bitmapSampleSize = 4;
            } else {
                int multiple = outWidth / 1280 == 0 ? 1 : outWidth / 1280;
                bitmapSampleSize = multiple;
            }
        } else if (ratio <= 0.5625 && ratio > 0.5) {
            // For example, 3840x2160 has a ratio of exactly 0.5625 and lands here, giving
            // 3840/1280 = 3; a long side under 1280 gives 1.
            int multiple = outWidth / 1280 == 0 ? 1 : outWidth / 1280;
            bitmapSampleSize = multiple;
        } else {
            // Narrower images divide the long side by 900/ratio and round up, so 4000x1000 has a
            // ratio of 0.25, 900/0.25 = 3600 and ceil(4000/3600) = 2.
            bitmapSampleSize = (int) Math.ceil(outWidth / (900.0 / ratio));
        }

        // bitmapOptions is the same object as options.quality, so this sets the starting sample
        // size for the memory loop below.
        bitmapOptions.sampleSize = bitmapSampleSize;

        QualityOptions qualityOptions = options.quality;
        int sampleSize = qualityOptions.sampleSize;
        ImageScale scale = options.scale;
        int dstWidth = options1.outWidth;
        int dstHeight = options1.outHeight;
        
        qualityOptions = options.quality;
        sampleSize = qualityOptions.sampleSize;
        dstWidth /= sampleSize;
        dstHeight /= sampleSize;
        if (scale == null) {
            throw null;
        }
        // The output quality is fixed at 75 here, replacing the default of 50 and any value the
        // caller set.
        qualityOptions.quality = 75;

        int width = 0;
        int height = 0;
        Bitmap.Config config;
        long size;
        long memorySize;
        float maxRetry;
        long lastSize;

        // Repeat until the decoded bitmap, times the factor, fits into the available memory
        do {
            // Each pass recomputes the decoded size from the current sample size, which the
            // previous pass may have doubled.
            width = options1.outWidth / options.quality.sampleSize;
            height = options1.outHeight / options.quality.sampleSize;
            // inPreferredConfig keeps its default of ARGB_8888 on these bounds options, so the
            // estimate uses 4 bytes per pixel.
            config = options1.inPreferredConfig;
            size = 0L;
            maxRetry = options.maxRetry;

            Runtime runtime = Runtime.getRuntime();
            long maxSize = runtime.maxMemory();
            long usedSize = runtime.totalMemory();
            long freeSize = runtime.freeMemory();
            // Available memory is the heap not yet reserved (max minus total) plus the free part
            // of the reserved heap.
            long allocatable = maxSize - usedSize;
            lastSize = allocatable + freeSize;

            if (width > 0 && height > 0) {
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                switch (config) {
                    case ARGB_8888:
                        size = width * height * 4;
                        break;
                    case ALPHA_8:
                        size = width * height * 1;
                        break;
                    case RGB_565:
                    case ARGB_4444:
                        size = width * height * 2;
                        break;
                    default:
                }
            }

            long maxMemory = lastSize / 1024 / 1024;
            memorySize = size / 1024 / 1024;
            // For example, 2000x1500 at 4 bytes is 12,000,000 bytes, and times 2 that is
            // 24,000,000. With 20,000,000 available the sample size becomes 2, and the next pass
            // needs only 6,000,000. When the bounds are not positive, size stays 0 and the loop
            // ends on its first pass.
            if (!(size * maxRetry < lastSize)) {
                options.quality.sampleSize *= 2;
            }

        } while (!(size * maxRetry < lastSize));

        // The callable gets the same options, now holding the final sample size and quality 75.
        CompressCallable<String> callable = new ImageCompressCallable((String) param, options);

        if (sync) {

            destPath = callable.call();

        } else {

            CompressPool poolExecutor = CompressPool.Holder.instance;

            int poolSize = options.poolSize;

            if (poolExecutor == null) {
                throw null;
            }
            // A positive poolSize resizes the shared pool's core and maximum sizes, which affects
            // later tasks from every caller; zero or below leaves the pool as it is.
            if (poolSize > 0 && poolSize != poolExecutor.executor.getCorePoolSize()) {
                poolExecutor.executor.setCorePoolSize(poolSize);
            }
            if (poolSize > 0 && poolSize != poolExecutor.executor.getMaximumPoolSize()) {
                poolExecutor.executor.setMaximumPoolSize(poolSize);
            }

            future = CompressPool.Holder.instance.executor.submit(callable);

            String result = null;
            try {
                // get blocks the calling thread until the callable ends. An interruption restores
                // the interrupt flag and a failure inside the callable is printed, and both leave
                // result null.
                result = future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // Deliver the result on the main thread
            CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
            // The result, even when null, is posted only when a listener is set, and the runnable
            // is kept in pendingRunnable.
            if (dispatcher.listener != null) {
                CallbackRunnable runnable = new CallbackRunnable(dispatcher, result);
                dispatcher.pendingRunnable = runnable;
                MainThreadExecutor.Holder.instance.handler.post(runnable);
            }
        }

        // destPath is set only in sync mode, so pool mode returns null and delivers its result
        // through the callback.
        return destPath;
    }
}
