/*
 * Sends the first selected picture as a photo message through the presenter, together with its
 * isFirstMessage flag. The compressed path is preferred and the real path is used when there is
 * none. An empty list, a null first item or no usable path sends nothing, and cancelling does
 * nothing.
 */
package app.live.callback.room;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import omg.xingzuo.liba_live.presenter.liveroom.LiveRoomCoreLivePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final LiveRoomCoreLivePresenter presenter;

    @Override // com.luck.picture.lib.listener.OnResultCallbackListener
    public void onCancel() {
    }

    @Override // com.luck.picture.lib.listener.OnResultCallbackListener
    public void onResult(List<LocalMedia> list) {
        String compressPath;
        String realPath;
        Intrinsics.checkNotNullParameter(list, "result");
        if (!list.isEmpty()) {
            if (list.get(0) != null && (compressPath = list.get(0).getCompressPath()) != null) {
                this.presenter.sendPhotoMessage(compressPath, this.presenter.isFirstMessage);
                // Returning here keeps a picture that has a compressed path from also being sent
                // by its real path.
                return;
            }
            // Reached only when the first item is null or has no compressed path; in the null case
            // this check fails as well.
            if (list.get(0) != null && (realPath = list.get(0).getRealPath()) != null) {
                this.presenter.sendPhotoMessage(realPath, this.presenter.isFirstMessage);
            }
        }
    }

    public PictureResultCallback(LiveRoomCoreLivePresenter liveRoomCoreLivePresenter) {
        this.presenter = liveRoomCoreLivePresenter;
    }
}
