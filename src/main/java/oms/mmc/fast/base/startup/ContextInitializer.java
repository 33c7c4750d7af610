/*
 * Runs as an androidx.startup initializer that stores the Context it receives in the shared
 * ContextHolder.INSTANCE singleton and returns that holder, so other code can read the context
 * from it later; its dependency list is empty, so it waits on no other initializer.
 */
package oms.mmc.fast.base.startup;

import android.content.Context;

import app.ui.fragment.holder.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import androidx.startup.Initializer;

import kotlin.jvm.internal.Intrinsics;

public final class ContextInitializer implements Initializer<ContextHolder> {

    @Override
    public ContextHolder create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ContextHolder holder = ContextHolder.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        holder.context = context;
        return ContextHolder.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        List<Class<? extends Initializer<?>>> dependencies = new ArrayList<>();
        return dependencies;
    }
}
