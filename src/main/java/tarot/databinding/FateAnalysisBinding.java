/*
 * Holds the title text view and the FateAnalysisBean that a subclass binds to it; the bean starts
 * null and is set through the subclass's setVariable.
 */
package tarot.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.tarot_lib.bean.FateAnalysisBean;

public abstract class FateAnalysisBinding extends ViewDataBinding {

    public final TextView titleText;

    // 该页面的数据model
    public FateAnalysisBean fateAnalysis;

    public FateAnalysisBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView vRvMoreList, TextView titleGuideText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleGuideText;
    }
}
