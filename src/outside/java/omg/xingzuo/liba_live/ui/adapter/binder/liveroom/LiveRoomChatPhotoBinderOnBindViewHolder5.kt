/*
 * Wraps one photo URL in a zero-argument function that, when called, opens an external full-screen
 * preview of that single image with downloading turned off.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import android.app.Activity
import android.content.Context
import app.live.pay.GlideImageEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import app.account.common.lib.util.CollectionUtils
import omg.xingzuo.liba_live.R

/**
 * 图片满屏显示
 */
class LiveRoomChatPhotoBinderOnBindViewHolder5(
    private val context: Context,
    private val photoUrl: String,
) : () -> Unit {
    /**
     * A context that is not an Activity, such as an application context, skips the preview
     * silently.
     */
    override fun invoke() {
        (context as? Activity)?.run {
            // The preview opens at index 0, the only entry, because the list built below holds
            // exactly one item.
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideImageEngine())
                .openExternalPreview(0, CollectionUtils.toList(arrayOf(LocalMedia().apply {
                    // Only the path is set, so the photo URL string serves as the media path.
                    path = photoUrl
                })))
        }
    }
}
