/*
 * Parser callback that, when b delivers a video entity, passes it to SVGAImageView.d together with
 * the weakly held view. Its a method does nothing.
 */
package app.render;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;

public final class SvgaLoadCallback implements SVGAParser.d {
    /**
     * Weak so that holding this callback does not stop the view from being garbage collected.
     */
    public final WeakReference viewRef;

    @Override
    public void a() {
    }

    @Override
    public void b(SVGAVideoEntity videoItem) {
        // The view is only weakly held, so it may already be gone
        SVGAImageView view = (SVGAImageView)this.viewRef.get();
        if (view != null) {
            SVGAImageView.d(view, videoItem);
        }
    }

    public SvgaLoadCallback(WeakReference viewRef) {
        this.viewRef = viewRef;
    }
}
