/*
 * Overlay frame that inflates one layout holding empty, error and loading panels inside a parent
 * container, and starts with all of them hidden. showEmpty and showError make the container
 * visible, show one panel, hide the others, bring the container to the front and fill in its text
 * and image. When an argument is null, they fall back to string and drawable resources. Every
 * child lookup goes through findCachedView, which keeps found views in a map keyed by id so that
 * repeated calls skip findViewById.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import omg.xingzuo.liba_live.R;

public final class BaseLiveLoadView extends FrameLayout {
    /**
     * Raw map from boxed view id to View, created on the first lookup.
     */
    public HashMap viewCache;

    public BaseLiveLoadView(Context context) {
        super(context);
        // Inflation must come before hideAllStates, which looks up the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.xz_live_layout_load, this);

        hideAllStates();
    }

    /**
     * A null result is stored too, but get returns null again for it, so a missing view is
     * searched for on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public BaseLiveLoadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.xz_live_layout_load, this);

        hideAllStates();
    }

    /**
     * Toggles only the empty panel's retry text; GONE also removes the space it took in the
     * layout.
     */
    public final void setRetryVisible(boolean visible) {
        if (visible) {
            TextView view_tv_base_empty_retry = (TextView) findCachedView(R.id.vTvBaseEmptyRetry);
            if (view_tv_base_empty_retry == null) {
                return;
            }
            view_tv_base_empty_retry.setVisibility(View.VISIBLE);
        } else {
            TextView view_tv_base_empty_retry2 = (TextView) findCachedView(R.id.vTvBaseEmptyRetry);
            if (view_tv_base_empty_retry2 == null) {
                return;
            }
            view_tv_base_empty_retry2.setVisibility(View.GONE);
        }
    }

    /**
     * Used at construction to start fully hidden; it also attaches the no-op listener to the
     * container.
     */
    public final void hideAllStates() {
        LinearLayout view_ll_base_empty = (LinearLayout) findCachedView(R.id.vLlBaseEmpty);

        if (view_ll_base_empty != null) {
            view_ll_base_empty.setVisibility(View.GONE);
        }

        LinearLayout view_ll_base_error = (LinearLayout) findCachedView(R.id.vLlBaseError);

        if (view_ll_base_error != null) {
            view_ll_base_error.setVisibility(View.GONE);
        }

        LinearLayout view_ll_base_load = (LinearLayout) findCachedView(R.id.vLlBaseLoad);

        if (view_ll_base_load != null) {
            view_ll_base_load.setVisibility(View.GONE);
        }

        FrameLayout view_fl_base_parent = (FrameLayout) findCachedView(R.id.vFlBaseParent);

        if (view_fl_base_parent != null) {
            view_fl_base_parent.setVisibility(View.GONE);
        }

        FrameLayout view_fl_base_parent2 = (FrameLayout) findCachedView(R.id.vFlBaseParent);

        if (view_fl_base_parent2 != null) {
            // A click listener makes the container clickable, so while it is shown it takes taps
            // itself instead of passing them to views behind it.
            view_fl_base_parent2.setOnClickListener(NoOpClickListener.INSTANCE);
        }
    }

    /**
     * str, str2 and num are the message, retry label and image resource; each null falls back to a
     * resource, and if the context is null the text is set to null.
     */
    public final void showEmpty(String str, String str2, Integer num) {
        FrameLayout view_fl_base_parent = (FrameLayout) findCachedView(R.id.vFlBaseParent);

        if (view_fl_base_parent != null) {
            view_fl_base_parent.setVisibility(View.VISIBLE);
        }

        LinearLayout view_ll_base_empty = (LinearLayout) findCachedView(R.id.vLlBaseEmpty);

        if (view_ll_base_empty != null) {
            view_ll_base_empty.setVisibility(View.VISIBLE);
        }

        LinearLayout view_ll_base_error = (LinearLayout) findCachedView(R.id.vLlBaseError);

        if (view_ll_base_error != null) {
            view_ll_base_error.setVisibility(View.GONE);
        }

        LinearLayout view_ll_base_load = (LinearLayout) findCachedView(R.id.vLlBaseLoad);

        if (view_ll_base_load != null) {
            view_ll_base_load.setVisibility(View.GONE);
        }

        FrameLayout view_fl_base_parent2 = (FrameLayout) findCachedView(R.id.vFlBaseParent);

        if (view_fl_base_parent2 != null) {
            // Raises the container above its siblings inside this frame so the panel is drawn on
            // top.
            view_fl_base_parent2.bringToFront();
        }

        TextView view_tv_base_empty_msg = (TextView) findCachedView(R.id.vTvBaseEmptyMsg);

        if (view_tv_base_empty_msg != null) {
            if (str == null) {
                Context context = getContext();
                str = context != null ? context.getString(R.string.xz_live_normal_empty_data) : null;
            }

            view_tv_base_empty_msg.setText(str);
        }

        TextView view_tv_base_empty_retry = (TextView) findCachedView(R.id.vTvBaseEmptyRetry);

        if (view_tv_base_empty_retry != null) {
            if (str2 == null) {
                Context context = getContext();
                str2 = context != null ? context.getString(R.string.xz_live_refresh) : null;
            }

            view_tv_base_empty_retry.setText(str2);
        }

        ImageView view_iv_base_empty = (ImageView) findCachedView(R.id.vIvBaseEmpty);

        if (view_iv_base_empty != null) {
            // A null num uses the default empty drawable.
            view_iv_base_empty.setImageResource(num != null ? num.intValue() : R.drawable.xz_live_empty);
        }
    }

    /**
     * Switches panels like showEmpty but shows the error panel; unlike showEmpty, a null str2 is
     * not replaced, so the retry text is cleared.
     */
    public final void showError(String str, String str2, Integer num) {
        FrameLayout view_fl_base_parent = (FrameLayout) findCachedView(R.id.vFlBaseParent);

        if (view_fl_base_parent != null) {
            view_fl_base_parent.setVisibility(View.VISIBLE);
        }

        LinearLayout view_ll_base_empty = (LinearLayout) findCachedView(R.id.vLlBaseEmpty);

        if (view_ll_base_empty != null) {
            view_ll_base_empty.setVisibility(View.GONE);
        }

        LinearLayout view_ll_base_error = (LinearLayout) findCachedView(R.id.vLlBaseError);

        if (view_ll_base_error != null) {
            view_ll_base_error.setVisibility(View.VISIBLE);
        }

        LinearLayout view_ll_base_load = (LinearLayout) findCachedView(R.id.vLlBaseLoad);

        if (view_ll_base_load != null) {
            view_ll_base_load.setVisibility(View.GONE);
        }

        FrameLayout view_fl_base_parent2 = (FrameLayout) findCachedView(R.id.vFlBaseParent);

        if (view_fl_base_parent2 != null) {
            view_fl_base_parent2.bringToFront();
        }

        TextView view_tv_base_error_msg = (TextView) findCachedView(R.id.vTvBaseErrorMsg);

        if (view_tv_base_error_msg != null) {
            if (str == null) {
                Context context = getContext();
                str = context != null ? context.getString(R.string.xz_live_normal_error) : null;
            }

            view_tv_base_error_msg.setText(str);
        }

        TextView view_tv_base_error_retry = (TextView) findCachedView(R.id.vTvBaseErrorRetry);

        if (view_tv_base_error_retry != null) {
            view_tv_base_error_retry.setText(str2);
        }

        ImageView view_iv_base_error = (ImageView) findCachedView(R.id.vIvBaseError);

        if (view_iv_base_error != null) {
            view_iv_base_error.setImageResource(num != null ? num.intValue() : R.drawable.xz_live_error);
        }
    }

    /**
     * Changes only the empty image; which panel is visible stays as it is.
     */
    public final void setEmptyImg(int imgResId) {
        ImageView view_iv_base_empty = (ImageView) findCachedView(R.id.vIvBaseEmpty);

        if (view_iv_base_empty != null) {
            view_iv_base_empty.setImageResource(imgResId);
        }
    }
}
