package app.constellation.util;

import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import app.constellation2.ConstellationApp;
import common.util.log.LogUtil;

/**
 * Deletes an existing MediaStore video with the same file name in the pick_xingzou folder under
 * Movies, then saves inputPath through MediaStorage.saveVideoToMediaStore.
 */
public final class VideoSaveTask implements Runnable {
    public final String inputPath;

    public VideoSaveTask(String inputPath) {
        this.inputPath = inputPath;
    }

    @Override
    public final void run() {
        String targetPath;
        String pathColumn;
        String path = this.inputPath;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(path, "inputPath");
        // From API 29 the folder is compared through relative_path, for example
        // "Movies/pick_xingzou/". Earlier versions compare the _data column against the absolute
        // Movies path plus the same folder and the file name.
        if (Build.VERSION.SDK_INT >= 29) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_MOVIES);
            sb.append(File.separator);
            sb.append("pick_xingzou");
            sb.append(File.separator);
            targetPath = sb.toString();
            pathColumn = "relative_path";
        } else {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(externalStoragePublicDirectory, "Environment.getExternalS…ronment.DIRECTORY_MOVIES)");
            String absolutePath = externalStoragePublicDirectory.getAbsolutePath();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(absolutePath);
            sb2.append(File.separator);
            sb2.append("pick_xingzou");
            sb2.append(File.separator);
            sb2.append(new File(path).getName());
            targetPath = sb2.toString();
            pathColumn = "_data";
        }
        File file = new File(path);
        // The query matches by display name only. The folder is checked in the loop, so same-named
        // videos elsewhere are kept.
        Cursor cursor = ConstellationApp.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_display_name", pathColumn}, "_display_name=? ", new String[]{file.getName()}, null);
        // look for an existing entry with the same name in the target folder
        String videoId = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Stops at the first row in the target folder, so at most one entry is deleted.
                if (kotlin.jvm.internal.Intrinsics.areEqual(cursor.getString(cursor.getColumnIndex(pathColumn)), targetPath)) {
                    videoId = cursor.getString(cursor.getColumnIndex("_id"));
                    break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            // The cursor is closed before the delete and the save.
            cursor.close();
        }
        if (videoId != null) {
            LogUtil.log("saveAndChangeExternalStorageVideo删除");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(videoId, "id");
            ConstellationApp.getInstance().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=? ", new String[]{videoId});
        }
        LogUtil.log("saveAndChangeExternalStorageVideo保存");
        MediaStorage.saveVideoToMediaStore(this.inputPath);
    }
}
