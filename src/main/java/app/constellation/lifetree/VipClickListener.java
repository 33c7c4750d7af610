/*
 * Forwards a click to the owning delegate's clickVip callback, read at click time, so a callback
 * replaced after binding is still used.
 */
package app.constellation.lifetree;

import android.view.View;

public final class VipClickListener implements View.OnClickListener {
    public final LifeTreeContentDelegate owner;

    public VipClickListener(LifeTreeContentDelegate lifeTreeContentDelegate) {
        this.owner = lifeTreeContentDelegate;
    }

    @Override
    public final void onClick(View view) {
        this.owner.clickVip.invoke();
    }
}
