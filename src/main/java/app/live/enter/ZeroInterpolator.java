/*
 * Shared TimeInterpolator that returns 0 for every input, so an animator using it stays at its
 * start value for the whole run.
 */
package app.live.enter;

import android.animation.TimeInterpolator;

public final class ZeroInterpolator implements TimeInterpolator {

    public final static ZeroInterpolator INSTANCE = new ZeroInterpolator();

    public final float getInterpolation(float input) {
        return 0.0f;
    }
}
