/*
 * Binds followed teacher records into rows showing a nickname, a wave animation, a microphone icon
 * and a round avatar. The live flag switches the row between two states. One is an unpaused,
 * started wave with the microphone shown; the other is a paused wave with the microphone removed
 * from the layout. Each step looks up its view again and skips it when the holder or view is
 * missing.
 */
package app.live.adapter;

import android.view.View;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveCareTeacherData;
import omg.xingzuo.liba_live.ui.widget.WaveView;
import app.live.core.LiveImageLoader;

public final class CareTeacherAdapter extends RainAdapter {
    @Override
    public int getItemLayout(int viewType) {
        return R.layout.xz_live_adapter_live_care;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        LiveCareTeacherData data = (LiveCareTeacherData) item;
        if (data != null) {
            if (holder != null) {
                TextView nameView = holder.getTextView(R.id.vTvName);
                if (nameView != null) {
                    nameView.setText(data.getNickname());
                }
            }
            // Each branch sets the paused flag and the microphone visibility, since rows are
            // recycled between live and non-live records.
            if (data.is_live()) {
                if (holder != null) {
                    WaveView waveView = (WaveView) holder.findChildView(R.id.vWaveBox);
                    if (waveView != null) {
                        waveView.paused = false;
                        // invalidate schedules a redraw so the new paused flag shows at once.
                        waveView.invalidate();
                    }
                }
                if (holder != null) {
                    WaveView waveView = (WaveView) holder.findChildView(R.id.vWaveBox);
                    if (waveView != null) {
                        waveView.animator.start();
                    }
                }
                if (holder != null) {
                    ImageView microphoneView = holder.getImageView(R.id.vImgMicrophone);
                    if (microphoneView != null) {
                        microphoneView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (holder != null) {
                    WaveView waveView = (WaveView) holder.findChildView(R.id.vWaveBox);
                    if (waveView != null) {
                        waveView.paused = true;
                        waveView.invalidate();
                    }
                }
                if (holder != null) {
                    ImageView microphoneView = holder.getImageView(R.id.vImgMicrophone);
                    if (microphoneView != null) {
                        // GONE, unlike INVISIBLE, frees the icon's space in the row.
                        microphoneView.setVisibility(View.GONE);
                    }
                }
            }
            // The avatar is loaded through LiveImageLoader with the default circle photo drawable.
            // With a null holder, the target view passed is null.
            LiveImageLoader.loadCircleBorderImage(LiveImageLoader.instance, this.activity, data.getAvatar(),
                    holder != null ? holder.getImageView(R.id.vIvIcon) : null,
                    R.drawable.xz_live_shape_circle_default_photo, 0.0F, 0, 48);
        }
    }

    public CareTeacherAdapter(Activity activity, List list) {
        super(activity, list);
        // Only the list is null-checked; the activity goes to the base adapter unchecked.
        Intrinsics.checkParameterIsNotNull(list, "list");
    }
}
