package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Window;
import android.view.WindowInsets;

/**
 * What the device shows around a window: whether it draws a software navigation bar, and the
 * system bars' insets of a window.
 */
public class DeviceUtils {

    /**
     * True when the platform draws a software navigation bar (no hardware keys).
     */
    public static boolean isNavBarNeeded(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * The system window insets of the window's decor view; empty until the window is attached.
     */
    public static Rect getWindowInset(Window window) {
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        if (insets == null) {
            return new Rect();
        }
        return new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
