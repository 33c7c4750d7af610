/*
 * Shows a bottom sheet that shares a web page link to WeChat Moments, WeChat or QQ. Each share
 * button dismisses the sheet and then calls shareToPlatform with a numeric code. shareToPlatform
 * maps the code to a ShareSDK platform name, falls back to the configured app name for an empty
 * title and decodes the app icon as thumbnail. It then hands everything to
 * CollectionUtils.shareWebPage with a callback built from this dialog. Cancel only dismisses.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import live.dialog.ShareDialogListener
import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.pay.ClickActionListener
import app.live.pay.LiveShareCallback
import app.account.common.lib.util.CollectionUtils

import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.xz_live_dialog_share.*

import omg.xingzuo.liba_live.R

internal class LiveShareDialog(activity: Activity,
                               shareUrl: String,
                               title: String,
                               content: String,
                               callback: (() -> Unit)?) : BottomSheetDialog(activity, R.style.LiveTransparentBottomSheetDialog) {

    private val mActivity = activity
    private val mShareUrl = shareUrl
    private val mTitle = title
    private val mContent = content
    @JvmField
    val callback = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.xz_live_dialog_share)
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        // Every share button dismisses first and then shares, so the sheet is already closed when
        // shareWebPage is called.
        vTvWeChatMoment?.setOnClickListener(ClickActionListener {
            dismiss()
            shareToPlatform(2)
        })
        vTvWeChat?.setOnClickListener(ClickActionListener {
            dismiss()
            shareToPlatform(1)
        })
        vTvQQ?.setOnClickListener(ClickActionListener {
            dismiss()
            shareToPlatform(4)
        })
        vTvCancel?.setOnClickListener(ClickActionListener {
            dismiss()
        })
    }

    /**
     * Shares the web page with the app icon as thumbnail.
     *
     * @param platform 1 for WeChat, 2 for WeChat Moments
     */
    private fun shareToPlatform(platform: Int) {
        val context = mActivity
        val shareUrl = mShareUrl
        val shareDialogListener = ShareDialogListener(this)

        var title = mTitle
        val content = mContent

        // An empty title falls back to appName from the SDK config, or from a default LiveConfig
        // when none is set.
        if (title.isEmpty()) {
            title = (LiveSdk.config ?: LiveConfig()).appName
        }
        // Wraps the activity and a ShareDialogListener built from this dialog.
        val liveShareCallback = LiveShareCallback(context, shareDialogListener)

        val desc = if (content.isEmpty()) "" else content

        var platformName = ""
        // Maps the codes used by the buttons (1, 2 and 4, the last being QQ) to ShareSDK names;
        // any other code leaves platformName empty.
        when (platform) {
            1 -> platformName = Wechat.NAME
            2 -> platformName = WechatMoments.NAME
            4 -> platformName = QQ.NAME
        }

        // A decode failure is printed and yields a null thumbnail instead of stopping the share.
        val imageIcon = try {
            BitmapFactory.decodeResource(LiveSdk.application.resources, R.drawable.xz_live_icon)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Arguments in order: platform name, title, description, URL, null, icon and the callback.
        CollectionUtils.shareWebPage(platformName, title, desc, shareUrl, null, imageIcon, liveShareCallback)
    }

}
