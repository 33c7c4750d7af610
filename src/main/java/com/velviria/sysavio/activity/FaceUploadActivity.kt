/*
 * Runs the upload step of face analysis. The user chooses camera or gallery in a dialog, and the
 * picked image goes to a picker callback tied to the view model. When that callback reports the
 * upload result, the screen switches from the upload view to the scanning view. On success, the
 * display image is loaded as a bitmap and handed to the scanning view, and the returned report id
 * and image URL are kept in fields. Once the scanning view reports that analysis has finished,
 * those two values go to the result screen and this activity closes. The upload view and scanning
 * view callbacks are wired in onViewReady.
 */
package com.velviria.sysavio.activity

import android.app.Activity
import android.view.View
import androidx.activity.viewModels
import app.base.binding.BaseBindingActivity
import com.example.handface_lib.databinding.FaceActivityUploadBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.velviria.sysavio.bean.FacePathBean
import app.ui.result.FaceScanLoadCallback
import com.velviria.sysavio.dialog.SelectUploadImageDialog
import app.ui.image.ImageEngineImpl
import app.ui.upload.FacePathViewModel
import app.ui.upload.PickImageCallback
import app.ui.upload.PickImageListener
import app.constellation.util.DialogManager
import media.image.ImageLoader
import ui.dialog.BaseDialogFragment
import app.constellation.util.IntentBuilder
import app.util2.CommonUtils

class FaceUploadActivity : BaseBindingActivity<FaceActivityUploadBinding>() {

    // 【交互】上传视图的ViewModel
    private val viewModel by viewModels<FacePathViewModel>()

    // 【交互】选择上传的弹窗视图
    private val uploadDialog = SelectUploadImageDialog()

    // 分析接口返回的报告ID信息
    private var faceReportId: String? = null

    // 图片的URL地址-接口返回
    private var faceImageUrl: String? = null

    // 上传图片逻辑的成功/失败后的回调
    private val mUploadImageSuccess: (Boolean, FacePathBean?, String?, String?, String?) -> Unit =
        { userSuccess, bean, faceId, _, imageUrl ->
            DialogManager.INSTANCE.dismiss(this)
            if (userSuccess) {
                // Moves the progress indicator to step 1 and swaps the upload view for the
                // scanning view.
                viewBinding.vHandProgress.setStepPosition(1)
                viewBinding.vHandUpload.visibility = View.GONE
                viewBinding.vFaceScanning.visibility = View.VISIBLE
                bean?.also {
                    // 加载展示图片，加载完成后交给扫描视图
                    val scanningView = viewBinding.vFaceScanning
                    // A missing data object or URL falls back to an empty string.
                    val showImgUrl = it.data?.showImgUrl ?: ""
                    val imageLoader = ImageLoader.Holder.INSTANCE
                    val activity = scanningView.context as Activity
                    val loadCallback = FaceScanLoadCallback(scanningView, it)
                    // Skips the load when the host activity is already destroyed, so a late upload
                    // result does not start a load for a closed screen.
                    if (!imageLoader.isActivityDestroyed(activity)) {
                        imageLoader.getLoader().loadImageToBitmap(activity, showImgUrl, loadCallback)
                    }
                }
                // These are kept for mAnalysisFinish, which forwards them to the result screen.
                // The fourth callback argument is ignored.
                faceReportId = faceId
                faceImageUrl = imageUrl
            } else {
                // On failure, the upload view is shown again so the user can pick another image.
                viewBinding.vHandUpload.visibility = View.VISIBLE
                viewBinding.vFaceScanning.visibility = View.GONE
            }
        }

    // 上传图片点击事件的回调
    private var mUploadClick: (Int) -> Unit = {
        uploadDialog.optionCallback = { position ->
            DialogManager.INSTANCE.show(this)
            when (position) {
                // 拍照
                0 -> {
                    // Position 0 opens the camera and position 1 opens the gallery. Both are
                    // limited to one compressed image and differ only in the result callback
                    // class. The loading dialog shown before picking is dismissed in
                    // mUploadImageSuccess.
                    PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineImpl())
                        .maxSelectNum(1).isCompress(true)
                        .forResult(PickImageCallback(viewModel, this, mUploadImageSuccess) as OnResultCallbackListener<LocalMedia>)
                }
                // 相册选择
                1 -> {
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineImpl())
                        .maxSelectNum(1).isCompress(true)
                        .forResult(PickImageListener(viewModel, this, mUploadImageSuccess) as OnResultCallbackListener<LocalMedia>)
                }
            }
        }
        BaseDialogFragment.showInContext(uploadDialog, this, null, 2, null)
    }

    /**
     * Passes the stored id and URL under the same keys that FaceResultActivity reads, using empty
     * strings if no upload succeeded. finish() drops this screen from the back stack.
     */
    private var mAnalysisFinish: () -> Unit = {
        val intentBuilder = IntentBuilder(
            this, FaceResultActivity::class.java
        )
        intentBuilder.putExtra("faceReportId", faceReportId ?: "")
        intentBuilder.putExtra("faceImageUrl", faceImageUrl ?: "")
        intentBuilder.launch()
        finish()

    }

    override fun createViewBinding(): FaceActivityUploadBinding {
        return FaceActivityUploadBinding.inflate(layoutInflater)
    }

    override fun initView() {
        CommonUtils.applyStatusBarTint(this, 0)
    }

    override fun onViewReady() {
        // Tapping the upload view opens the source dialog, and the scanning view calls
        // mAnalysisFinish when its analysis completes.
        viewBinding.vHandUpload.mClickCallback = mUploadClick

        viewBinding.vFaceScanning.analysisFinishCallback = mAnalysisFinish
    }


}
