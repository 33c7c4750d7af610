/*
 * MVP base fragment that wraps the subclass layout under a BaseLoadView overlay and ties a
 * presenter to the fragment's view. onCreateContentView builds the wrapper. onViewCreated creates
 * the view object and presenter if missing, wires the presenter to the host activity, runs
 * initView, initData and initListener, then calls onAttach. onResume runs lazyLoad once per
 * created view, guarded by needLoad, and onDestroyView detaches the presenter, closes the loading
 * dialog and sets needLoad again.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.constellation2.ConstellationApp;
import app.widget.LoadingDialog;
import app.base.tracking.TopBarHelper;
import app.account.login.core.base.BaseFragment;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.widget.BaseLoadView;

public abstract class BaseMvpFragment<V extends BaseView, P extends BaseMvpPresenter> extends BaseFragment implements  BaseView,View.OnTouchListener {
    abstract public P createPresenter();
    abstract public V createView();
    abstract public int getLayoutId();
    abstract public void initListener();
    abstract public void initData();
    abstract public void initView();
    public P presenter;
    public View rootView;
    public V view;
    public LoadingDialog loadingDialog;
    /** The pages call it to hide their bar; a fragment attaches none, so it has nothing to hide. */
    public TopBarHelper topBar = new TopBarHelper();
    /** The loading/empty/error view laid over the page's content; it starts on the content. */
    public BaseLoadView stateLayout;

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field this.view holds the MVP view object, while the parameter named view is the
        // fragment's root view; the qualifier keeps them apart.
        if(this.view == null){
            this.view = createView();
        }
        // The presenter field survives onDestroyView, so a recreated view reuses the same
        // presenter instead of calling createPresenter again.
        if(presenter == null){
            presenter = createPresenter();
        }

        //使用P必须在View和P初始化方法调用之后
        if(this.view == null){
            throw new NullPointerException("ViewIsEmpty");
        }
        if(presenter == null){
            throw new NullPointerException("PresenterIsEmpty");
        }
        presenter.activity = getActivity();
        presenter.view = this.view;

        initView();
        initData();
        initListener();
        // Uses the root view parameter; onTouch returns true, so touches that reach the root are
        // consumed there.
        view.setOnTouchListener(this);

        if(presenter != null){
            presenter.onAttach();
        }
    }

    @Override
    public void showLoading(String msg) {
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(getActivity());
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        loadingDialog.setTipText(msg);
    }

    @Override
    public void dismissLoading() {
        Dialog dialog = loadingDialog;
        if(dialog == null){
            return;
        }
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching and added first to the FrameLayout, so
        // stateLayout, added second, is drawn above it.
        rootView = inflater.inflate(getLayoutId(),container,false);
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(rootView);
        stateLayout = new BaseLoadView(inflater.getContext(), null);
        stateLayout.showContent();
        frame.addView(stateLayout);
        return frame;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(presenter != null){
            presenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * 定义一个标志，是否数据已被加载过
     */
    public boolean needLoad = true;

    /**
     * Empty by default; subclasses override it to load data when the fragment resumes with
     * needLoad set.
     */
    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        if(presenter != null){
            presenter.detachView();
        }
        dismissLoading();
        super.onDestroyView();
        // Set again after super so the next created view triggers lazyLoad on resume.
        needLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needLoad){
            needLoad = false;
            lazyLoad();
        }
    }
}
