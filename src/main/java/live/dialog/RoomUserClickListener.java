/*
 * Handles clicks on RoomUserDialog buttons, chosen by index. Index 0 only dismisses, 1 dismisses
 * and passes false to the callback, and 2 dismisses and passes true. Dismiss always runs before
 * the callback.
 */
package live.dialog;

import android.view.View;

public final class RoomUserClickListener implements View.OnClickListener {
   public final int index;
   public final Object owner;

   @Override
   public final void onClick(View view) {
      kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback;
      switch(this.index) {
      case 0:
         ((RoomUserDialog)this.owner).dismiss();
         break;
      case 1:
         ((RoomUserDialog)this.owner).dismiss();
         callback = ((RoomUserDialog)this.owner).callback;
         // The callback may be null, since the dialog's constructor does not check it; a null
         // callback is skipped.
         if (callback != null) {
            callback.invoke(Boolean.FALSE);
         }
         break;
      case 2:
         ((RoomUserDialog)this.owner).dismiss();
         callback = ((RoomUserDialog)this.owner).callback;
         if (callback != null) {
            callback.invoke(Boolean.TRUE);
         }
         break;
      default:
         // Any other index throws. owner must be a RoomUserDialog, or the cast fails.
         throw null;
      }

   }

   public RoomUserClickListener(int index, Object owner) {
      this.index = index;
      this.owner = owner;
   }
}
