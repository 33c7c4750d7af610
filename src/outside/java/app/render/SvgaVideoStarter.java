/*
 * Runnable that attaches an SVGA entity to its view when run. It copies a view field onto the
 * entity and sets the entity as the view's video item. It then copies the scale type to the
 * drawable from SVGAImageView.a and calls f when the view's j is set.
 */
package app.render;

import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class SvgaVideoStarter implements Runnable {
    @Override
    public final void run() {
        SVGAVideoEntity entity = this.entity;
        SVGAImageView view = this.view;
        // This copy happens before setVideoItem, so the entity already carries the view's value
        // when the view takes it.
        entity.a_4 = view.i;
        view.setVideoItem(entity);
        VideoDrawable drawer = SVGAImageView.a(this.view);
        // SVGAImageView.a may return null, and then the scale type is not copied.
        if (drawer != null) {
            ImageView.ScaleType scaleType = this.view.getScaleType();
            drawer.scaleType = scaleType;
        }

        SVGAImageView view2 = this.view;
        if (view2.j) {
            view2.f();
        }

    }

    public final SVGAImageView view;
    public final SVGAVideoEntity entity;

    public SvgaVideoStarter(SVGAImageView view, SVGAVideoEntity entity) {
        this.view = view;
        this.entity = entity;
    }
}
