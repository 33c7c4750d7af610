/*
 * Routes a click on one of a ConfirmDialog's views by the stored index. The two buttons call the
 * callback before dismissing, so it runs while the dialog is still showing.
 */
package live.dialog;

import android.view.View;

/** Click handler for {@link ConfirmDialog}: 0 = close, 1 = left (no), 2 = right (yes). */
public final class ConfirmClickHandler implements View.OnClickListener {
    public final int index;
    /**
     * Held as Object and cast on every click, so it must be a ConfirmDialog or the click throws
     * ClassCastException.
     */
    public final Object dialog;
    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: ((ConfirmDialog)this.dialog).dismiss(); break;
            case 1: ((ConfirmDialog)this.dialog).clickCallback.invoke(false); ((ConfirmDialog)this.dialog).dismiss(); break;
            case 2: ((ConfirmDialog)this.dialog).clickCallback.invoke(true); ((ConfirmDialog)this.dialog).dismiss(); break;
            // Any index other than 0, 1 or 2 throws a NullPointerException when clicked, because
            // throw null throws one.
            default: throw null;
        }
    }

    public ConfirmClickHandler(final int index, final Object o) {
        this.index = index;
        this.dialog = o;
    }
}
