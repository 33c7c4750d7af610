/*
 * Abstract binding base for a layout showing a Figure: it passes the binding component, root and
 * local field count to ViewDataBinding, keeps the title TextView, and leaves setFigure to a
 * subclass that stores the Figure in mFigure.
 */
package app.constellation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.tools_lib.bean.Figure;
import com.velviria.textview.SuperTextView;

public abstract class FigureBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    public Figure mFigure;

    public FigureBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView mingYunTv, ImageView vImg, LinearLayout vLlNumBoxOne, SuperTextView vStvFateNum, SuperTextView vStvLuckNum, SuperTextView vStvSoulEagerNum, SuperTextView vStvYearNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setFigure(@Nullable Figure figure);
}
