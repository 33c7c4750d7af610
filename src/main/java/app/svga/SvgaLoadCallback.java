/*
 * SVGAParser callback bound to one SVGAImageView. The success method b installs the parsed entity
 * on the view and calls its f method, while a does nothing, so a failed parse leaves the view
 * unchanged. The string constructor argument is not stored.
 */
package app.svga;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import kotlin.jvm.internal.Intrinsics;

public final class SvgaLoadCallback implements SVGAParser.d {
    public final SVGAImageView imageView;

    public SvgaLoadCallback(String str, SVGAImageView sVGAImageView) {
        this.imageView = sVGAImageView;
    }

    // Parse failure is ignored.
    @Override
    public void a() {
    }

    // Parse finished: show the result and start playing it.
    @Override
    public void b(SVGAVideoEntity sVGAVideoEntity) {
        Intrinsics.checkNotNullParameter(sVGAVideoEntity, "videoItem");
        this.imageView.setVideoItem(sVGAVideoEntity);
        this.imageView.f();
    }
}
