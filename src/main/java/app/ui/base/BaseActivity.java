/*
 * Template base activity: onCreate sets the subclass's layout, colors the navigation bar, then
 * calls initView, initData and initListener in that order, so listeners can rely on views and data
 * being set up. AndroidAutoSize scales screens against a 375dp width.
 */
package app.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import me.jessyan.autosize.internal.CustomAdapt;

import app.constellation2.ConstellationApp;
import app.base.TopBarCompatActivity;
import app.support2.AppHelpers;

import omg.xingzuo.liba_base.R;

public abstract class BaseActivity extends TopBarCompatActivity implements CustomAdapt {
    public abstract void initView();
    public abstract void initData();
    public abstract void initListener();
    public abstract int getLayoutId();

    /**
     * Null or empty messages are dropped; others show as a short toast on the application context.
     */
    public void showToast(String msg) {
        if(msg == null){
            return;
        }
        if(msg.isEmpty()){
            return;
        }
        if(msg.length() == 0){
        }else{
            Toast.makeText(ConstellationApp.getInstance(),msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //底部导航栏颜色
        int color = R.color.constellation_color_nav_bar;
        int version = Build.VERSION.SDK_INT;
        // From Android M the color is resolved through AppHelpers.getThemedColor with the app's
        // resources; earlier versions use getColorRes.
        if(version >= Build.VERSION_CODES.M){
            color = AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), color);
        }else{
            color = AppHelpers.getColorRes(color);
        }
        getWindow().setNavigationBarColor(color);

        initView();
        initData();
        initListener();
    }

    @Override
    public float getSizeInDp() {
        return 375f;
    }


    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
