/*
 * Opens one custom-photo chat item's photo in PictureSelector's full-screen preview when invoked,
 * as a no-argument click handler holding a context and the item.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import android.app.Activity
import android.content.Context
import app.live.pay.GlideImageEngine
import app.live.chat.binder.ChatCustomPhotoBinder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import app.account.common.lib.util.CollectionUtils
import omg.xingzuo.liba_live.R

class LiveRoomChatCustomPhotoPreviewClick(
    private val context: Context,
    private val item: ChatCustomPhotoBinder.ChatCustomPhotoItem,
) : () -> Unit {
    /**
     * Opens a full-screen preview of this item's photo; nothing happens unless context is an
     * Activity.
     */
    override fun invoke() {
        (context as? Activity)?.run {
            // The preview gets a one-element list holding a LocalMedia whose path is the item's
            // photoUrl, so index 0 is that photo; downloading from the preview is switched off.
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideImageEngine())
                .openExternalPreview(0, CollectionUtils.toList(arrayOf(LocalMedia().apply {
                    path = item.photoUrl
                })))
        }
    }
}
