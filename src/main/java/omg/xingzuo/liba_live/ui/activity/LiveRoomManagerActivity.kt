/*
 * Loads a live-room application record, shows its broadcast time, mic price, introduction and
 * notice, and lets the user edit some fields, open related screens or start broadcasting.
 * initListeners shows loading and asks the presenter for the record, and liveInfoCallback fills
 * the views and caches broadcastTime, introduction, freeMikeTime and liveId. The click handler and
 * onEnterStart later read those cached values. Starting a broadcast needs liveId, which only the
 * info callback sets, and startLiveCallback then opens LiveRoomActivity.
 */
package omg.xingzuo.liba_live.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import app.constellation.util.ToastHelper
import lib.core.util.ViewClickListener
import kotlinx.android.synthetic.main.xz_live_activity_room_manager.*
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.enter.EnterCallback

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveApplyRoomInfo
import omg.xingzuo.liba_live.bean.LiveApplyRoomInfoButton
import omg.xingzuo.liba_live.bean.StartLiveResult
import omg.xingzuo.liba_live.presenter.LiveRoomManagerLivePresenter
import omg.xingzuo.liba_live.ui.dialog.LiveInputInfoDialog

class LiveRoomManagerActivity : BaseLiveActivity(), EnterCallback {

    /**
     * Lazy, so the same presenter instance is returned by getPresenters and getLivePresenter.
     */
    private val liveApplyPresenter = lazy { LiveRoomManagerLivePresenter() }

    /**
     * Stays null until the info callback finds a "live" button with is_show true; while it is
     * null, tapping start does nothing.
     */
    private var liveId: String? = null
    private var buttons: List<LiveApplyRoomInfoButton> = mutableListOf()
    /**
     * These three caches start empty, so dialogs and LiveApplyActivity get "" if the info request
     * has not succeeded yet.
     */
    private var broadcastTime = ""
    private var introduction = ""
    private var freeMikeTime = ""

    override fun getLayoutId() = R.layout.xz_live_activity_room_manager
    override fun initView() {}

    override fun getPresenters(): MutableList<BaseLivePresenter>? = mutableListOf(getLivePresenter())
    /**
     * The info request is made here, so its result arrives after the views wired in initData
     * exist.
     */
    override fun initListeners() {
        showLoading()
        getLivePresenter().requestLiveApplyInfo(liveInfoCallback)
    }

    override fun initData() {
        //初始化点击事件
        vEtStartTime.setOnClickListener(clickListener)
        vEtLinkPrice.setOnClickListener(clickListener)
        vEtDesc.setOnClickListener(clickListener)
        vTvIncome.setOnClickListener(clickListener)
        vTvStartLive.setOnClickListener(clickListener)
        vImgCloseAlert.setOnClickListener(clickListener)
        vTvHistory.setOnClickListener(clickListener)

        vBaseLiveTopView.setTopViewListener(this)
    }

    override fun onEnterStart() {
        Intent(this, LiveApplyActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Passes the cached user_free_mike_time from the last successful info response.
            putExtra("freeTime", freeMikeTime)
            startActivity(this)
        }
    }

    override fun onEnterEnd() {}

    /**
     * Cancelling the top view's flow closes this screen.
     */
    override fun onEnterCancel() = finish()

    private val clickListener = ClickListener()

    private inner class ClickListener : ViewClickListener() {
        override fun onViewClick(view: View) {
            // Dialog branches yield a dialog; navigation and alert branches yield null, so the
            // elvis return skips show().
            val dialog = when (view) {
                vEtStartTime -> {
                    LiveInputInfoDialog(this@LiveRoomManagerActivity, {
                        showLoading(null)
                        // Time goes in the first argument with type "1"; the description branch
                        // uses the second argument with type "2".
                        getLivePresenter().updateApplyInfo(it, null, "1") { data, err ->
                            dismissLoading()
                            when {
                                // The view and cache change only when the server answers with code
                                // "200", so the dialog prefill matches what was saved.
                                data?.code == "200" -> {
                                    vTvBaseContent.text = it
                                    broadcastTime = it
                                }
                                // A non-200 reply shows the server message only when err is also
                                // set; a non-200 reply with null err shows nothing.
                                data != null && err != null -> ToastHelper.showToast(data.msg)
                                err != null -> ToastHelper.showToast(err)
                            }
                        }
                    }, broadcastTime, getString(R.string.xz_live_apply_date_hint)).apply { maxLength = 20 }
                }
                vEtLinkPrice -> {
                    // The link price is only written to the view; nothing is sent to the
                    // presenter.
                    LiveInputInfoDialog(this@LiveRoomManagerActivity, {
                        vTvLinkPrice.text = it
                    })
                }
                vEtDesc -> {
                    LiveInputInfoDialog(this@LiveRoomManagerActivity, {
                        showLoading(null)
                        getLivePresenter().updateApplyInfo(null, it, "2") { data, err ->
                            dismissLoading()
                            when {
                                data?.code == "200" -> {
                                    vTvDescContent.text = it
                                    introduction = it
                                }
                                data != null && err != null -> ToastHelper.showToast(data.msg)
                                err != null -> ToastHelper.showToast(err)
                            }
                        }
                    }, introduction, getString(R.string.xz_live_apply_desc_hint)).apply { maxLength = 200 }
                }
                vTvIncome -> {
                    Intent(this@LiveRoomManagerActivity, LiveIncomeActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(this)
                    }
                    null
                }
                vTvHistory -> {
                    Intent(this@LiveRoomManagerActivity, LiveLinkHistoryActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(this)
                    }
                    null
                }
                vTvStartLive -> {
                    // Without a liveId no request is made and no loading indicator is shown.
                    liveId?.let {
                        showLoading()
                        getLivePresenter().requestStartLive(it, startLiveCallback)
                    }
                    null
                }
                vImgCloseAlert -> {
                    vLlAlertBox.visibility = View.GONE
                    null
                }
                else -> null
            } ?: return
            dialog.show()
        }

    }

    private val liveInfoCallback: (LiveApplyRoomInfo?, String?) -> Unit = { data, err ->
        dismissLoading()
        data?.let { info ->
            buttons = info.button.toMutableList()
            vTvLinkPrice.text = info.mike_price
            vTvDescContent.text = info.introduction
            vTvBaseContent.text = info.broadcast_time

            introduction = info.introduction
            broadcastTime = info.broadcast_time
            freeMikeTime = info.user_free_mike_time

            // A null or empty notice hides the alert box; otherwise the notice text is shown.
            info.notice?.takeIf { it.isNotEmpty() }?.let {
                vTvAnnunciate.text = it
            } ?: run {
                vLlAlertBox.visibility = View.GONE
            }
            // For example, with buttons of types live(shown), mike_history and income, the start,
            // history and income views all become visible. Any non-live type other than
            // "mike_history" reveals the income view. If several shown live buttons exist, the
            // last one sets liveId.
            buttons.forEach {
                if (it.type == "live" && it.is_show) {
                    vTvStartLive.visibility = View.VISIBLE
                    liveId = it.data.id.toString()
                } else if (it.type != "live") {
                    (if (it.type == "mike_history") vTvHistory else vTvIncome).visibility = View.VISIBLE
                }
            }

        } ?: err?.let { ToastHelper.showToast(it) }
    }

    private val startLiveCallback: (StartLiveResult?, String?) -> Unit = { data, err ->
        dismissLoading()
        data?.let {
            // Opens the room with the cached liveId, not with data from the start result.
            liveId?.let { id ->
                LiveRoomActivity.startActivity(this, id) {
                    // The callback's boolean decides whether this manager screen closes after the
                    // room opens.
                    if (it) finish()
                }
            }
        } ?: run {
            // Failure toasts use the SDK's application context and are skipped when err is null or
            // empty.
            if (!err.isNullOrEmpty()) Toast.makeText(LiveSdk.application, err, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reading value creates the presenter on first access.
     */
    private fun getLivePresenter() = liveApplyPresenter.value
}
