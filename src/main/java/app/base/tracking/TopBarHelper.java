package app.base.tracking;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import oms.mmc.widget.MMCTopBarView;

/**
 * Puts an MMCTopBarView above a page's content: attach builds the wrapper that the activity sets
 * as its window content, and the title and visibility calls go to the bar.
 */
public class TopBarHelper {
    public Activity activity;
    /** The wrapper: the bar on top, the page's own view below it. */
    public ViewGroup contentView;
    public MMCTopBarView topBarView;
    /** The bar's back and close buttons (set by the page that builds them) and whether they show. */
    public View backView, closeView;
    public boolean backVisible = true, closeVisible = true;

    public void attach(View content) {
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        topBarView = new MMCTopBarView(activity);
        wrapper.addView(topBarView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        contentView = wrapper;
    }

    /**
     * @return false while no bar is attached, so the caller keeps the window title instead
     */
    public boolean setTitleRes(int titleId) {
        if (topBarView == null) {
            return false;
        }
        topBarView.getTopTextView().setText(titleId);
        return true;
    }

    public boolean setTitleText(CharSequence title) {
        if (topBarView == null) {
            return false;
        }
        topBarView.getTopTextView().setText(title);
        return true;
    }

    public void setVisible(boolean visible) {
        if (topBarView != null) {
            topBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the bar pads itself below the status bar (fitsSystemWindows). */
    public void setSafePadding(boolean safe) {
        if (topBarView != null) {
            topBarView.setFitsSystemWindows(safe);
            topBarView.requestApplyInsets();
        }
    }

    /** Dark status-bar icons and text (for a light page behind a transparent status bar), or light ones. */
    public void setDarkText(boolean dark) {
        if (activity != null) {
            new androidx.core.view.WindowInsetsControllerCompat(activity.getWindow(),
                    activity.getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
        }
    }

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The bar's menu popup is a window of its own: it closes when the page leaves the screen. */
    public void onPause() {
        dismissPopup();
    }

    /** Nothing to restore: the menu popup stays closed until the user opens it again. */
    public void onResume() {
    }

    public void onDestroy() {
        dismissPopup();
        topBarView = null;
        contentView = null;
        activity = null;
    }

    private void dismissPopup() {
        PopupWindow popup = topBarView == null ? null : topBarView.mPopupWindow;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
