/*
 * An item click on the music list only sets the tapped row as the video presenter's MusicAdapter
 * selection and redraws the list. Playback and play flags are left untouched. Nothing happens if
 * the adapter is null.
 */
package app.presenter.callback;

import android.view.View;

import app.constellation.adapter.MusicAdapter;
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter;
import ui.recycler.adapter.OnItemClickListener;

public final class VideoSelectListener implements OnItemClickListener {
    public final VideoPresenter presenter;

    public VideoSelectListener(VideoPresenter videoPresenter, String str, String str2) {
        this.presenter = videoPresenter;
    }

    @Override
    public final void onItemClick(View view, int position) {
        MusicAdapter musicAdapter = this.presenter.musicAdapter;
        if (musicAdapter != null) {
            musicAdapter.selectedPosition = position;
            musicAdapter.notifyDataSetChanged();
        }
    }
}
