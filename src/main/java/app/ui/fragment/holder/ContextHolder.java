/*
 * Eagerly created singleton holding one mutable Context, shared by every caller that sets or reads
 * it.
 */
package app.ui.fragment.holder;

import android.content.Context;

public final class ContextHolder {

    public static final ContextHolder INSTANCE;
    public Context context;

    static {
        INSTANCE = new ContextHolder();
    }

}
