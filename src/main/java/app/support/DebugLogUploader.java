/*
 * Drains the debug log directory by reporting each log file to Umeng as an error. One header of
 * package and device details is built once, then prepended to each file's contents before that
 * file is reported and deleted. A file that cannot be read is skipped and left in place, so a
 * later run picks it up again.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import common.util.log.LogUtil;
import app.util2.CommonUtils;

/**
 * Sends each file in LogUtil.logDirectory through MobclickAgent.reportError with app and device info
 * prepended, then deletes that file.
 */
public final class DebugLogUploader implements Runnable {
    public final Context context;

    public DebugLogUploader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        String dir = LogUtil.logDirectory;
        File file = new File(dir);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory; both null and an empty
        // directory end the run without reporting anything.
        if (files == null || files.length == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Any exception while collecting package details is swallowed, so the header may stop
        // partway through this section and the later sections are still added.
        try {
            PackageInfo packageInfo = CommonUtils.getPackageInfo2(context);
            builder.append("----- 应用程序信息 ------").append("\n");
            builder.append("应用程序包名:").append(packageInfo.packageName).append("\n");
            builder.append("版本信息:").append(packageInfo.versionName).append("\n");
            builder.append("版本号:").append(packageInfo.versionCode).append("\n");
            // The pattern puts an AM/PM marker before a 24-hour hour, so an install time of 3 pm
            // is shown as "PM 15:..." after the date.
            builder.append("安装时间:").append(new SimpleDateFormat("yyyy/MM/dd aa HH:mm:ss")
                    .format(new Date(packageInfo.firstInstallTime)))
                    .append("\n");
        } catch (Exception e) {
        }

        try {
            builder.append("\n\n----- 设备信息 ----").append("\n");
            builder.append("DEVICE ").append(Build.DEVICE).append("\n");
            builder.append("ID ").append(Build.ID).append("\n");
            builder.append("MANUFACTURER ").append(Build.MANUFACTURER).append("\n");
            builder.append("MODEL ").append(Build.MODEL).append("\n");
            builder.append("PRODUCT ").append(Build.PRODUCT).append("\n");
            // This prints the platform constant for the first release, not the device's API level;
            // the device's level is printed on the SDK line.
            builder.append("VERSION_CODES.BASE ").append(Build.VERSION_CODES.BASE).append("\n");
            builder.append("VERSION.RELEASE ").append(Build.VERSION.RELEASE).append("\n");
            // No separator is added, so API level 30 appears as "SDK30".
            builder.append("SDK").append(Build.VERSION.SDK_INT).append("\n");
        } catch (Exception e) {
        }

        String infomation = builder.toString();
        StringBuilder builder2;
        // 每个日志文件附上应用和设备信息后上报，上报后删除
        for (int i = 0; i < files.length; ++i) {
            builder2 = new StringBuilder().append(infomation).append("\n");
            try {
                builder2.append(CommonUtils.readFileAsString(files[i]));
            } catch (IOException ignored) {
                continue;
            }
            MobclickAgent.reportError(context, builder2.toString());
            // The file is removed only after its report call; the return value of delete is not
            // checked.
            files[i].delete();
        }
    }
}
