package guide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import guide.callback.HighlightProvider;
import guide.core.HighlightInfo;
import guide.core.PositionCalculator;
import guide.core.PositionInfo;
import guide.shape.HighlightShape;
import zhy.com.highlight.view.HightLightView;

/**
 * The guide layer over a screen: a dim mask with each highlighted view's shape cut out, and beside
 * each one a tip layout placed by its PositionCalculator. Steps are added with addHighlight once the
 * screen is laid out (the StepDoneListener), then show() puts the layer over the window. With
 * {@link #next} set, one step shows at a time and a tap moves on; a tap calls the click listener,
 * and with {@link #autoRemove} set it removes the layer. (Some callers name it by the shrunk f0.a.a.a:
 * fields e intercept, g autoRemove, h next, i removeMessage, l handler; methods c addHighlight,
 * e remove, f setClickListener, g setStepDoneListener, h show.)
 */
public class GuideHighlight implements HighlightProvider {
    /** Message kinds the handler delivers to the listeners. */
    public static final int MSG_CLICK = 0x40;
    public static final int MSG_REMOVE = 0x41;

    /** One highlighted view: its tip layout, where the tip goes and the cut-out's shape. */
    public static class Step {
        public final View target;
        public final int tipLayoutId;
        public final PositionCalculator position;
        public final HighlightShape shape;
        public final HighlightInfo info = new HighlightInfo();
        public View tipView;

        public Step(View target, int tipLayoutId, PositionCalculator position, HighlightShape shape) {
            this.target = target;
            this.tipLayoutId = tipLayoutId;
            this.position = position;
            this.shape = shape;
        }
    }

    public final Context context;
    public final List<Step> steps = new ArrayList<>();
    /** A tap on the layer is consumed, not passed to the screen below. */
    public boolean intercept = true;
    /** A tap removes the layer. */
    public boolean autoRemove = true;
    /** One step at a time: a tap shows the next step, and after the last removes the layer. */
    public boolean next;
    public int maskColor = 0xCC000000;
    /** Sent (with a SkipListener) when the layer is removed. */
    public Message removeMessage;
    public ClickActionListener clickListener;
    /** Delivers the listeners' messages on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLICK:
                    ((ClickActionListener) msg.obj).onClick();
                    break;
                case MSG_REMOVE:
                    ((SkipListener) msg.obj).onSkipped();
                    break;
                default:
                    break;
            }
        }
    };

    public HightLightView layer;
    /** Index of the step shown while {@link #next} is set. */
    public int current;

    public GuideHighlight(Context context) {
        this.context = context;
    }

    public Activity activity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Highlights target with the tip layout beside it; a null target (not laid out) is skipped. */
    public GuideHighlight addHighlight(View target, int tipLayoutId, PositionCalculator position, HighlightShape shape) {
        if (target != null) {
            steps.add(new Step(target, tipLayoutId, position, shape));
        }
        return this;
    }

    public GuideHighlight setClickListener(ClickActionListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** Calls listener once the screen's content is laid out, so the views to highlight have bounds. */
    public GuideHighlight setStepDoneListener(final StepDoneListener listener) {
        Activity activity = activity();
        if (activity == null) {
            return this;
        }
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onStepDone();
            }
        });
        content.requestLayout();
        return this;
    }

    /** Puts the layer over the window; nothing happens while it shows or before a step is added. */
    public GuideHighlight show() {
        Activity activity = activity();
        if (layer != null || steps.isEmpty() || activity == null) {
            return this;
        }
        current = 0;
        layer = new HightLightView(activity);
        layer.setClickable(intercept);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    handler.obtainMessage(MSG_CLICK, clickListener).sendToTarget();
                }
                if (next) {
                    nextStep();
                } else if (autoRemove) {
                    remove();
                }
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.post(new Runnable() {
            @Override
            public void run() {
                drawSteps();
            }
        });
        drawSteps();
        return this;
    }

    /** Shows the next step; after the last one the layer is removed. */
    public GuideHighlight nextStep() {
        if (layer == null) {
            return this;
        }
        if (current + 1 >= steps.size()) {
            return remove();
        }
        current++;
        drawSteps();
        return this;
    }

    public GuideHighlight remove() {
        if (layer == null) {
            return this;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (removeMessage != null) {
            Message.obtain(removeMessage).sendToTarget();
        }
        return this;
    }

    @Override
    public HightLightView getHighlightView() {
        return layer;
    }

    @Override
    public View getTargetView() {
        return steps.isEmpty() ? null : steps.get(Math.min(current, steps.size() - 1)).target;
    }

    /** The mask with the shown steps cut out, and their tips placed beside them. */
    public void drawSteps() {
        if (layer == null) {
            return;
        }
        layer.removeAllViews();
        int[] origin = new int[2];
        layer.getLocationInWindow(origin);
        List<Step> shown = next ? steps.subList(current, current + 1) : steps;
        for (Step step : shown) {
            int[] at = new int[2];
            step.target.getLocationInWindow(at);
            float left = at[0] - origin[0];
            float top = at[1] - origin[1];
            step.info.rect = new RectF(left, top, left + step.target.getWidth(), top + step.target.getHeight());
            PositionInfo place = new PositionInfo();
            RectF rect = new RectF(step.info.rect);
            step.position.calculate(layer.getWidth() - rect.right, layer.getHeight() - rect.bottom, rect, place);
            step.tipView = LayoutInflater.from(layer.getContext()).inflate(step.tipLayoutId, layer, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) place.x;
            lp.topMargin = (int) place.y;
            layer.addView(step.tipView, lp);
        }
        int width = layer.getWidth();
        int height = layer.getHeight();
        if (width <= 0 || height <= 0) {
            layer.setBackgroundColor(maskColor);
            return;
        }
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawColor(maskColor);
        Bitmap light = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (Step step : shown) {
            if (step.shape != null) {
                step.shape.render(light, step.info);
            }
        }
        Paint cut = new Paint();
        cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        new Canvas(mask).drawBitmap(light, 0, 0, cut);
        layer.setBackground(new BitmapDrawable(layer.getResources(), mask));
    }
}
