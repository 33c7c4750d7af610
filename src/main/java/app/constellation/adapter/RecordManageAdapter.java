/*
 * Binds RecordData entries into a record-management list showing an avatar or initial, the name, a
 * relation tag, a sort handle and an example marker. The RainAdapter base calls getItemLayout then
 * convert per row. convert reads the public sortMode flag to swap the relation tag for a sort
 * icon, hiding that icon on the first row. Each field lookup is null-checked, so a missing view id
 * only skips that field.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.constellation.ConstellationUtil;
import media.image.ImageLoader;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.List;

import omg.xingzuo.liba_core.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecordManageAdapter extends RainAdapter {
    public boolean selectMode;

    public boolean sortMode;

    public RecordManageAdapter(Activity activity, List list) {
        super(activity, list);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Both arguments are checked only after super has received them.
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public int getItemLayout(int paramInt) {
        return R.layout.constellation_adapter_record_manage;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, final int position) {
        RecordData data = (RecordData) item;
        if (data != null) {
            TextView tv_name = holder.getTextView(R.id.tv_name);
            if (tv_name != null) {
                tv_name.setText(data.getName());
            }

            // The initial text is filled only when no avatar is present. With an avatar it is
            // cleared to an empty string.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                TextView tv_photo_text = holder.getTextView(R.id.tv_photo_text);
                if (tv_photo_text != null) {
                    tv_photo_text.setText("");
                }
            } else {
                TextView tv_photo_text = holder.getTextView(R.id.tv_photo_text);
                if (tv_photo_text != null) {
                    // first character of the name, or nothing when the name is empty
                    String name = data.getName();
                    // This throws if getName returns null, so a record without an avatar must have
                    // a non-null name.
                    Intrinsics.checkNotNullParameter(name, "$this$firstOrNull");
                    // Only the first character is shown, e.g. Anna shows A; an empty name shows
                    // nothing.
                    tv_photo_text.setText(name.length() == 0 ? "" : String.valueOf(name.charAt(0)));
                }
            }
            // The load runs for every row, with or without an avatar, passing
            // shape_circle_record_manage_bg as the loader's drawable argument.
            ImageLoader.Holder.INSTANCE.loadImage(activity, data.getAvatar(), holder.getImageView(R.id.iv_photo), R.drawable.shape_circle_record_manage_bg);

            TextView tv_type = holder.getTextView(R.id.tv_type);
            if (tv_type != null) {
                tv_type.setText(ConstellationUtil.getRelationName(data.getTag()));
            }

            // In sort mode the tag becomes INVISIBLE rather than GONE, so its space stays reserved
            // while the sort icon shows.
            if (sortMode) {
                TextView tv_type2 = holder.getTextView(R.id.tv_type);
                if (tv_type2 != null) {
                    tv_type2.setVisibility(View.INVISIBLE);
                }

                ImageView vIvSort = holder.getImageView(R.id.vIvSort);
                if (vIvSort != null) {
                    vIvSort.setVisibility(View.VISIBLE);
                }

                // The first row never offers a sort handle: the VISIBLE set just above is
                // overridden to GONE for position 0.
                if (position == 0) {
                    ImageView vIvSort2 = holder.getImageView(R.id.vIvSort);
                    if (vIvSort2 != null) {
                        vIvSort2.setVisibility(View.GONE);
                    }
                }
            } else {
                TextView tv_type2 = holder.getTextView(R.id.tv_type);
                if (tv_type2 != null) {
                    tv_type2.setVisibility(View.VISIBLE);
                }

                ImageView vIvSort = holder.getImageView(R.id.vIvSort);
                if (vIvSort != null) {
                    vIvSort.setVisibility(View.GONE);
                }

            }

            // A non-example row uses INVISIBLE, so the badge's space stays reserved and rows line
            // up whether or not they carry it.
            if(data.isExampleUser()){
                TextView tvExample = holder.getTextView(R.id.tv_example);
                if (tvExample != null) {
                    tvExample.setVisibility(View.VISIBLE);
                }
            }else{
                TextView tvExample = holder.getTextView(R.id.tv_example);
                if (tvExample != null) {
                    tvExample.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
