package app.live.pay;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import live.sdk.LiveSdk;
import kotlin.jvm.internal.Intrinsics;

/**
 * 圆角裁剪，圆角半径以 dp 计
 *
 */
public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float cornerRadius;

    @Override
    public void getOutline(View view, Outline outline) {
        // A null view or outline leaves the outline untouched.
        if (view != null && outline != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            float f = this.cornerRadius;
            Application application = LiveSdk.application;
            if (application != null) {
                Resources resources = application.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "it.resources");
                // Converts dp to px, rounding to nearest. For example, 10 dp at density 2.75 is
                // 27.5, plus 0.5 is 28.0, so 28 px.
                outline.setRoundRect(0, 0, width, height, (int) ((f * resources.getDisplayMetrics().density) + 0.5f));
                return;
            }
            // Reached only when mApplication is null; no outline is set.
            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
            throw null;
        }
    }

    public RoundRectOutlineProvider(float f) {

        this.cornerRadius = f;
    }
}
