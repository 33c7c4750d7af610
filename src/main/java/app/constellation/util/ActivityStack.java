/*
 * One static Activity stack shared app-wide; it is null until something assigns it.
 */
package app.constellation.util;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    public static Stack<Activity> activities;
}
