/*
 * Base presenter holding a view and an activity reference, with empty hooks for subclasses.
 * detachView cancels the scope's job and then clears both references.
 */
package omg.xingzuo.liba_base.base.basemvp;

import android.app.Activity;
import android.content.Intent;

import app.ui.base.BaseView;

import omg.xingzuo.liba_base.ext.XzBaseCoroutineScopeExt;

public abstract class BaseMvpPresenter<V extends BaseView> extends XzBaseCoroutineScopeExt {

    /**
     * Set by callers, and null after detachView.
     */
    public V                 view;  // view的实现类
    public Activity          activity;

    public void onAttach() {
    }

    public void detachView() {
        getJob().cancel(null);
        activity = null;
        view = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
