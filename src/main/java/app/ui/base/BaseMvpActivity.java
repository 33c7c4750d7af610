/*
 * MVP base activity that owns one presenter and one view object, both made by subclass factories.
 * onCreate sets the layout and navigation bar color, creates the pair if missing, points the
 * presenter at this activity and the view, runs initView, initData and initListener, and only then
 * calls presenter.onAttach. Activity results are forwarded to the presenter. onDestroy detaches
 * the presenter and closes the loading dialog, which is created lazily and reused.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import me.jessyan.autosize.internal.CustomAdapt;

import app.constellation2.ConstellationApp;
import app.widget.LoadingDialog;
import app.base.TopBarCompatActivity;
import app.support2.AppHelpers;

import omg.xingzuo.liba_base.R;
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public abstract class BaseMvpActivity<V extends BaseView, P extends BaseMvpPresenter> extends TopBarCompatActivity implements BaseView, CustomAdapt {
    public abstract V createView();
    public abstract P createPresenter();
    public abstract void initView();
    public abstract void initData();
    public abstract void initListener();
    public abstract int getLayoutId();
    public P presenter;
    public V view;
    public LoadingDialog loadingDialog;

    @Override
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
        if(version >= Build.VERSION_CODES.M){
            color = AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), color);
        }else{
            color = AppHelpers.getColorRes(color);
        }
        getWindow().setNavigationBarColor(color);

        // The factories run only while the fields are null, so a subclass that assigns them
        // earlier keeps its own instances.
        if(view == null){
            view = createView();
        }
        if(presenter == null){
            presenter = createPresenter();
        }
        //使用P必须在View和P初始化方法调用之后
        if(view == null){
            // A null from either factory stops onCreate with a NullPointerException carrying
            // ViewIsEmpty or PresenterIsEmpty.
            throw new NullPointerException("ViewIsEmpty");
        }
        if(presenter == null){
            throw new NullPointerException("PresenterIsEmpty");
        }
        // Wired before the init hooks so that they can already call into the presenter.
        presenter.activity = this;
        presenter.view = view;

        initView();
        initData();
        initListener();

        if(presenter != null){
            presenter.onAttach();
        }
    }

    /**
     * Creates the dialog on first use, shows it if hidden, and updates its tip text on every call.
     */
    @Override
    public void showLoading(String msg) {
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadingDialog.setTipText(msg);
    }

    @Override
    public void dismissLoading() {
        // Does nothing when showLoading was never called.
        Dialog dialog = loadingDialog;
        if(dialog == null){
            return;
        }
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public float getSizeInDp() {
        return 375f;
    }


    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(presenter != null){
            presenter.onActivityResult(requestCode,resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and the dialog dismissed before super.onDestroy, so both are
        // closed before the activity goes away.
        if(presenter != null){
            presenter.detachView();
        }
        dismissLoading();
        super.onDestroy();
    }
}
