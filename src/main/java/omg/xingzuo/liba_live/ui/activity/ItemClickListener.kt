/*
 * Routes item clicks from live-room lists to actions, choosing behaviour by the type given at
 * construction and casting obj to LiveRoomActivity for both supported types. With type 0, the
 * position picks gallery, camera, astrolabe or horoscope, and switchInputPanel(false) is called
 * afterwards whatever the position. With type 1, the click goes to the room presenter's voice
 * handler together with the activity's voiceSequenceList. Picture results return through callbacks
 * that hold the core presenter, while the chart pages report back through startActivityForResult
 * with request codes 100 and 101.
 */
package omg.xingzuo.liba_live.ui.activity

import ui.recycler.adapter.OnItemClickListener

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.callback.room.CompressPictureCallback
import app.live.callback.room.PictureResultCallback
import app.live.pay.GlideImageEngine
import omg.xingzuo.liba_live.R

/**
 * For types 0 and 1, obj must be a LiveRoomActivity, or the cast throws ClassCastException.
 */
class ItemClickListener(private val type: Int, private val obj: Any) : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        when (type) {
            0 -> {
                val activity = obj as LiveRoomActivity
                when (position) {
                    0 -> {
                        // 从相册选择
                        val presenter = activity.getLiveCorePresenter()
                        // Picks a single image from the gallery with compression on and GIFs
                        // excluded; the chosen picture is delivered to PictureResultCallback,
                        // which holds the core presenter.
                        PictureSelector.create(presenter.activity)
                                .openGallery(PictureMimeType.ofImage())
                                .isGif(false)
                                .isCompress(true)
                                .imageEngine(GlideImageEngine())
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(PictureResultCallback(presenter))
                    }
                    1 -> {
                        // 开始拍照
                        val presenter = activity.getLiveCorePresenter()
                        // Uses the same options as the gallery branch, but opens the camera and
                        // hands the result to CompressPictureCallback instead.
                        PictureSelector.create(presenter.activity)
                                .openCamera(PictureMimeType.ofImage())
                                .isGif(false)
                                .isCompress(true)
                                .imageEngine(GlideImageEngine())
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(CompressPictureCallback(presenter))
                    }
                    2 -> {
                        // 星盘
                        val presenter = activity.getLiveRoomPresenter()
                        // Falls back to a default LiveConfig when the SDK has none; this item does
                        // nothing when fileClazzName is empty.
                        val config = LiveSdk.config ?: LiveConfig()
                        if (config.fileClazzName.isNotEmpty()) {
                            // Only the anchor, or a user whose voiceStatus is 2, may open the
                            // page; anyone else gets a toast, shown only if the tip string is
                            // non-empty.
                            if (presenter.isAnchor || presenter.voiceStatus == 2) {
                                // If the presenter has no activity, nothing is launched and no tip
                                // is shown.
                                presenter.activity?.let { fActivity ->
                                    val intent = Intent()
                                    // The target activity is resolved from the class name in
                                    // config; request code 100 lets its result be told apart from
                                    // the horoscope request, which uses 101.
                                    intent.setClassName(fActivity, config.fileClazzName)
                                    intent.putExtra("is_choose", true)
                                    fActivity.startActivityForResult(intent, 100)
                                }
                            }else{
                                val tips = LiveSdk.application.resources.getString(R.string.xz_live_tip_astrolabe_user)
                                if (tips.isNotEmpty()) {
                                    Toast.makeText(LiveSdk.application, tips, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    3 -> {
                        // 运势
                        val presenter = activity.getLiveRoomPresenter()
                        val config = LiveSdk.config ?: LiveConfig()
                        // Same checks as the astrolabe item; only the tip string and the request
                        // code 101 differ.
                        if (config.fileClazzName.isNotEmpty()) {
                            if (presenter.isAnchor || presenter.voiceStatus == 2) {
                                presenter.activity?.let { fActivity ->
                                    val intent = Intent()
                                    intent.setClassName(fActivity, config.fileClazzName)
                                    intent.putExtra("is_choose", true)
                                    fActivity.startActivityForResult(intent, 101)
                                }
                            }else{
                                val tips = LiveSdk.application.resources.getString(R.string.xz_live_tip_horoscope_user)
                                if (tips.isNotEmpty()) {
                                    Toast.makeText(LiveSdk.application, tips, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
                // Runs after every position, including unknown positions and branches that did
                // nothing.
                activity.switchInputPanel(false)
            }
            // Passes the activity's voiceSequenceList along with the clicked position, so the
            // presenter resolves the item from that list.
            1 -> {
                (obj as LiveRoomActivity).getLiveRoomPresenter()
                        .onVoiceItemClick(obj.voiceSequenceList, position)
            }
            else -> throw NullPointerException()
        }
    }
}
