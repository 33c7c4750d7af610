/*
 * A click listener whose onClick does nothing, shared through one static instance; BaseLoadView
 * sets it on its overlay frame.
 */
package omg.xingzuo.liba_base.widget;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
   public final static NoOpClickListener instance = new NoOpClickListener();

   @Override
   public void onClick(View it) {
   }
}
