/*
 * Resolves the app's own external media folders and publishes a video file into the shared video
 * collection through the MediaStore. The four path getters share one pattern: each returns the
 * absolute path of the app-specific external directory of that type, or an empty string when
 * storage is not mounted, the context is null or the directory is unavailable.
 * saveVideoToMediaStore reads width, height and duration with MediaMetadataRetriever, inserts a
 * row describing the video, then calls copyFileToUri to stream the bytes into that row.
 */
package app.constellation.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.constellation2.ConstellationApp;
import common.util.log.LogUtil;

public final class MediaStorage {
    /**
     * Callers must treat "" as "no directory". For example, with external storage unmounted this
     * returns "" without calling the context.
     */
    public static final String getDcimPath(Context context) {
        if(isExternalStorageMounted() && context != null) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if(externalFilesDir != null) {
                String absolutePath = externalFilesDir.getAbsolutePath();
                if(absolutePath != null) {
                    return absolutePath;
                }
                return "";
            } else {
                return "";
            }
        }
        return "";
    }

    public static final String getMusicPath(Context context) {
        if(isExternalStorageMounted() && context != null) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            if(externalFilesDir != null) {
                String absolutePath = externalFilesDir.getAbsolutePath();
                if(absolutePath != null) {
                    return absolutePath;
                }
                return "";
            } else {
                return "";
            }
        }
        return "";
    }

    public static final String getPicturesPath(Context context) {
        if(isExternalStorageMounted() && context != null) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if(externalFilesDir != null) {
                String absolutePath = externalFilesDir.getAbsolutePath();
                if(absolutePath != null) {
                    return absolutePath;
                }
                return "";
            } else {
                return "";
            }
        }
        return "";
    }

    public static final String getMoviesPath(Context context) {
        if(isExternalStorageMounted() && context != null) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if(externalFilesDir != null) {
                String absolutePath = externalFilesDir.getAbsolutePath();
                if(absolutePath != null) {
                    return absolutePath;
                }
                return "";
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED; a read-only mount reports "mounted_ro"
     * and yields false.
     */
    public static final boolean isExternalStorageMounted() {
        if("mounted".equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Runs synchronously on the calling thread, doing file I/O and a provider insert. The logged
     * start and end timestamps let the elapsed time be read from the log.
     */
    public static final void saveVideoToMediaStore(String videoPath) {
        Integer durationMsInt;
        Integer widthInt;
        LogUtil.log("saveExternalStorageVideoSyncStart" + System.currentTimeMillis());
        try {
            // keeps the IOException handler below legal for the compiler
            if(false) {
                throw new IOException();
            }
            // The finally block below releases the retriever whether metadata extraction, the
            // insert or the copy succeeds or throws.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            retriever.setDataSource(videoPath);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            Integer heightInt = null;
            // Metadata comes back as strings. A key the file lacks stays null and is stored as a
            // null column rather than zero.
            if(width != null) {
                widthInt = Integer.parseInt(width);
            } else {
                widthInt = null;
            }
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if(height != null) {
                heightInt = Integer.parseInt(height);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if(duration != null) {
                durationMsInt = Integer.valueOf(Integer.parseInt(duration));
            } else {
                durationMsInt = null;
            }
            // One timestamp feeds two columns in different units: date_modified in seconds and
            // datetaken in milliseconds. For example, l = 5000123 gives date_modified 5000 and
            // datetaken 5000123.
            long l = System.currentTimeMillis();
            File file = new File(videoPath);
            String name = file.getName();
            String name2 = file.getName();
            ContentValues values = new ContentValues();
            values.put("title",name);
            values.put("_display_name",name2);
            values.put("date_modified",Long.valueOf(l / 1000));
            values.put("mime_type","video/mp4");
            // duration, datetaken and relative_path are set only on Android 10 (Q) and later.
            // relative_path places the file in a subfolder of the Movies directory.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put("duration",durationMsInt);
                values.put("datetaken",Long.valueOf(l));
                values.put("relative_path", Environment.DIRECTORY_MOVIES + File.separator + "pick_xingzou");
            }
            values.put("width", widthInt);
            values.put("height", heightInt);
            // The resolution column is written only on Android 11 (R) and later, as text of the
            // form width "x" height, e.g. "1920x1080".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                values.put("resolution",widthInt + "x" + heightInt);
            }
            // _size is the byte length of the source file, read before copying. File.length()
            // gives 0 for a missing file.
            values.put("_size", new File(videoPath).length());
            ContentResolver contentResolver = ConstellationApp.getInstance().getContentResolver();
            // insert returns the new row's Uri, or null when no resolver exists or the provider
            // rejects the row. copyFileToUri then writes nothing.
            Uri insert = contentResolver != null ? contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values): null;
            copyFileToUri(videoPath, contentResolver, insert);
            LogUtil.log("saveExternalStorageVideoSyncEnd" + System.currentTimeMillis());
            } finally {
                retriever.release();
            }
        } catch (IOException e) {
            LogUtil.log("saveExternalStorageVideoSyncError" + e.getMessage());
        }
    }

    /**
     * Copies the file in 4096-byte chunks. Nothing is written when the Uri is null or no output
     * stream opens. Failures are logged and the inserted row is removed, but the caller never
     * learns of them.
     */
    public static final void copyFileToUri(String paramString, ContentResolver paramContentResolver,
            Uri paramUri) {

        FileInputStream fis = null;
        OutputStream os = null;
        try {
            fis = new FileInputStream(new File(paramString));
            // The input is opened before the output. A missing source file therefore throws
            // FileNotFoundException, an IOException, and the catch removes the row that was just
            // inserted.
            os = paramUri != null ? paramContentResolver.openOutputStream(paramUri): null;

            if(os != null) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // read returns -1 at end of file. Each pass writes only the bytes actually read,
                // so the last chunk is not padded: a 10000-byte file is copied as 4096, 4096 and
                // 1808.
                while((bytesRead = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            LogUtil.log("保存失败1" + e.getMessage());
            if(paramUri != null) {
                // Removing the row keeps a failed copy from leaving an empty or truncated entry in
                // the media collection.
                paramContentResolver.delete(paramUri, null, null);
            }
        } finally {
            try {
                if(fis != null) {
                    fis.close();
                }
                if(os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtil.log("保存失败2" + e.getMessage());
            }

        }

    }
}
