package app.live.pay;

import android.content.Context;

/**
 * Shared mutable holder. Both listeners may be null, and the wrappers read them lazily.
 */
public final class PickerState {
    public x.d.a.c.g dateListener;
    public final Context context;
    public x.d.a.e.f pickerListener;

    public PickerState(Context context) {
        this.context = context;
    }
}
