/*
 * Vertical, centred LinearLayout that shows one list state at a time by clearing itself and
 * inflating a layout chosen by a status code: 0 loading, 1 empty, 2 hidden, 3 network error with a
 * button. setStatus stores the inflated icon, text and button views in the public fields. setImage
 * and setContent write to whichever view a field currently holds and do nothing while it is null,
 * so they only take effect after a setStatus call has filled that field.
 */
package oms.mmc.fastlist.view;

import android.view.Gravity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.fastlist.R;

import kotlin.jvm.internal.Intrinsics;

public final class StatusView extends LinearLayout {
    public TextView contentView;
    public ImageView iconView;
    public TextView buttonView;

    public StatusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setGravity(Gravity.CENTER);
        setOrientation(1);
    }

    public static void setStatusWithDefaults$default(StatusView statusView, int i, View.OnClickListener onClickListener, int i2) {
        statusView.setStatus(i, null);
    }

    public final void setStatus(int i) {
        setStatus(i, null);
    }

    public final void setStatus(int i, View.OnClickListener onClickListener) {
        // Every call starts from an empty container, so a code other than 0 to 3 leaves the view
        // blank but keeps its current visibility.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                    if (getVisibility() == View.GONE) {
                        setVisibility(View.VISIBLE);
                    }
                    LayoutInflater.from(getContext()).inflate(R.layout.fast_list_network_error_status_view, this, true);
                    this.iconView = (ImageView) findViewById(R.id.vStatusViewImg);
                    this.contentView = (TextView) findViewById(R.id.vStatusViewContent);
                    TextView textView = (TextView) findViewById(R.id.vStatusViewBtn);
                    this.buttonView = textView;
                    // The listener is attached only for status 3; every other status ignores it.
                    textView.setOnClickListener(onClickListener);
                    return;
                }
                // Status 2 only hides the view; nothing is inflated and no field is reassigned.
                if (getVisibility() == View.VISIBLE) {
                    setVisibility(View.GONE);
                    return;
                }
                return;
            }
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
            }
            LayoutInflater.from(getContext()).inflate(R.layout.fast_list_empty_status_view, this, true);
            this.iconView = (ImageView) findViewById(R.id.vStatusViewImg);
        } else {
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
            }
            LayoutInflater.from(getContext()).inflate(R.layout.fast_list_loading_status_view, this, true);
        }
        // Reached by statuses 0 and 1; status 0 does not look up an icon, so iconView keeps
        // whatever it referred to before.
        this.contentView = (TextView) findViewById(R.id.vStatusViewContent);
    }

    public final void setImage(int i) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(i);
        }
    }

    public final void setContent(String str) {
        Intrinsics.checkNotNullParameter(str, "content");
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public final void setContent(int i) {
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(i);
        }
    }
}
