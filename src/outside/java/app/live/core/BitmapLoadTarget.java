package app.live.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

/**
 * 图片target
 */
public final class BitmapLoadTarget extends x.e.a.o.f.f {

    public final Function1 callback;

    @Override
    public void b(Object resource, x.e.a.o.g.b transition) {
        Bitmap bitmap = (Bitmap) resource;

        // Passes the loaded resource to the caller as a Bitmap.
        this.callback.invoke(bitmap);
    }

    @Override
    public void d(Drawable placeholder) {

        // The callback gets null here, so it must accept a null bitmap.
        this.callback.invoke(null);
    }

    public BitmapLoadTarget(int width, String imageUrl, Function1 callback) {
        super();

        this.callback = callback;
    }
}
