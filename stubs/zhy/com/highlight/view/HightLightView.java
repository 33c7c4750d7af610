// Stand-in for HighLight's overlay view (zhy.com.highlight, not served): a plain FrameLayout; it
// draws no highlight.
package zhy.com.highlight.view;

import android.content.Context;
import android.widget.FrameLayout;

public class HightLightView extends FrameLayout {
    public HightLightView(Context context) {
        super(context);
    }
}
