/*
 * Supplies the TagFlowLayout on the teacher screen with one inflated tag view per string in the
 * list given to the constructor.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskTeacherInfoData;

import com.zhy.view.flowlayout.TagAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TeacherTagAdapter extends TagAdapter {
    public final AskTeacherActivity activity;

    @Override
    public View getView(FlowLayout parent, int position, Object data) {
        // Each data item is cast to String, so the list must hold only strings.
        String str = (String) data;
        // Inflated with attachToRoot false; the returned view is not attached here.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.constellation_layout_tag_teacher, parent, false);
        View findViewById = inflate.findViewById(R.id.vTvTag);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "inflate.findViewById<TextView>(R.id.vTvTag)");
        ((TextView) findViewById).setText(str);
        return inflate;
    }

    public TeacherTagAdapter(AskTeacherInfoData askTeacherInfoData, List list, AskTeacherActivity askTeacherActivity) {
        // The tag list becomes the base adapter's data; the activity is kept as the inflation
        // context.
        super(list);
        this.activity = askTeacherActivity;
    }
}
