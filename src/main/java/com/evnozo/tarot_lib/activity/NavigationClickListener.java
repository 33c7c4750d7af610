package com.evnozo.tarot_lib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.application.AppHolder;

import java.util.Objects;

/**
 * Opens the given activity with an empty bundle, falling back to the application context.
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final Class<? extends Activity> clazz;

    public NavigationClickListener(Class<? extends Activity> clazz) {
        this.clazz = clazz;
    }

    private Context context;

    /**
     * Returns this so it can be chained onto the constructor; a null context is allowed and
     * replaced on click.
     */
    public NavigationClickListener setContext(final Context context) {
        this.context = context;
        return this;
    }

    @Override
    public void onClick(final View v) {
        final long currentTimeMillis = System.currentTimeMillis();
        Context context = this.context;
        if (context == null) {
            context = AppHolder.application;
        }
        Intent intent = new Intent(context, clazz);
        // the application context is not an activity, so a new task is required
        if (Objects.equals(context, AppHolder.application)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Receivers always find an empty Bundle under this key, never any data.
        intent.putExtra("intentValueKey", new Bundle());
        // Still null only when AppHolder.application is null too; then the click does nothing.
        if (context != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e("NavigationClickListener", "Unable to start " + clazz, e);
            }
        }
    }
}
