package lib.common.guide.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import java.util.Collections;
import java.util.List;

import lib.common.guide.listener.GuideListener;
import lib.common.guide.model.GuideItem;

/**
 * A full-screen guide over rootView: the screen dimmed, each item's picture beside its target
 * view (GuideItem.place). A tap on a picture reports it; any tap closes the guide, and the
 * listener hears onDismiss.
 */
public class GuideDialog extends DialogFragment {
    public final View rootView;
    public final List<GuideItem> items;
    public GuideListener listener;

    public GuideDialog(View rootView, List<GuideItem> items) {
        this.rootView = rootView;
        this.items = items;
    }

    /**
     * The system re-creates a shown guide with this after a rotation or a restore. Its views are
     * gone, so it closes at once.
     */
    public GuideDialog() {
        this(null, Collections.<GuideItem>emptyList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        if (rootView == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout layer = new FrameLayout(inflater.getContext());
        layer.setBackgroundColor(Color.parseColor("#B3000000"));
        layer.setOnClickListener(v -> dismiss());
        for (int i = 0; i < items.size(); i++) {
            final GuideItem item = items.get(i);
            final int index = i;
            ImageView image = new ImageView(inflater.getContext());
            image.setImageResource(item.imageRes);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGuideItemClick(item, index);
                }
                dismiss();
            });
            layer.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The pictures are placed once the layer is laid out, beside where the targets are on screen.
        layer.post(() -> {
            int[] origin = new int[2];
            layer.getLocationOnScreen(origin);
            for (int i = 0; i < items.size(); i++) {
                GuideItem item = items.get(i);
                View image = layer.getChildAt(i);
                int[] target = new int[2];
                item.targetView.getLocationOnScreen(target);
                int[] at = item.place(target[0] - origin[0], target[1] - origin[1], image.getWidth(), image.getHeight());
                image.setX(at[0]);
                image.setY(at[1]);
            }
            if (listener != null) {
                listener.onGuideListReady(items);
            }
        });
        return layer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
