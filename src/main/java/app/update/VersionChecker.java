package app.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import app.config.AppConfig;
import common.util.log.LogUtil;
import app.util2.CommonUtils;
import oms.mmc.version.update.R;

import org.json.JSONObject;

/**
 * 版本检查更新的处理类,非线程安全类
 */

public class VersionChecker {

    public VersionChecker() {
        super();
    }

    public static VersionChecker instance;

    public static VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
        }
        return instance;
    }

    // ============== 弹窗选项 ==============

    /**
     * 静默检查时，关闭次数小于该值则继续提示
     */
    public int updateType = 3;
    /**
     * 是否强制更新
     */
    public boolean forceUpdate = false;
    /**
     * 引导类型，为1时检测网络：WIFI下保持1，否则改为0
     */
    public int guideType = 0;
    /**
     * 为0时检测appBundle对应的应用是否已安装
     */
    public int isMyself = 1;
    /**
     * apk的下载地址
     */
    public String apkUrl = "";
    /**
     * 描述
     */
    public String appContent = "";
    /**
     * 标题
     */
    public String appTitle = "";
    /**
     * 版本号
     */
    public String appVersion = "";
    /**
     * 包名
     */
    public String appBundle = "";


    public final void requestVersion(final Activity activity, String appId, final boolean isEnglish, final boolean silent) {

        String versionName;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        String channel = AppConfig.readConfig(activity, "UMENG_CHANNEL");
        final String url = "https://api.example/app/version"
                + "?appid=" + appId
                + "&version=" + versionName
                + "&channel=" + (!TextUtils.isEmpty(channel)
                ? channel
                : (AppConfig.getMetaData(activity, "UMENG_CHANNEL")))
                + "&platform=1"
                + "&lang=" + (isEnglish ? 2 : 1);

        LogUtil.log("版本更新请求接口：" + url);

        String cacheKey = "upateVersionKey" + CommonUtils.getVersionName(activity);
        if (!silent) {
            progressDialog = ProgressDialog.show(activity, activity.getString(R.string.update_banbengengxin),
                    activity.getString(R.string.update_zhengzaiqingqiu));
            progressDialog.setCancelable(true);
            com.lzy.okgo.db.CacheManager.getInstance().remove(cacheKey);
        }
        GetRequest<String> request = new GetRequest<>(url);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(cacheKey)
                .cacheTime(1000 * 60 * 60 * 2)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (CommonUtils.isActivityDestroyed(activity)) return;

                        String body = response.body();
                        try {
                            JSONObject jo = new JSONObject(body);
                            String content = "";
                            if (jo.has("isUpdate")) {// 是否有最新版本更新
                                int isUpdate = jo.getInt("isUpdate");
                                if (isUpdate != 0) {
                                    // 存是否更新过
                                    CommonUtils.putUpdatePref(activity, "SP_HAVE_UPDARE", true);

                                    isMyself = jo.getInt("isMyself");
                                    guideType = jo.getInt("guideType");
                                    appVersion = jo.getString("appVerion");
                                    appTitle = jo.getString("appTitle");
                                    appContent = jo.getString("appContent");
                                    apkUrl = jo.getString("appUrl");
                                    appBundle = jo.getString("appBundle");

                                    if ((!silent | isEnglish) && guideType == 1) {
                                        // 非静默检查或英文版时不预先下载
                                        guideType = 0;
                                    }

                                    if (!appVersion.equals(CommonUtils.getVersionName(activity))) {

                                        if (isMyself == 0) {

                                            // 检测是否有该应用
                                            PackageInfo packageInfo = null;
                                            try {
                                                PackageManager manager = activity.getPackageManager();
                                                packageInfo = manager.getPackageInfo(appBundle, PackageManager.GET_ACTIVITIES);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (packageInfo != null) {
                                                if (!silent) {
                                                    content = activity.getString(R.string.update_zuixinbanben);
                                                } else {
                                                    return;
                                                }
                                                Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }

                                        boolean isContinue = false;
                                        int closeTime = (Integer) CommonUtils.getUpdatePref(activity, "SP_CLOSE_TIME", 0);

                                        if (silent) {
                                            isContinue = updateType > closeTime;
                                            isContinue |= !appVersion.equals(CommonUtils.getUpdatePref(activity, "SP_VERSION", ""));
                                            if (!isContinue) {
                                                return;
                                            }
                                        }

                                        startDownload(activity, silent);
                                        return;
                                    } else {
                                        if (!silent) {
                                            content = activity.getString(R.string.update_zuixinbanben);
                                        } else {
                                            return;
                                        }
                                    }
                                } else {
                                    // 存是否更新过
                                    CommonUtils.putUpdatePref(activity, "SP_HAVE_UPDARE", false);
                                    if (!silent) {
                                        content = activity.getString(R.string.update_zuixinbanben);
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                // 存是否更新过
                                CommonUtils.putUpdatePref(activity, "SP_HAVE_UPDARE", false);
                                if (!silent) {
                                    content = activity.getString(R.string.update_zuixinbanben);
                                } else {
                                    return;
                                }
                            }
                            Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!silent) {
                                Toast.makeText(activity, activity.getString(R.string.update_zuixinbanben), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (CommonUtils.isActivityDestroyed(activity)) return;

                        if (!silent) {
                            Toast.makeText(activity, activity.getString(R.string.update_zuixinbanben), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (CommonUtils.isActivityDestroyed(activity)) return;

                        if (!silent) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // 缓存结果按请求成功处理
                        onSuccess(response);
                    }
                });
    }

    /**
     * 开始下载
     */
    public final void startDownload(Context context, boolean forceDownload) {

        if (guideType == 1) {// 如果需要检测网络类型，则赋值
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            guideType = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) ? 1 : 0;
        }
        String sdCardPath = UpdateManager.getInstance().getDownloadDir(context);

        String fileName = toFileName(appTitle + appVersion + ".apk");
        // 子线程中检查apk是否已下载，再回到主线程处理
        new Thread(new ApkPrepareRunnable(this, fileName, sdCardPath, context, forceDownload)).start();
    }

    public ProgressDialog progressDialog;

    /**
     * 文件名中的路径分隔符替换为下划线，保证文件保存在下载目录内
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_').replace('\u0000', '_');
    }
}
