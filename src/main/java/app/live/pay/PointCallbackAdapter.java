/*
 * Adapts a ResultCallback to a Kotlin function, passing the result object straight through, null
 * included, with no type check or cast.
 */
package app.live.pay;

import pay.ui.ResultCallback;
import kotlin.jvm.functions.Function1;

public final class PointCallbackAdapter implements ResultCallback {
    public final Function1 callback;

    public PointCallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object obj) {
        this.callback.invoke(obj);
    }
}
