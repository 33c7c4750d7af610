/*
 * Handles the picture selector's result by sending the first item's compressed file as a photo
 * message through the presenter, together with the presenter's isFirstMessage flag. An empty list,
 * a null first item or a null compressed path sends nothing. Cancelling also does nothing.
 */
package app.live.callback.room;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomCoreLivePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class CompressPictureCallback implements OnResultCallbackListener<LocalMedia> {
    public final LiveRoomCoreLivePresenter presenter;

    @Override // com.luck.picture.lib.listener.OnResultCallbackListener
    public void onCancel() {
    }

    @Override // com.luck.picture.lib.listener.OnResultCallbackListener
    public void onResult(List<LocalMedia> list) {
        String compressPath;
        Intrinsics.checkNotNullParameter(list, "result");
        if (!list.isEmpty()) {
            // PictureResultCallback falls back to the real path when there is no compressed path;
            // this callback has no such fallback.
            if (list.get(0) != null && (compressPath = list.get(0).getCompressPath()) != null) {
                this.presenter.sendPhotoMessage(compressPath, this.presenter.isFirstMessage);
            }
        }
    }

    public CompressPictureCallback(LiveRoomCoreLivePresenter liveRoomCoreLivePresenter) {
        this.presenter = liveRoomCoreLivePresenter;
    }
}
