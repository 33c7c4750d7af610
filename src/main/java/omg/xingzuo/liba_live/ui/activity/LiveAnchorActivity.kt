/*
 * Shows an anchor's profile page and lets the viewer follow or unfollow the anchor or enter the
 * anchor's live room. launch passes the anchor's user id and a live-ended flag as intent extras.
 * initData reads them, asks the presenter for the anchor's details and fills the page from the
 * result. The details also set roomId and fansCount, which the living-row click and requestCare
 * use later. requestCare works out whether to follow or unfollow from the follow button's current
 * label, then moves the local fan count by one to match the server's answer.
 */
package omg.xingzuo.liba_live.ui.activity

import android.annotation.SuppressLint
import app.util2.CommonUtils
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.support.AnalyticsHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.xz_live_activity_live_anchor.*
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.core.LiveImageLoader
import app.live.pay.ClickActionListener
import app.live.pay.GlideImageEngine
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.presenter.LiveAnchorLivePresenter
import omg.xingzuo.liba_live.ui.dialog.LiveAnchorCareDialog
import app.login.LoginMsgHandler

class LiveAnchorActivity : BaseLiveActivity() {

    companion object Launcher {
        /**
         * With a null context nothing is started. The two extra keys must match the strings that
         * initData and requestCare read back.
         */
        fun launch(context: Context?, userId: String, isLiveEnd: Boolean) {
            if (context == null) return
            val intent = Intent(context, LiveAnchorActivity::class.java)
            intent.putExtra("live_key_id", userId)
            intent.putExtra("live_key_live_end", isLiveEnd)
            context?.startActivity(intent)
        }
    }


    /**
     * 房间id
     */
    private var roomId: String? = null


    /**
     * 本地记录 fans 数量
     */
    private var fansCount = 0
    override fun getLayoutId(): Int {
        return R.layout.xz_live_activity_live_anchor
    }

    /**
     * Only sets a transparent status bar tint; all content comes later from initData.
     */
    override fun initView() {

        // 状态栏使用透明色
        CommonUtils.applyStatusBarTint(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) LiveSdk.application.resources.getColor(R.color.transparent, LiveSdk.application.theme) else LiveSdk.application.resources.getColor(R.color.transparent)
        )


    }


    @SuppressLint("SetTextI18n")
    override fun initData() {


        // Without a user id extra the page stays empty, because no request is sent.
        intent.getStringExtra("live_key_id")?.let {

            showLoading()
            mPresenter.requestAnchorDetail(it) { data, error ->
                dismissLoading()
                if (null != data) {
                    // Stays null if the details carry no room_info, and then clicking the living
                    // row does nothing.
                    roomId = data.room_info?.id

                    // Hides the follow button when the logged-in user is looking at their own
                    // profile.
                    if (data.user_id == LoginMsgHandler.getMsgHandler().userId) {
                        vTvCareAnchor.visibility = View.GONE
                    } else {
                        vTvCareAnchor.visibility = View.VISIBLE
                    }

                    // The if expression yields the visibility of the living row. Only live_status
                    // 1 shows the row and runs the wave animation; any other status pauses the
                    // wave and hides the row.
                    vLlLiving.visibility = if (data.live_status == 1) {
                        //直播中
                        vWaveBox.paused = false
                        vWaveBox.invalidate()
                        vWaveBox.animator.start()
                        View.VISIBLE
                    } else {
                        vWaveBox.paused = true
                        vWaveBox.invalidate()
                        //未进行直播显示弹窗，提示是否关注
                        if (LoginMsgHandler.getMsgHandler().userId != data.user_id && !data.is_follow) {
                            // When true, the live-ended flag picks the "already ended" title and
                            // tip; otherwise the "not started" texts are shown.
                            val name = intent.getBooleanExtra("live_key_live_end", false)
                            //未直播
                            LiveAnchorCareDialog(
                                this,
                                LiveSdk.application.resources.getString(if (name) R.string.xz_live_now_end_already else R.string.xz_live_now_no_start),
                                LiveSdk.application.resources.getString(if (name) R.string.xz_live_tip_end_care else R.string.xz_live_tip_no_start_care)
                            ) {
                                // The analytics event is logged only when the page was not opened
                                // because a live show ended.
                                if (!intent.getBooleanExtra("live_key_live_end", false)) {
                                    AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_MkbFollow_Click", "all")
                                }
                                requestCare()
                            }.show()
                            View.GONE
                        } else {
                            View.GONE
                        }
                    }

                    vTvName.text = data.nickname

                    //星座
                    vTvConstellation.text = data.constellation
                    //关注
                    vTvCare.text = StringBuilder().append(LiveSdk.application.resources.getString(R.string.xz_live_care)).append(" ").append(data.follow_num).toString()

                    // 简介
                    vTvIntroduce.text = data.introduction
                    // 直播时间
                    vTvStartTime.text = data.broadcast_time
                    //价格
                    vTvPrice.text = LiveSdk.application.getString(R.string.xz_live_format_price_minute, data.mike_price)
                    //是否关注
                    data.fans_num.toIntOrNull()?.let { fansCount = it }
                    updateCareState(data.is_follow)
                    //头像
                    LiveImageLoader.loadCircleBorderImage(this, data.avatar, vIvIcon, R.drawable.xz_live_shape_circle_default_photo)
                    LiveImageLoader.loadCircleBorderImage(this, data.avatar, vIvLiveIcon, R.drawable.xz_live_shape_circle_default_photo)

                    // Opens a full-screen preview of the avatar URL as the only item, at index 0,
                    // with download turned off.
                    vIvIcon?.setOnClickListener(ClickActionListener {
                        val avatar = data.avatar
                        val media = LocalMedia().apply {
                            path = avatar
                        }
                        PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideImageEngine())
                            .openExternalPreview(0, arrayListOf(media))
                    })
                    //背景图
                    LiveImageLoader.loadBlurImage(this, data.avatar, vIvBg, R.drawable.xz_live_shape_default_photo)
                    //标签
                    data.label?.let { iterator ->
                        vTagFlowLayout.setAdapter(object : TagAdapter<String>(iterator) {
                            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                                val tv = LayoutInflater.from(this@LiveAnchorActivity)
                                    .inflate(R.layout.xz_live_normal_tv, parent, false) as TextView
                                tv.text = s
                                return tv
                            }
                        })
                    }


                } else {
                    showToast(error)
                }
            }
        }
    }


    override fun initListeners() {
        vFlBack?.setOnClickListener(ClickActionListener { finish() })
        vTvCareAnchor?.setOnClickListener(ClickActionListener { requestCare() })
        vLlLiving?.setOnClickListener(ClickActionListener {
            // Does nothing until the details have supplied a room id. The loading indicator is
            // dismissed by the callback passed to LiveRoomActivity.startActivity.
            roomId?.let {
                showLoading()
                LiveRoomActivity.startActivity(this, it) { dismissLoading() }
            }
        })
    }


    /**
     * Rebuilds the fans label from fansCount and switches the button's text and background between
     * the followed and not-followed styles.
     */
    private fun updateCareState(isCared: Boolean) {
        vTvFans.text = StringBuilder().append(LiveSdk.application.resources.getString(R.string.xz_live_fans)).append(" ").append(fansCount.toString()).toString()
        vTvCareAnchor.text = LiveSdk.application.resources.getString(if (isCared) R.string.xz_live_already_care else R.string.xz_live_care)
        vTvCareAnchor.setBackgroundResource(if (isCared) R.drawable.xz_live_shape_alreay_care else R.drawable.xz_live_shape_ff6183_18dp)
    }

    /**
     * 关注
     */
    private fun requestCare() {
        intent.getStringExtra("live_key_id")?.let {
            showLoading()
            // The first argument is true when the button still reads "care", meaning a follow is
            // requested; otherwise an unfollow is requested. requestCare and the display depend on
            // this label check.
            mPresenter.requestLiveUserFollow(vTvCareAnchor.text == LiveSdk.application.resources.getString(R.string.xz_live_care), it) { care, error ->
                dismissLoading()
                // A null result means failure: the error is shown and the count is left unchanged.
                // For example, with fansCount 10, a true result gives 11 and a false result gives
                // 9.
                if (null != care) {
                    fansCount = if (care)
                        fansCount + 1
                    else
                        fansCount - 1
                    updateCareState(care)
                } else {
                    showToast(error)
                }
            }
        }
    }


    /**
     * Created on first use. getPresenters and both requests share this one instance.
     */
    private val mPresenter: LiveAnchorLivePresenter by lazy { LiveAnchorLivePresenter() }
    override fun getPresenters(): List<BaseLivePresenter> {
        return arrayListOf(mPresenter)
    }


}
