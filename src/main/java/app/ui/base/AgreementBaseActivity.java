/*
 * Base screen for agreement pages that only works when the concrete class is AgreementActivity,
 * because onCreate casts to it. onCreate sets the agreement layout and navigation bar color, picks
 * the title, calls initView, opens a cancelable loading dialog and then calls initData, so
 * initData runs with the dialog already showing. showProgress creates the dialog once and reuses
 * it.
 */
package app.ui.base;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Window;

import me.jessyan.autosize.internal.CustomAdapt;

import app.constellation2.ConstellationApp;
import app.widget.LoadingDialog;
import app.base.TopBarCompatActivity;
import app.support2.AppHelpers;

import omg.xingzuo.liba_base.AgreementActivity;
import omg.xingzuo.liba_base.R;

public abstract class AgreementBaseActivity extends TopBarCompatActivity implements CustomAdapt {
    public LoadingDialog progressDialog;
    /**
     * The cancel flag only takes effect on the first call, when the dialog is created; later calls
     * keep that setting, show the dialog if it is hidden and update its text.
     */
    public void showProgress(String msg, boolean cancel){
        if(progressDialog == null){
            progressDialog = new LoadingDialog(this);
            if(progressDialog != null){
                progressDialog.setCanceledOnTouchOutside(false);
            }
            if(progressDialog != null){
                progressDialog.setCancelable(cancel);
            }
        }

        LoadingDialog temp = progressDialog;
        if(temp == null){
            return;
        }
        if(!progressDialog.isShowing()){
            if(progressDialog != null){
                progressDialog.show();
            }
        }
        progressDialog.setTipText(msg);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xz_activity_agreement);
        //底部栏颜色
        int color = R.color.constellation_color_nav_bar;
        color = AppHelpers.getColorRes(color);
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(color);
        }

        AgreementActivity activity = (AgreementActivity) this;
        // 标题优先取 meta-data 中的 app_name，取不到时使用字符串资源
        String title = null;
        // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled; any
        // failure is logged and the string resource is used instead.
        try {
            ApplicationInfo applicationInfo = ConstellationApp.getInstance().getPackageManager()
                    .getApplicationInfo(ConstellationApp.getInstance().getPackageName(), 128);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                title = metaData.getString("app_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (title == null) {
            title = AppHelpers.getStringRes(R.string.app_name, "ConstellationBaseApplica\u2026esources.getString(resId)");
        }
        activity.setTitle(title);
        // initView reads "type" (0 when the intent carries none).
        initView();
        activity.showProgress(null, true);
        initData();
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * AndroidAutoSize scales this screen by width against a 375dp design width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
    @Override
    public float getSizeInDp() {
        return 375f;
    }
    public boolean isTopBarVisible() {
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
