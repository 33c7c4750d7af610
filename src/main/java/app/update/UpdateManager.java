/*
 * Singleton that holds one pending update, shows the update dialog, downloads the apk with OkGo
 * into the app's external files directory and opens the package installer. ApkPrepareRunnable
 * fills the public fields first, and showUpdateDialog reads them. Its buttons either install an
 * existing file or call download, whose success callback installs the apk or reopens the dialog,
 * depending on updateType. The dialog and progressDialog fields are shared between these
 * callbacks.
 */
package app.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util2.CommonUtils;
import oms.mmc.version.update.R;

/**
 * 版本更新的处理类,非线程安全类
 */
public class UpdateManager {

    public UpdateDialog dialog;
    public static UpdateManager instance;

    public UpdateManager() {
        super();
    }

    /**
     * Creates the instance on first use and then returns the same one, so the fields set by
     * ApkPrepareRunnable are seen by later dialog and download calls.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    // ============== 弹窗选项 ==============

    /** 0：强制 | 1：推荐 | 2：增量 */
    public int updateType = 0;
    /** 对应接口返回的isMyself，为0时按钮显示立即安装 */
    public int forceType = 1;
    /** apk的下载地址 */
    public String apkUrl = "";
    /** 更新描述 */
    public String content = "";
    /** 更新标题 */
    public String title = "";
    /** 下载后保存的文件名，格式为标题+版本号+.apk */
    public String fileName = "";
    /** 版本号 */
    public String version = "";
    /** 之前是否下载过，下过而且没有删除就不在下载了，直接安装 */
    public boolean forceInstall = false;
    /** 正在下载过程中 */
    public boolean downloading = false;

    /**
     * 安装apk，7.0及以上通过文件Uri授权读取
     */
    public static void installApk(UpdateManager manager, Activity activity, File file) {
        // Any failure, such as no app that can handle the intent, is swallowed and nothing is
        // installed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(CommonUtils.getUriForFile(activity, file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * 下载
     */
    public void download(final Context context) {

        downloading = true;
        final String dir = getDownloadDir(context);

        GetRequest<File> request = new GetRequest<>(apkUrl);
        request.tag(this)
                .execute(new FileCallback(dir, fileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                    }

                    @Override
                    public void onError(Response<File> response) {

                        // The callback can arrive after the activity is gone; in that case the
                        // result is dropped without touching the UI.
                        if (CommonUtils.isActivityDestroyed(context)) return;

                        MobclickAgent.onEvent(context, "mmc_update_version", "下载apk失败");
                        downloading = false;
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (CommonUtils.isActivityDestroyed(context)) return;

                        // The follow-up depends on updateType. Type 0 installs at once. Type 2
                        // first updates the progress dialog that the update button created. Type
                        // 1, the background predownload, reopens the dialog, which then offers to
                        // install.
                        MobclickAgent.onEvent(context, "mmc_update_version", "下载apk成功");
                        //下载成功时执行的内容
                        if (updateType == 0) {
                            installApk(UpdateManager.this, (Activity) context, new File(dir, fileName));
                        } else if (updateType == 2) {
                            progressDialog.setMessage(context.getString(R.string.update_xiazaiwancheng));
                            installApk(UpdateManager.this, (Activity) context, new File(dir, fileName));
                        } else if (updateType == 1) {
                            showUpdateDialog(context);
                        }
                        downloading = false;
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        //下载进度回调
                        int percent = (int) (progress.fraction * 100);
                        // Only the incremental type moves the progress bar; fraction 0.427 gives
                        // percent 42.
                        if (updateType == 0) {
                        } else if (updateType == 2) {
                            progressDialog.setProgress(percent);
                        }
                    }
                });
    }

    /**
     * 获取apk下载目录，不存在则创建
     */
    public String getDownloadDir(Context context) {
        // Builds the path under the app-specific external files directory and creates it on first
        // use.
        File file = new File(context.getExternalFilesDir(null), "lapkl");

        if (!file.exists()) {
            file.mkdirs();
        }
        // Ends with the separator: the "already downloaded" checks append the file name to it.
        return file.getAbsolutePath() + File.separator;
    }

    public ProgressDialog progressDialog;

    /***
     * 初始化并显示更新对话框
     */
    public void showUpdateDialog(final Context context) {

        if (CommonUtils.isActivityDestroyed(context)) return;

        final String dir = getDownloadDir(context);

        MobclickAgent.onEvent(context, "mmc_update_version", "弹出更新对话框");
        boolean leftIf = false;

        // 记录弹窗日期
        if (updateType != 2) {
            // Stores today's date in yyyy-MM-dd form under SP_DATE for every type except the
            // incremental one.
            CommonUtils.putUpdatePref(context, "SP_DATE",
                    (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()));
        }

        // Predownload type 1, an already existing file, or forceType 0 selects the
        // R.string.update_lijianzhuang label; otherwise R.string.update_lijigengxin is shown.
        if (updateType == 1 | forceInstall | forceType == 0) {
            leftIf = true;
        }
        String updateButtonText = context.getString(leftIf ? R.string.update_lijianzhuang : R.string.update_lijigengxin);


        // Only the incremental type hides the close button, which also makes the back key end the
        // process in UpdateDialog.
        boolean showClose = updateType != 2;
        dialog = new UpdateDialog(context, null);
        dialog.title = title;
        dialog.updateButtonText = updateButtonText;
        dialog.iconResId = 0;
        dialog.buttonBackgroundResId = 0;
        dialog.textColor = 0;
        dialog.message = content;
        dialog.showClose = showClose;

        dialog.updateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MobclickAgent.onEvent(context, "mmc_update_version", "点击更新");

                // Type 1 reaches this dialog only once its file is on disk, so it installs
                // straight away, as does a file found earlier (forceInstall).
                boolean isForce = UpdateManager.this.updateType == 1;

                if (isForce | forceInstall) {
                    installApk(UpdateManager.this, (Activity) context, new File(dir, fileName));
                } else {
                    if (UpdateManager.this.updateType == 2) {//如果是增量
                        // The incremental download gets a non-cancelable horizontal progress
                        // dialog with max 100, matching downloadProgress's percent, whose only
                        // button exits the app.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMax(100);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(context.getString(R.string.update_zhengzaixiazai));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE,
                                context.getString(R.string.update_quxiao), new ExitClickListener(UpdateManager.this));
                        progressDialog.show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.update_zhengzaixiazai),
                                Toast.LENGTH_LONG).show();
                    }
                    //开始下载
                    UpdateManager.this.download(context);
                }
            }
        };

        dialog.closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Counts closes per version: closing the same version again raises SP_CLOSE_TIME,
                // e.g. from 2 to 3, while a new version resets it to 1 and records that version.
                // VersionChecker compares this count with its updateType before showing a silent
                // prompt again.
                int closeTime = (Integer) CommonUtils.getUpdatePref(context, "SP_CLOSE_TIME", 0);
                if (((String) CommonUtils.getUpdatePref(context, "SP_VERSION", "")).equals(version)) {
                    CommonUtils.putUpdatePref(context, "SP_CLOSE_TIME", closeTime + 1);
                } else {
                    CommonUtils.putUpdatePref(context, "SP_CLOSE_TIME", 1);
                    CommonUtils.putUpdatePref(context, "SP_VERSION", version);
                }
            }
        };

        dialog.setCancelable(false);
        dialog.show();
    }
}
