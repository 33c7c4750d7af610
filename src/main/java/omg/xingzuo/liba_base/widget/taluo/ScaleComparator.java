/*
 * Orders views by ascending scaleY, comparing the difference of the two scales times 1000
 * truncated to int, so scale gaps under 0.001 compare as equal.
 */
package omg.xingzuo.liba_base.widget.taluo;

import android.view.View;

import java.util.Comparator;

public final class ScaleComparator<T> implements Comparator {
    public static final ScaleComparator INSTANCE = new ScaleComparator();

    @Override
    public int compare(Object o, Object o1) {
        View first = (View)o;
        View second = (View)o1;
        float factor = 1000;
        return (int)(first.getScaleY() * factor - second.getScaleY() * factor);
    }
}
