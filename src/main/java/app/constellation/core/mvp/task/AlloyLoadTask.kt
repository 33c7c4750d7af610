package app.constellation.core.mvp.task

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import app.constellation.ShareHelper
import media.image.ImageLoader
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.presenter.FriendAlloyPresenter
import qrcode.core.common.util.QrCodeUtils
import kotlin.jvm.internal.Ref

/**
 * Builds the friend-pairing invite off the main thread: the QR code of the invite link (urlRef),
 * then, on the UI thread, the invite dialog with it and the user's avatar (avatarRef), which
 * shares the link to WeChat or Moments. The dialog is kept as presenter.shareDialog, so later
 * taps show it again, and is shown now. inviteType is the button that asked (1 big, 2 small).
 */
class AlloyLoadTask(
    private val presenter: FriendAlloyPresenter,
    private val urlRef: Ref.ObjectRef<String>,
    private val avatarRef: Ref.ObjectRef<String>,
    @Suppress("UNUSED_PARAMETER") inviteType: Int
) : Runnable {

    override fun run() {
        val activity = presenter.activity ?: return
        val url = urlRef.element ?: ""
        // 240 dp square, as the dialog shows it
        val size = (240 * activity.resources.displayMetrics.density).toInt()
        val qrCode = if (url.isEmpty()) null else QrCodeUtils.createQrCode(url, size)
        activity.runOnUiThread {
            presenter.view?.dismissLoading()
            if (activity.isFinishing) return@runOnUiThread
            val dialog = Dialog(activity, R.style.LoadingDialog)
            dialog.setContentView(R.layout.constellation_dialog_alloy_invite)
            dialog.findViewById<ImageView>(R.id.vIvQrCode).setImageBitmap(qrCode)
            ImageLoader.Holder.INSTANCE.loadAvatar(activity, avatarRef.element,
                dialog.findViewById(R.id.vIvIcon), R.drawable.xz_default_data_icon)
            val title = activity.getString(R.string.constellation_alloy_invite_title)
            val content = activity.getString(R.string.constellation_alloy_invite_content)
            dialog.findViewById<View>(R.id.vTvWechat).setOnClickListener {
                ShareHelper.instance.shareApp(activity, 1, url, null, title, content)
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.vTvMoments).setOnClickListener {
                ShareHelper.instance.shareApp(activity, 2, url, null, title, content)
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.vIvClose).setOnClickListener { dialog.dismiss() }
            presenter.shareDialog = dialog
            dialog.show()
        }
    }
}
