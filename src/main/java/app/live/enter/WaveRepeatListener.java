/*
 * Animator listener that makes the given WaveView redraw each time the animation repeats. All
 * other animator events use the adapter's empty defaults.
 */
package app.live.enter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import omg.xingzuo.liba_live.ui.widget.WaveView;

/**
 * 动画重复监听器
 */
public class WaveRepeatListener extends AnimatorListenerAdapter {
    public final WaveView waveView;

    public WaveRepeatListener(WaveView waveView) {
        this.waveView = waveView;
    }
    // 重复
    @Override
    public void onAnimationRepeat(Animator animation) {
        // postInvalidate schedules the redraw on the UI thread, so it works from any thread the
        // animator calls back on.
        waveView.postInvalidate();
    }
}
