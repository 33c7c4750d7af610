/*
 * Binds MusicDataX songs to rows. Each row shows a cover loaded by URL with rounded corners, the
 * title, author and duration, and a play or pause icon taken from the song's isPlay flag. An
 * enter-use button appears only on the row at selectedPosition. Selection lives in the public
 * field and playing state in the beans, so a caller changes them and rebinds rows for the change
 * to show.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import media.image.ImageLoader;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MusicDataX;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class MusicAdapter extends RainAdapter {
    public MusicAdapter(Activity activity, List<? extends Object> mList) {
        super(activity, mList);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mList, "mList");
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_music;
    }

    /**
     * -1 matches no adapter position, so no row shows the enter-use button until a caller sets an
     * index.
     */
    public int selectedPosition = -1;


    @Override
    public void convert(RainViewHolder holder, Object obj, int position) {
        MusicDataX musicDataX = (MusicDataX) obj;
        // A null item returns early and leaves the recycled row unchanged.
        if (musicDataX == null) {
            return;
        }
        String url = musicDataX.getImg_url();
        ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
        ImageView vIvSong = holder.getImageView(R.id.vIvSong);
        int def = R.drawable.shape_default_photo;
        // The cover load is skipped once the activity is destroyed. In that case vIvSong keeps
        // whatever the recycled view held, and shape_default_photo is the default the loader gets
        // otherwise.
        if (!imageLoader.isActivityDestroyed(this.activity)) {
            imageLoader.getLoader().loadUrlImageToCorner(this.activity, vIvSong, url, def);
        }
        TextView vTvSongName = holder.getTextView(R.id.vTvSongName);
        if (null != vTvSongName) {
            vTvSongName.setText(musicDataX.getTitle());
        }
        TextView vTvSinger = holder.getTextView(R.id.vTvSinger);
        if (null != vTvSinger) {
            vTvSinger.setText(musicDataX.getAuth());
        }
        TextView vTvSongTime = holder.getTextView(R.id.vTvSongTime);
        if (null != vTvSongTime) {
            vTvSongTime.setText(musicDataX.getTime());
        }

        // Visibility is set in both branches because a recycled row may come from the selected
        // position.
        if (selectedPosition == position) {
            TextView vTvEnterUse = holder.getTextView(R.id.vTvEnterUse);
            if (null != vTvEnterUse) {
                vTvEnterUse.setVisibility(View.VISIBLE);
            }
        } else {
            TextView vTvEnterUse2 = holder.getTextView(R.id.vTvEnterUse);
            if (null != vTvEnterUse2) {
                vTvEnterUse2.setVisibility(View.GONE);
            }
        }

        // The pause picture shows while the song plays and the play picture otherwise. Both
        // branches set it because recycled views keep their last image.
        if (musicDataX.isPlay()) {
            ImageView vIvPlay = holder.getImageView(R.id.vIvPlay);
            if (null != vIvPlay) {
                vIvPlay.setImageResource(R.drawable.xz_icon_pause);
            }
        } else {
            ImageView vIvPlay2 = holder.getImageView(R.id.vIvPlay);
            if (null != vIvPlay2) {
                vIvPlay2.setImageResource(R.drawable.xz_icon_play);
            }
        }





    }


}
