/*
 * Click listener whose onClick does nothing; its shared INSTANCE lets a view take taps without
 * acting.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
