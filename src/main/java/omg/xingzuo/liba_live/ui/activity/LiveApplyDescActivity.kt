/*
 * Shows one live-stream application passed in through Intent extras and, while its status is "0",
 * lets the user cancel it from the top view. The intent extras fill read-only fields in
 * initListeners, and the status chooses between the cancellable branch and a fixed progress
 * display. A cancel tap shows a LoadingDialog and calls the presenter, whose reply arrives in
 * cancelCallback; on success that sets applyChanged. Back and the top view's cancel action read
 * applyChanged, and when it is set they return result code 101 so the history list reloads.
 */
package omg.xingzuo.liba_live.ui.activity

import app.login.util.PrefUtil
import android.content.Intent
import app.util2.CommonUtils
import android.os.Build
import kotlinx.android.synthetic.main.xz_live_activity_apply_desc.*
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import live.dialog.LoadingDialog
import app.live.enter.EnterCallback
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.ui.widget.BaseLiveTopView
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean
import omg.xingzuo.liba_live.presenter.LiveApplyDescLivePresenter
import java.text.SimpleDateFormat

class LiveApplyDescActivity : BaseLiveActivity() {
    private val presenter by lazy { LiveApplyDescLivePresenter() }

    /**
     * Handles the presenter's cancel reply: the dialog is always dismissed, a non-null bean wins
     * over errorMsg, and when both are null only the dialog closes. On success it clears the top
     * view's end text and moves the progress view to step 2 with status 3.
     */
    private val cancelCallback: (
        liveMsgCb: LiveNormalSuccessBean?,
        errorMsg: String?
    ) -> Unit = { liveMsgCb, errorMsg ->
        progressDialog?.dismiss()
        if (liveMsgCb != null) {
            PrefUtil.showToast(this, liveMsgCb.msg)
            // Read by onBackPressed and onEnterCancel to decide whether the caller gets result
            // 101.
            applyChanged = true
            vBaseLiveTopView.endOneText = ""
            vBaseLiveTopView.bindViews()
            vAhpProgress.setProgress(2)
            vAhpProgress.setStatus(3)
        } else if (errorMsg != null) {
            PrefUtil.showToast(this, errorMsg)
        }
    }

    override fun initView() {
        // Uses the themed getColor overload from API 23 (M) and the older one-argument overload
        // below it.
        CommonUtils.applyStatusBarTint(
            this,
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    LiveSdk.application.resources.getColor(
        R.color.transparent,
        LiveSdk.application.theme
    )
} else {
    LiveSdk.application.resources.getColor(
        R.color.transparent
    )
}        )
    }

    override fun getPresenters(): MutableList<BaseLivePresenter> =
        mutableListOf(presenter)

    override fun getLayoutId(): Int = R.layout.xz_live_activity_apply_desc

    override fun initListeners() {
        val liveApplyTitle: String? = intent.getStringExtra("liveApplyTitle")
        val liveApplyClazz: String? = intent.getStringExtra("liveApplyClazz")
        val lvieApplyStartTime: String? = intent.getStringExtra("lvieApplyStartTime")
        val lvieApplyAlert: String? = intent.getStringExtra("lvieApplyAlert")
        val lvieApplyEndWord: String? = intent.getStringExtra("lvieApplyEndWord")
        val liveApplyId: String? = intent.getStringExtra("liveApplyId")
        val liveApplyStatus: String? = intent.getStringExtra("liveApplyStatus")

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        lvieApplyStartTime?.let {
            // The extra holds seconds, so it is scaled to milliseconds, e.g. "60" becomes 60000; a
            // non-numeric string makes toLong throw NumberFormatException.
            vBtnStartTime.text = dateFormat.format(it.toLong() * 1000)
        }
        vEtLiveName.setText(liveApplyTitle)
        vEtAlert.setText(lvieApplyAlert)
        vEtEndWord.setText(lvieApplyEndWord)
        vRvType.setText(liveApplyClazz)

        when (liveApplyStatus) {
            "0" -> {
                vAhpProgress.setProgress(1)
                vBaseLiveTopView.setTopViewListener(object : EnterCallback {
                    override fun onEnterStart() {
                        // With no application id, the cancel tap does nothing, and no dialog or
                        // request is made.
                        liveApplyId?.let {
                            progressDialog = LoadingDialog(this@LiveApplyDescActivity)
                            progressDialog?.show()
                            presenter.requestCancelApply(liveId = it, callback = cancelCallback)
                        }
                    }

                    override fun onEnterEnd() = Unit

                    override fun onEnterCancel() {
                        // Result 101 is the code LiveApplyHistoryActivity checks, together with
                        // its request code 100, before it reloads page 1.
                        if (applyChanged) setResult(101, Intent(this@LiveApplyDescActivity, LiveApplyHistoryActivity::class.java))
                        finish()
                    }
                })
            }
            else -> {
                // Any status other than "0", including null, lands here; a non-null value must
                // parse as an Int or toInt throws.
                liveApplyStatus?.let { vAhpProgress.setStatus(it.toInt()) }
                vAhpProgress.setProgress(2)
                // Sets the top view's end text to empty, as a successful cancel does.
                BaseLiveTopView.`setEndOneText$default`(vBaseLiveTopView, "", false, 2)
            }
        }
    }

    override fun initData() {
    }

    /**
     * Shared by onEnterStart, which creates and shows it, and cancelCallback, which dismisses it.
     */
    private var progressDialog: LoadingDialog? = null
    private var applyChanged: Boolean = false

    /**
     * Once a cancel has succeeded, back sets result 101 and finishes instead of using the default
     * back behaviour.
     */
    override fun onBackPressed() {
        if (applyChanged) {
            setResult(101, Intent(this, LiveApplyHistoryActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
