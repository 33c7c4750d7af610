/*
 * Listener for the lock button that runs the owning ContentDelegate's click callback, which must
 * be non-null when tapped.
 */
package sysavio.ui;

import android.view.View;

public final class LockClickListener implements View.OnClickListener {
    public  final   ContentDelegate owner;

    public LockClickListener(ContentDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        owner.click.invoke();
    }
}
