package x.sysavio.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.velviria.sysavio.widget.SysaVioProgress;
import com.velviria.sysavio.widget.HandScaningView;
import com.velviria.sysavio.widget.HandUploadView;

/**
 * Keeps the root, the scanning view and the upload view. The inner LinearLayout and the
 * SysaVioProgress are accepted but not stored.
 */
public final class HandScanBinding implements androidx.viewbinding.ViewBinding {
    public final @NonNull
    LinearLayout root;

    public final @NonNull HandScaningView scanningView;
    public final @NonNull
    HandUploadView uploadView;

    public HandScanBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout linearLayout,
            @NonNull SysaVioProgress view,
            @NonNull HandScaningView scanningView,
            @NonNull HandUploadView uploadView) {
        this.root = rootView;
        this.scanningView = scanningView;
        this.uploadView = uploadView;
    }

    @Override
    public @NonNull
    View getRoot() {
        return root;
    }
}
