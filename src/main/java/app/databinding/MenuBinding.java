/*
 * Gives direct access to a menu layout's three buttons and its root linear layout. Callers use
 * these fields instead of looking views up by id, and getRoot returns the root layout passed to
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class MenuBinding implements androidx.viewbinding.ViewBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final LinearLayout rootLayout;

    public MenuBinding(LinearLayout root, Button buttonOne, Button buttonTwo, Button buttonThree,
    LinearLayout firstLayout, LinearLayout secondLayout, FrameLayout frameLayout) {
        rootLayout = root;
        firstButton = buttonOne;
        secondButton = buttonTwo;
        thirdButton = buttonThree;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
