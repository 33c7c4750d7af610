/*
 * Receives the result of SVGA parsing. On success it hands the parsed video entity to the target
 * SVGAImageView and calls the view's f method. Parse errors are ignored, leaving the view as it
 * was.
 */
package app.live.pay;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import kotlin.jvm.internal.Intrinsics;

public final class SvgaLoadCallback
        implements SVGAParser.ParseCompletion {
    public final SVGAImageView svgaView;

    @Override
    public void onError() {
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Intrinsics.checkParameterIsNotNull(videoItem, "videoItem");
        this.svgaView.setVideoItem(videoItem);
        this.svgaView.f();
    }

    public SvgaLoadCallback(String str, SVGAImageView sVGAImageView) {

        this.svgaView = sVGAImageView;
    }
}
