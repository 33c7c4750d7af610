/*
 * View-binding holder that keeps a LinearLayout root, a TextView and a
 * ProgressHorizontallAndNumberView, and returns the root from getRoot.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evnozo.tarot_lib.widget.ProgressHorizontallAndNumberView;

public final class ProgressItemBinding implements androidx.viewbinding.ViewBinding {
    public final @NonNull
    LinearLayout root;

    public final @NonNull
    TextView valueText;
    public final @NonNull ProgressHorizontallAndNumberView progressView;

    /**
     * The TextView comes last in the parameter list but is stored as valueText; the progress view
     * comes second.
     */
    public ProgressItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ProgressHorizontallAndNumberView progressView,
            @NonNull TextView textView) {
        this.root = rootView;
        this.valueText = textView;
        this.progressView = progressView;
    }

    @Override
    public @NonNull
    View getRoot() {
        return root;
    }
}
