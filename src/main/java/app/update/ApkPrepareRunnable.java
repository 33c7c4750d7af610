/*
 * Runs on a worker thread started by VersionChecker.startDownload: it copies the parsed update
 * details into the shared UpdateManager, then hands off to PrepareCallback on the UI thread.
 */
package app.update;

import android.app.Activity;
import android.content.Context;

public class ApkPrepareRunnable implements Runnable {
    public final VersionChecker checker;
    public final String fileName;
    public final String dir;
    public final Context context;
    public final boolean forceUpdate;

    public ApkPrepareRunnable(VersionChecker checker, String fileName, String dir, Context context, boolean forceUpdate) {
        this.checker = checker;
        this.fileName = fileName;
        this.dir = dir;
        this.context = context;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {

        UpdateManager.getInstance().updateType = checker.guideType;
        UpdateManager.getInstance().forceType = checker.isMyself;
        UpdateManager.getInstance().apkUrl = checker.apkUrl;
        UpdateManager.getInstance().title = checker.appTitle;
        UpdateManager.getInstance().content = checker.appContent;
        UpdateManager.getInstance().version = checker.appVersion;
        UpdateManager.getInstance().fileName = fileName;

        // dir already ends with a separator, so plain concatenation forms the path; true means an
        // earlier download is still on disk and the dialog will install it instead of downloading
        // again.
        UpdateManager.getInstance().forceInstall = FileUtil.exists(dir + fileName);

        ((Activity) context).runOnUiThread(new PrepareCallback(this));
    }
}
