/*
 * Shows an about screen with a title that has the app name filled in, links to the privacy policy
 * and the user agreement, and a version line. The version line shows the app name and version, and
 * tapping it checks for updates. The BaseActivity hooks supply the layout and wire the views.
 * getCachedView lets every hook look up views through one shared cache.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.constellation2.ConstellationApp;
import app.main.core.CoreConfig;
import app.ui.base.BaseActivity;
import app.constellation.util.AppInfoKt;
import app.update.UpdateManager;
import app.update.VersionChecker;
import lib.core.util.ViewClickListener;

import java.util.HashMap;

import omg.xingzuo.liba_base.AgreementActivity;
import omg.xingzuo.liba_core.R;

public final class AboutActivity extends BaseActivity {
    /**
     * Maps boxed Integer view ids to views; getCachedView creates it on first use.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_about;
    }

    @Override
    public void initView() {
        String title = ConstellationApp.getInstance().getResources().getString(R.string.constellation_about_app);
        this.setTitle(AppInfoKt.replaceAppName(title));
    }

    @Override
    public void initData() {
        ((TextView) this.getCachedView(R.id.tv_privacy_policy)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View widget) {
                // The second argument selects the document: 0 here for the privacy policy, 1 for
                // the user agreement below.
                AgreementActivity.start(AboutActivity.this, 0);
            }
        });
        ((TextView) this.getCachedView(R.id.tv_user_agreement)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View widget) {
                AgreementActivity.start(AboutActivity.this, 1);
            }
        });
        ((TextView) this.getCachedView(R.id.tv_version)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View widget) {
                VersionChecker versionChecker = VersionChecker.getInstance();
                Activity activity = AboutActivity.this;
                CoreConfig coreConfig = CoreConfig.INSTANCE;
                // An update download is already running
                if (UpdateManager.getInstance().downloading) {
                    // While a download is running, a tap only shows a toast and does not start a
                    // second version request.
                    Toast.makeText(activity, activity.getString(oms.mmc.version.update.R.string.update_zhengzaixiazai),
                            Toast.LENGTH_LONG).show();
                } else {
                    versionChecker.requestVersion(activity, "APP_ID_PLACEHOLDER", false, false);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Fills the version label by formatting two arguments, the app name and the version name,
        // into one string resource, for example {appName, "2.1.0"}.
        TextView versionView = (TextView) this.getCachedView(R.id.tv_version);
        int formatRes = R.string.constellation_format_app_name_version;
        Object[] args = new Object[2];
        // Prefer the app name from the manifest meta-data, else the string resource
        String appName = null;
        try {
            // GET_META_DATA is needed for metaData to be filled in; any failure is printed and
            // leaves appName null.
            ApplicationInfo applicationInfo = ConstellationApp.getInstance().getPackageManager()
                    .getApplicationInfo(ConstellationApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                appName = metaData.getString("app_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appName == null) {
            // Used when the meta-data has no app_name string or the lookup failed.
            appName = ConstellationApp.getInstance().getResources().getString(omg.xingzuo.liba_base.R.string.app_name);
        }
        args[0] = appName;
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty version keeps the format call working, so the label still shows the app
            // name.
            versionName = "";
        }
        args[1] = versionName;
        versionView.setText(this.getString(formatRes, args));
    }

    /**
     * Calls findViewById once per id and reuses the stored view; a null result is stored too, but
     * get returns null either way, so that lookup repeats on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
