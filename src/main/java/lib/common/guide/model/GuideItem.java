package lib.common.guide.model;

import android.app.Activity;
import android.view.View;

/**
 * One guide picture (imageRes) pointing at a view of the screen (targetView). position tells
 * where the picture goes beside the target: its tens digit (or the single digit) is the side
 * (1 left, 2 above, 3 right, 4 below), its units digit, when there are two, the direction the
 * picture runs along that side from the target's edge (1 towards the left or top, 3 towards the
 * right or bottom); a single digit centres it on the target. offsetX / offsetY (px) move it after.
 */
public class GuideItem {
    public static final int LEFT = 1;
    public static final int ABOVE = 2;
    public static final int RIGHT = 3;
    public static final int BELOW = 4;

    public final int imageRes;
    public final Activity activity;
    public final View targetView;
    public int position = BELOW;
    public int offsetX;
    public int offsetY;

    public GuideItem(int imageRes, Activity activity, View targetView) {
        this.imageRes = imageRes;
        this.activity = activity;
        this.targetView = targetView;
    }

    /** The side of the target the picture goes on. */
    public int side() {
        return position >= 10 ? position / 10 : position;
    }

    /** The direction along the side (LEFT/ABOVE towards the start, RIGHT/BELOW towards the end), 0 when centred. */
    public int along() {
        return position >= 10 ? position % 10 : 0;
    }

    /**
     * The picture's left and top (px, in the coordinates the target's left and top are given in)
     * for a picture of width x height.
     */
    public int[] place(int targetLeft, int targetTop, int width, int height) {
        int tw = targetView.getWidth();
        int th = targetView.getHeight();
        int side = side();
        int along = along();
        int left;
        int top;
        if (side == LEFT || side == RIGHT) {
            left = side == LEFT ? targetLeft - width : targetLeft + tw;
            top = along == ABOVE || along == LEFT ? targetTop + th - height
                    : along == BELOW || along == RIGHT ? targetTop : targetTop + (th - height) / 2;
        } else {
            top = side == ABOVE ? targetTop - height : targetTop + th;
            left = along == LEFT ? targetLeft + tw - width
                    : along == RIGHT ? targetLeft : targetLeft + (tw - width) / 2;
        }
        return new int[]{left + offsetX, top + offsetY};
    }
}
