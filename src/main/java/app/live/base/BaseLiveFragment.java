/*
 * Fragment counterpart of the live activity base. onCreateView inflates the subclass layout.
 * onViewCreated attaches each presenter to the host activity and to this fragment's lifecycle,
 * runs the three init hooks and makes the root view swallow touches. firstResume is reset in
 * onDestroyView, so onFirstResume fires once for each view creation. The class also manages a
 * lazily built loading dialog and forwards activity results to the presenters.
 */
package app.live.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import live.dialog.LoadingDialog;

import java.util.List;

import omg.xingzuo.liba_live.base.BaseLivePresenter;

import app.webpay.view.BasePayFragment;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseLiveFragment extends BasePayFragment implements View.OnTouchListener {

    /**
     * True from each view creation until the next onResume consumes it.
     */
    public boolean firstResume = true;

    public abstract int getLayoutId();

    public abstract List<BaseLivePresenter> getPresenters();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<BaseLivePresenter> presenters = getPresenters();
        if (presenters != null) {
            for (BaseLivePresenter iPresenter : presenters) {
                // Presenters receive the host activity, not the fragment, while they observe the
                // fragment's own lifecycle.
                iPresenter.activity = getActivity();
                getLifecycle().addObserver(iPresenter);
            }
        }
        initView();
        initData();
        initListeners();

        // 根视图消费触摸事件
        view.setOnTouchListener(this);
    }

    /**
     * Empty hook; subclasses override it for work that should run only on the first resume of each
     * view.
     */
    public void onFirstResume() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: view created, then resume, pause, resume calls the hook once; after
        // onDestroyView and a new view, the next resume calls it again.
        if (firstResume) {
            firstResume = false;
            onFirstResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<BaseLivePresenter> presenters = getPresenters();
        if (presenters != null) {
            for (BaseLivePresenter iPresenter : presenters) {
                iPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public LoadingDialog loadingDialog;

    /**
     * The message argument is ignored and the text is always set to null. If the fragment has no
     * activity yet, no dialog is created and nothing is shown.
     */
    public static void showLoading$default(BaseLiveFragment baseLiveFragment, String msg, int i, Object obj) {
        if (baseLiveFragment.loadingDialog == null) {
            FragmentActivity it = baseLiveFragment.getActivity();
            baseLiveFragment.loadingDialog = it != null ? new LoadingDialog(it) : null;
        }
        LoadingDialog loadingDialog = baseLiveFragment.loadingDialog;
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                LoadingDialog dialog = baseLiveFragment.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
            loadingDialog.setContentText(null);
        }
    }

    /**
     * Shows the loading dialog without text (what the fragments call).
     */
    public final void showLoading() {
        showLoading$default(this, null, 1, null);
    }

    /**
     * Does nothing when no dialog exists or it is hidden; the instance is kept for reuse.
     */
    public final void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LoadingDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes away. firstResume is reset for the next
        // view, and only then does the subclass hook onViewDestroyed run.
        dismissLoading();
        super.onDestroyView();
        firstResume = true;
        onViewDestroyed();
    }

    /**
     * Empty hook called at the end of onDestroyView.
     */
    public void onViewDestroyed() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root, so taps on empty areas do not
        // fall through to views beneath the fragment.
        return true;
    }
    
}
