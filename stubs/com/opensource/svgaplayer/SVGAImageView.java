// Stand-in for the SVGA player's view (com.opensource.svgaplayer, not served): a plain ImageView
// that accepts an animation entity but never animates it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** Anti-alias flag handed to an entity when it is set (callers name it i). */
    public boolean i = true;
    /** Start as soon as an entity arrives (callers name it j). */
    public boolean j = true;
    /** Clear after stopping, passed back to g(...) by callers (callers name it c). */
    public boolean c = true;

    private int loops;
    private SVGAVideoEntity videoItem;
    /** The player's frame callback (the app names the SDK's SVGACallback app.render.ProgressListener). */
    private app.render.ProgressListener callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Kept; with no frames to play the stand-in never calls it. */
    public void setCallback(app.render.ProgressListener callback) {
        this.callback = callback;
    }

    /** Keeps the entity; the stand-in draws nothing from it. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** Sets the parsed entity on the view and starts it when the view starts on its own. */
    public static void d(SVGAImageView view, SVGAVideoEntity videoItem) {
        videoItem.a_4 = view.i;
        view.setVideoItem(videoItem);
        if (view.j) {
            view.f();
        }
    }

    /** Start: there are no frames to play, so nothing happens. */
    public void f() {
    }

    /** Stop (clear or not): nothing is running, so nothing happens. */
    public void g(boolean clear) {
    }
}
