/*
 * A clickable text span that paints its characters in a resource color with no underline and
 * passes taps to an optional listener; TextHelper.highlightText attaches it.
 */
package app.constellation.util;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;

import lib.core.util.ViewClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ClickableHighlightSpan extends ClickableSpan {
    /**
     * This is a color resource id, not a packed ARGB value, and it is resolved each time the span
     * draws.
     */
    public final int color;
    public final ViewClickListener listener;

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkParameterIsNotNull(ds, "ds");
        super.updateDrawState(ds);
        int colorRes = this.color;
        int colorValue;
        // From API 23 the app's resources are passed to the color lookup; earlier versions use the
        // single-argument helper.
        if (Build.VERSION.SDK_INT >= 23) {
            colorValue = AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), colorRes);
        } else {
            colorValue = AppHelpers.getColorRes(colorRes);
        }

        ds.setColor(colorValue);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkParameterIsNotNull(widget, "widget");
        ViewClickListener clickListener = this.listener;
        // With a null listener the span still draws highlighted but does nothing on tap.
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    public ClickableHighlightSpan(int color, ViewClickListener listener) {
        this.color = color;
        this.listener = listener;
    }
}
