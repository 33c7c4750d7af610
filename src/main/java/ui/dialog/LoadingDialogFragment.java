/*
 * Small fixed-size loading dialog built on BaseDialogFragment: it inflates base_dialog_loading,
 * wraps the root in LoadingBinding and keeps the window's own background, while its init and
 * release hooks do nothing.
 */
package ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import omg.xingzuo.liba_base.R;

import ui.databinding.LoadingBinding;

public final class LoadingDialogFragment extends BaseDialogFragment<LoadingBinding> {
    @Override
    public int getBackgroundResId() {
        // -1 tells BaseDialogFragment to skip setting a background drawable.
        return -1;
    }

    @Override
    public int getDialogHeight() {
        // The base class passes this 50 through CommonUtils.dipToPx; it is not used as raw pixels.
        return 50;
    }

    @Override
    public int getDialogWidth() {
        // Converted from dp like the height, which gives a square window.
        return 50;
    }

    @Override
    public LoadingBinding inflateBinding(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's XML layout params are not applied; the layout
        // root has to be a LinearLayout or the cast below throws ClassCastException.
        View view = inflater.inflate(R.layout.base_dialog_loading, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout layout = (LinearLayout) view;
        LoadingBinding binding = new LoadingBinding(layout, layout);
        return binding;
    }

    @Override
    public void initListeners(LoadingBinding view) {
    }

    @Override
    public void initViews(@NonNull LoadingBinding view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void releaseResources() {
    }
}
