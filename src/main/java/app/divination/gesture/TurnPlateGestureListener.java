/*
 * Converts a fling into an animated spin of a TurnPlateLayout, from its current angle to a snapped
 * target angle.
 */
package app.divination.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import omg.xingzuo.liba_base.widget.taluo.TurnPlateLayout;

/**
 * 转盘滑动手势监听：快速滑动时转动 {@link TurnPlateLayout}。
 */
public final class TurnPlateGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final TurnPlateLayout layout;

    public TurnPlateGestureListener(TurnPlateLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int intervalTime = 7;
        int factor = 2;
        // Duration is |velocityX| / 7 / 2. For example, velocityX -2800 gives 200 ms.
        long animalTime = (long) (velocityX / intervalTime / factor);
        animalTime = animalTime < 0 ? -animalTime : animalTime;

        double mPaddingAngle = layout.currentAngle;
        // With velocityX 2800 and radiusX 400 this adds 200 / 400 * 180 = 90 degrees before
        // snapToNearestAngle picks the landing angle.
        float rotation = velocityX / 14 / layout.radiusX * 180;
        layout.animateRotation((float) mPaddingAngle, (float) layout.snapToNearestAngle(mPaddingAngle + rotation), true,
                animalTime);
        return true;
    }
}
