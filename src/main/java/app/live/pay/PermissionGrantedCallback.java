/*
 * Reports a permission grant to a Kotlin callback as true and null, ignoring which permissions
 * were granted, in the same callback shape that PermissionDeniedHandler uses for denials.
 */
package app.live.pay;

import java.util.List;

import com.yanzhenjie.permission.Action;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionGrantedCallback<T>
        implements Action<List<String>> {
    public final Function2 callback;

    @Override
    public void onAction(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "permissions");
        this.callback.invoke(Boolean.valueOf(true), null);
    }

    public PermissionGrantedCallback(Function2 function2) {

        this.callback = function2;
    }
}
