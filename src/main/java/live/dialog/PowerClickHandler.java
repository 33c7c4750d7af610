package live.dialog;

import android.view.View;

/**
 * Click handler for {@link PowerDialog}: 0 = close, 1 = left, 2 = right.
 * The buttons do not dismiss; the callback receives the dialog instead.
 */
public final class PowerClickHandler implements View.OnClickListener {
    public final int index;
    public final Object dialog;
    @Override
    public final void onClick(View view) {
        // The dialog passed to the callback is this same instance. Clicking a button again before
        // the callback dismisses it calls the callback again.
        switch (this.index) {
            case 0: ((PowerDialog)this.dialog).dismiss(); break;
            case 1: ((PowerDialog)this.dialog).clickCallback.invoke(false, (PowerDialog)this.dialog); break;
            case 2: ((PowerDialog)this.dialog).clickCallback.invoke(true, (PowerDialog)this.dialog); break;
            // Any other index throws NullPointerException.
            default: throw null;
        }
    }

    /**
     * o must be a PowerDialog, or the cast fails on click.
     */
    public PowerClickHandler(final int index, final Object o) {
        this.index = index;
        this.dialog = o;
    }
}
