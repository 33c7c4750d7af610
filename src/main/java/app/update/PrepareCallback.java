/*
 * Runs on the UI thread after ApkPrepareRunnable and chooses between a background download and the
 * update dialog.
 */
package app.update;

public class PrepareCallback implements Runnable {
    public final ApkPrepareRunnable runnable;

    public PrepareCallback(ApkPrepareRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {

        // forceUpdate carries the silent flag from requestVersion, so this dismiss runs only for a
        // non-silent check, which is the case that created the checker's progress dialog.
        if (!runnable.forceUpdate) {
            runnable.checker.progressDialog.dismiss();
        }

        // guideType为1且之前没有下载过，则先进行下载
        if (runnable.checker.guideType == 1 && !FileUtil.exists(runnable.dir + runnable.fileName)) {
            UpdateManager.getInstance().download(runnable.context);
        } else {
            // 否则直接弹窗
            UpdateManager.getInstance().showUpdateDialog(runnable.context);
        }
    }
}
