/*
 * Forwards a tap on the palm-print lock box to its PalmPrintsHolder's click callback, which is
 * read at tap time.
 */
package sysavio.ui;

import android.view.View;

/**
 * 掌纹未VIP
 */
public final class LockBoxClickListener implements View.OnClickListener {
    public final PalmPrintsHolder holder;

    public LockBoxClickListener(PalmPrintsHolder holder) {
            this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.click.invoke();
    }
}
