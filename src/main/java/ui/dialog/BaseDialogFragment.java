/*
 * Base for dialog fragments whose content comes from a ViewBinding: onCreateView calls
 * inflateBinding, then initViews, initListeners and initData in that order, and keeps the binding
 * in a field for subclasses. onCreateDialog sizes and places the window from the overridable
 * getDialogWidth, getDialogHeight, getGravity and getBackgroundResId hooks, and sets no dimming
 * behind it. show, dismiss and onCancel report each outcome, including caught exceptions, to the
 * optional DialogStateCallback. onDestroyView calls releaseResources after the view is torn down.
 */
package ui.dialog;

import android.app.Dialog;
import app.util2.CommonUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import omg.xingzuo.liba_base.R;

import support.dialog.state.callback.DialogStateCallback;

public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {

    /**
     * Set in onCreateView from inflateBinding; null until then.
     */
    public T binding;

    /**
     * Optional; show, dismiss and onCancel report to it only when it is non-null.
     */
    public DialogStateCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so the style and theme are in place when the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.mainDialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // -1 means no background override; LoadingDialogFragment returns it to keep the window's
        // default background.
        if (getBackgroundResId() != -1) {
            if (window != null) {
                window.setBackgroundDrawableResource(getBackgroundResId());
            }
        }
        if (window != null) {
            final View decorView = window.getDecorView();
            if (decorView != null) {
                // Zero padding on the decor view lets the content reach the window edges, so the
                // width and height set below apply to the content itself.
                decorView.setPadding(CommonUtils.dipToPx(getContext(), 0f), CommonUtils.dipToPx(getContext(), 0f), CommonUtils.dipToPx(getContext(), 0f), CommonUtils.dipToPx(getContext(), 0f));
            }
        }
        final int dialogHeight;
        // WRAP_CONTENT and MATCH_PARENT pass through unchanged. Any other value goes through
        // CommonUtils.dipToPx first.
        if (getDialogHeight() != WindowManager.LayoutParams.WRAP_CONTENT && getDialogHeight() != WindowManager.LayoutParams.MATCH_PARENT) {
            dialogHeight = CommonUtils.dipToPx(getContext(), getDialogHeight());
        } else {
            dialogHeight = getDialogHeight();
        }
        final int dialogWidth;
        // Width follows the same rule as height; the default MATCH_PARENT (-1) passes through
        // unchanged, while a value such as 50 is treated as dp.
        if (getDialogWidth() != WindowManager.LayoutParams.WRAP_CONTENT && getDialogWidth() != WindowManager.LayoutParams.MATCH_PARENT) {
            dialogWidth = CommonUtils.dipToPx(getContext(), getDialogWidth());
        } else {
            dialogWidth = getDialogWidth();
        }
        if (window != null) {
            window.setLayout(dialogWidth, dialogHeight);
        }
        final WindowManager.LayoutParams params = window == null ? null : window.getAttributes();
        if (params != null) {
            // A dimAmount of 0 leaves the screen behind the dialog undarkened.
            params.dimAmount = 0f;
        }
        if (params != null) {
            params.gravity = getGravity();
        }
        if (window != null) {
            // Writing the attributes back is what applies the dim and gravity changes.
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Default rounded-corner background; a subclass returns -1 to skip it.
     */
    public int getBackgroundResId() {
        return R.drawable.base_shape_dialog_round_corner_bg;
    }

    /**
     * @return dialog宽-dp
     */
    public int getDialogWidth() {
        // Treated as dp unless it equals MATCH_PARENT or WRAP_CONTENT.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * @return dialog高-dp
     */
    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * @return dialog的Gravity
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 释放相关资源
     */
    public void releaseResources() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding field is set before initViews and initListeners, so subclasses may use
        // either it or the parameter; initData runs last, once views and listeners are ready.
        this.binding = this.inflateBinding(inflater);
        View root = this.binding.getRoot();
        initViews(this.binding);
        initListeners(this.binding);
        this.initData();
        return root;
    }

    /**
     * 初始化vb
     */
    public abstract T inflateBinding(LayoutInflater inflater);

    /**
     * 初始化view
     */
    public abstract void initViews(T view);

    /**
     * 初始化data
     */
    public abstract void initData();

    /**
     * 初始化事件
     */
    public abstract void initListeners(T view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so subclasses free their own resources once the view is
        // gone.
        this.releaseResources();
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // When the dialog already exists and is showing, a second call returns at once, neither
        // adding the fragment again nor calling the callback.
        if (null != getDialog() && getDialog().isShowing()) {
            return;
        }
        // An exception from the fragment transaction is caught and reported to onShow with false
        // instead of being thrown to the caller.
        try {
            super.show(manager, tag);
            if (callback != null) {
                callback.onShow(manager, tag, true, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onShow(manager, tag, false, e);
            }
        }
    }

    @Override
    public void dismiss() {
        // The callback gets (false, null) on success and (false, e) on an exception, so only the
        // second argument tells them apart.
        try {
            super.dismiss();
            if (callback != null) {
                callback.onDismiss(false, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onDismiss(false, e);
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Success reports true with no exception; a caught exception reports false with it.
        try {
            super.onCancel(dialog);
            if (callback != null) {
                callback.onCancel(true, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onCancel(false, e);
            }
        }
    }

    /**
     * Shows the fragment only when context is a FragmentActivity; any other context, null
     * included, does nothing.
     */
    public static void showInContext(final BaseDialogFragment dialogFragment, final Context context, final String tag, int showDialog, Object none) {
        // Bit 2 of the mask selects the fragment's own tag; otherwise the given tag is used.
        final String showTag = (showDialog & 0b10) != 0 ? dialogFragment.getTag() : tag;
        final FragmentActivity activity = !(context instanceof FragmentActivity) ? null : (FragmentActivity) context;
        if (activity != null) {
            final FragmentManager appCompatActivity = activity.getSupportFragmentManager();
            if (appCompatActivity != null) {
                final FragmentManager it = appCompatActivity;
                dialogFragment.show(it, showTag);
            }
        }
    }


}
