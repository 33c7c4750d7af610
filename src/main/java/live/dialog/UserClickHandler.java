/*
 * Dispatches a UserDialog click by its stored index. The buttons dismiss first and then pass false
 * or true, so the callback runs after the dialog has closed. Any other index throws
 * NullPointerException.
 */
package live.dialog;

import android.view.View;

/** Click handler for {@link UserDialog}: 0 = close, 1 = left (no), 2 = right (yes). */
public final class UserClickHandler implements View.OnClickListener {
    public final int index;
    public final Object dialog;
    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: ((UserDialog)this.dialog).dismiss(); break;
            case 1: ((UserDialog)this.dialog).dismiss(); ((UserDialog)this.dialog).clickCallback.invoke(false); break;
            case 2: ((UserDialog)this.dialog).dismiss(); ((UserDialog)this.dialog).clickCallback.invoke(true); break;
            default: throw null;
        }
    }

    public UserClickHandler(final int index, final Object o) {
        this.index = index;
        this.dialog = o;
    }
}
