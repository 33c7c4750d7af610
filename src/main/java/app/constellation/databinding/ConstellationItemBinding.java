/*
 * Holds direct references to the four views of a list item whose root is a LinearLayout, so
 * callers reach them without lookups; getRoot returns that root for attaching to a parent.
 */
package app.constellation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velviria.textview.SuperTextView;

  public final class ConstellationItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView textView;
    @NonNull
    public final SuperTextView superTextView;

    /**
     * Arguments arrive in a different order from the fields, and each is stored once and never
     * reassigned.
     */
    public ConstellationItemBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView superTextView, @NonNull TextView textView, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
        this.textView = textView;
        this.superTextView = superTextView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
