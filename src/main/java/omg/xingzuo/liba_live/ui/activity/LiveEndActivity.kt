/*
 * Shows the summary screen after a live broadcast ends, in either an anchor layout or a viewer
 * layout chosen by a flag passed through the launching intent. start stores the live id and that
 * flag as extras, and initView reads them back, shows one of the two areas and attaches empty list
 * adapters. initData asks the presenter for the end result, fills whichever area is visible and
 * keeps the response in liveEndData. The follow button and the recommendation clicks in
 * initListeners read liveEndData and do nothing while it is still null; the recommendation
 * listener also needs the adapter that initView creates, so initView must run before
 * initListeners.
 */
package omg.xingzuo.liba_live.ui.activity

import ui.recycler.adapter.OnItemClickListener

import android.content.Context
import app.util2.CommonUtils
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.core.LiveImageLoader
import app.live.pay.ClickActionListener
import app.live.adapter.ContributionRankAdapter
import app.live.adapter.LiveAnchorAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveEndResultData
import omg.xingzuo.liba_live.presenter.LiveAnchorLivePresenter

class LiveEndActivity : BaseLiveActivity() {

    companion object {
        /**
         * 启动直播结束页，isAnchor 区分主播视图和观众视图
         */
        fun start(context: Context?, lid: String?, isAnchor: Boolean) {
            // A null context returns without starting anything.
            if (context == null) return
            val intent = Intent(context, LiveEndActivity::class.java)
            // These two extra keys must match the ones read back in initView.
            intent.putExtra("key_lid", lid)
            intent.putExtra("key_is_anchor", isAnchor)
            context?.startActivity(intent)
        }
    }

    /**
     * liveId and isAnchor are set from the intent in initView; liveEndData stays null until a
     * request succeeds.
     */
    var liveId: String = ""
    var isAnchor: Boolean = false
    var liveEndData: LiveEndResultData? = null

    /**
     * Created on first use; the same instance is returned from getPresenters and serves both the
     * end-result and follow requests.
     */
    val mPresenter: LiveAnchorLivePresenter by lazy {
        LiveAnchorLivePresenter()
    }

    override fun getLayoutId(): Int = R.layout.xz_live_activity_live_end

    override fun getPresenters(): List<BaseLivePresenter> = listOf(mPresenter)

    override fun initView() {
        // The status bar is tinted transparent; getColor with a Theme argument exists only from
        // API 23 (M), so older devices use the one-argument form.
        CommonUtils.applyStatusBarTint(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LiveSdk.application.resources.getColor(R.color.transparent,
                    LiveSdk.application.theme)
            } else {
                LiveSdk.application.resources.getColor(R.color.transparent)
            }
        )

        // A missing id becomes an empty string, which is still passed as is to
        // requestLiveEndResult.
        liveId = intent.getStringExtra("key_lid") ?: ""
        isAnchor = intent.getBooleanExtra("key_is_anchor", false)

        // Exactly one of the two areas is visible; isAnchor = true shows vFlAnchor and hides
        // vNsvUser, and false does the reverse.
        findViewById<FrameLayout>(R.id.vFlAnchor).visibility =
            if (isAnchor) View.VISIBLE else View.GONE
        findViewById<NestedScrollView>(R.id.vNsvUser).visibility =
            if (isAnchor) View.GONE else View.VISIBLE

        // Both lists start empty: initData later appends server data through addData, and
        // initListeners sets the click listener on the recommendation adapter.
        findViewById<RecyclerView>(R.id.vRvContributionAnnouncement).run RecyclerView@{
            layoutManager = LinearLayoutManager(this@LiveEndActivity)
            adapter = ContributionRankAdapter(this@LiveEndActivity, mutableListOf())
        }
        findViewById<RecyclerView>(R.id.vRvUserRecommend).run RecyclerView@{
            // Recommended anchors are shown two per row.
            layoutManager = GridLayoutManager(this@LiveEndActivity, 2)
            adapter = LiveAnchorAdapter(this@LiveEndActivity, mutableListOf())
        }
    }

    override fun initData() {
        // The loading indicator is dismissed first thing in the callback, on both success and
        // failure.
        showLoading()
        mPresenter.requestLiveEndResult(liveId) { response, errorMsg ->
            dismissLoading()
            // A null response is treated as failure, and errorMsg is shown as a toast.
            if (response != null) {
                // Kept so the follow button and recommendation clicks can use user_id, is_follow
                // and recommend_list later.
                liveEndData = response
                if (isAnchor) {
                    //===================主播的结束信息数据处理
                    val anchorIcon = findViewById<ImageView>(R.id.vIvAnchorIcon)
                    // The avatar is loaded only if the ImageView is found.
                    if (anchorIcon != null) {
                        // No fade animation, the decoded resource is cached on disk, and the
                        // default circle drawable is used both while loading and when loading
                        // fails.
                        val options = RequestOptions()
                        options.dontAnimate()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        options.placeholder(R.drawable.xz_live_shape_circle_default_photo)
                        options.error(R.drawable.xz_live_shape_circle_default_photo)
                        Glide.with(this@LiveEndActivity)
                            .load(response.avatar)
                            .apply(options)
                            .into(anchorIcon)
                    }
                    // The statistics fields are placed directly into the text views without any
                    // formatting.
                    findViewById<TextView>(R.id.vTvAnchorName).text = response.nickname
                    findViewById<TextView>(R.id.vTvCost).text =
                        response.revenue_amount
                    findViewById<TextView>(R.id.vTvConnectNum).text =
                        response.mike_num
                    findViewById<TextView>(R.id.vTvSeeCount).text =
                        response.visit_num
                    findViewById<TextView>(R.id.vTvCommentNum).text =
                        response.message_num
                    findViewById<TextView>(R.id.vTvCoinNum).text =
                        response.reward_amount
                    findViewById<TextView>(R.id.vTvLiveTime).text =
                        response.live_duration
                    // A null or empty ranking hides the list and shows vTvAnchorNoMoney; otherwise
                    // the list is shown and the rank entries are appended to the adapter.
                    if (response.contribute_rank.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.vRvContributionAnnouncement).visibility =
                            View.GONE
                        findViewById<TextView>(R.id.vTvAnchorNoMoney).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.vRvContributionAnnouncement).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.vTvAnchorNoMoney).visibility = View.GONE
                        (findViewById<RecyclerView>(R.id.vRvContributionAnnouncement).adapter as? ContributionRankAdapter)?.addData(
                            response.contribute_rank) ?: return@requestLiveEndResult
                    }
                } else {
                    //===================观众的结束信息数据处理
                    val userIcon = findViewById<ImageView>(R.id.vIvUserIcon)
                    if (userIcon != null) {
                        val options = RequestOptions()
                        options.dontAnimate()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        options.placeholder(R.drawable.xz_live_shape_circle_default_photo)
                        options.error(R.drawable.xz_live_shape_circle_default_photo)
                        Glide.with(this@LiveEndActivity)
                            .load(response.avatar)
                            .apply(options)
                            .into(userIcon)
                    }
                    // The viewer background is a blurred copy of the same avatar, with its own
                    // default drawable.
                    LiveImageLoader.loadBlurImage(this@LiveEndActivity,
                        response.avatar,
                        findViewById(R.id.vIvUserBg),
                        R.drawable.xz_live_shape_default_photo)
                    findViewById<TextView>(R.id.vTvUserName).text = response.nickname
                    // is_follow decides both the label and the background; the follow listener
                    // below applies the same mapping after each toggle.
                    findViewById<TextView>(R.id.vTvUserCareStatus).text =
                        LiveSdk.application.resources.getString(
                            if (response.is_follow) R.string.xz_live_already_care else R.string.xz_live_care)
                    findViewById<TextView>(R.id.vTvUserCareStatus).setBackgroundResource(
                        if (response.is_follow) R.drawable.xz_live_shape_white_stoke_20dp else R.drawable.xz_live_shape_ff6183_20dp)

                    (findViewById<RecyclerView>(R.id.vRvUserRecommend).adapter as? LiveAnchorAdapter)?.addData(
                        response.recommend_list) ?: return@requestLiveEndResult
                }
            } else {
                showToast(errorMsg)
            }
        }
    }

    override fun initListeners() {
        // Both vTvEnter and vTvUserBack simply close the screen.
        findViewById<TextView>(R.id.vTvEnter)?.setOnClickListener(ClickActionListener {
            finish()
        })
        //===================用户 组件初始化
        findViewById<TextView>(R.id.vTvUserBack)?.setOnClickListener(ClickActionListener {
            finish()
        })
        findViewById<TextView>(R.id.vTvUserMoreLive)?.setOnClickListener(ClickActionListener {
            // A local broadcast with action live_more_live is sent before finishing, so only
            // receivers in this app process get it.
            LocalBroadcastManager.getInstance(this@LiveEndActivity).run {
                sendBroadcast(Intent("live_more_live"))
            }
            finish()
        })
        findViewById<TextView>(R.id.vTvUserCareStatus)?.setOnClickListener(ClickActionListener {
            // Tapping before the end result has loaded does nothing.
            liveEndData?.let {
                showLoading()
                // The request asks for the opposite of the current state, so is_follow = false
                // sends true; on success the returned Boolean is written back into liveEndData so
                // that the next tap toggles from the new value.
                mPresenter.requestLiveUserFollow(!it.is_follow, it.user_id) { response, error ->
                    dismissLoading()
                    if (response != null) {
                        it.is_follow = response
                        findViewById<TextView>(R.id.vTvUserCareStatus).text =
                            LiveSdk.application.resources.getString(
                                if (response) R.string.xz_live_already_care else R.string.xz_live_care)
                        findViewById<TextView>(R.id.vTvUserCareStatus).setBackgroundResource(
                            if (response) R.drawable.xz_live_shape_white_stoke_20dp else R.drawable.xz_live_shape_ff6183_20dp)
                    } else {
                        showToast(error)
                    }
                }
            }
        })
        (findViewById<RecyclerView>(R.id.vRvUserRecommend).adapter as? LiveAnchorAdapter)?.run {
            // If the adapter is not a LiveAnchorAdapter, no item click listener is set.
            itemClickListener = OnItemClickListener { _, position ->
                liveEndData?.recommend_list?.let { mutableList ->
                    showLoading()
                    // position indexes liveEndData.recommend_list, the list that initData gave to
                    // this adapter. The screen finishes only when the callback reports true, and
                    // the loading indicator is dismissed in either case.
                    LiveRoomActivity.startActivity(this@LiveEndActivity, mutableList[position].id) { b ->
                        if (b) {
                            finish()
                        }
                        dismissLoading()
                    }
                }
            }
        }
    }
}
