/*
 * One shared stateless click listener that ignores every click; INSTANCE serves all views.
 */
package app.constellation.lifetree;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
    }
}
