/*
 * Handles clicks on both NormalTipDialog buttons, chosen by index. Index 0 only dismisses; index 1
 * dismisses and then runs the dialog's clickCallback.
 */
package live.dialog;

import android.view.View;

public final class NormalTipClickListener implements View.OnClickListener {
   public final int index;
   public final Object owner;

   @Override
   public final void onClick(View view) {
      switch(this.index) {
      case 0:
         ((NormalTipDialog)this.owner).dismiss();
         break;
      case 1:
         ((NormalTipDialog)this.owner).dismiss();
         ((NormalTipDialog)this.owner).clickCallback.invoke();
         break;
      default:
         // Any other index throws. owner must be a NormalTipDialog, or the cast fails.
         throw null;
      }

   }

   public NormalTipClickListener(int index, Object owner) {
      this.index = index;
      this.owner = owner;
   }
}
