/*
 * Shows a bottom sheet of gifts split into pages of eight, each page a four-column grid inside a
 * ViewPager2, with a page indicator kept in step by a page-change callback. The selection lives on
 * the dialog in selectedGift and selectedIndex, and each page bind reads selectedIndex to decide
 * which cell, if any, is marked. The send, close and recharge buttons each dismiss the sheet
 * first. Send then hands selectedGift to onGiftSelected, and recharge calls onRechargeClick.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.live.adapter.LiveGiftAdapter
import app.live.pay.ClickActionListener
import java.math.BigDecimal
import live.dialog.GiftPageListener
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveGiftData
import omg.xingzuo.liba_live.ui.widget.LiveIndicatorView
import ui.recycler.adapter.RainAdapter
import ui.recycler.adapter.RainViewHolder

/**
 * The order of mGiftList fixes each gift's page and slot. rechargeAmount is only used for the
 * recharge label.
 */
class LiveGiftDialog(

    private val activity: Activity,
    private val rechargeAmount: Double,
    private val mGiftList: List<LiveGiftData>,
    private val onRechargeClick: (() -> Unit)?,
    private val onGiftSelected: ((LiveGiftData) -> Unit)?,

    ) : com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.LiveTransparentBottomSheetDialog) {

    /**
     * 选中礼物实体
     */
    @JvmField
    var selectedGift: LiveGiftData? = null

    /**
     * 选中的 index
     */
    @JvmField
    var selectedIndex = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.xz_live_dialog_gift)
        // The recharge label rounds rechargeAmount half-up to two places and then prints it as a
        // Double, so trailing zeros are dropped: 5.5 shows as "5.5" and 3 as "3.0", not "5.50" or
        // "3.00".
        super.onCreate(savedInstanceState)
        // 填充金额
        findViewById<TextView>(R.id.vTvRecharge)?.text = LiveSdk.application
            .getString(R.string.xz_live_gift_recharge, BigDecimal(rechargeAmount).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString())
        // 计算页数
        val giftPageCount = if (mGiftList.size % 8 > 0) (mGiftList.size / 8 + 1) else (mGiftList.size / 8)
        // 生成每页数据列表
        val pageDataList = mutableListOf<List<LiveGiftData>?>()
        // The page count is the gift count divided by 8, rounded up. For example, 17 gifts give
        // two full pages plus a third page holding only gift 16. An empty list gives no pages.
        for (page in 0 until giftPageCount) {
            val listTemp = mutableListOf<LiveGiftData>()
            for (index in 0 until 8) {
                // Only the last page can produce a giftIndex past the end of the list, and the
                // size check leaves that page short.
                val giftIndex = page * 8 + index
                // 判断是否加入数据
                if (mGiftList.size > giftIndex) {
                    listTemp.add(mGiftList[giftIndex])
                }
            }
            pageDataList.add(listTemp)
        }
        // 默认选中第一个
        if (mGiftList.isNotEmpty()) {
            // selectedIndex already starts at 0, so both fields point at the first gift. With no
            // gifts, selectedGift stays null and Send only closes the sheet.
            selectedGift = mGiftList[0]
        }
        // 初始化「礼物 ViewPager」
        findViewById<ViewPager2>(R.id.vVpGift)?.adapter = GiftPageAdapter(pageDataList)

        // 生成 Indicator
        findViewById<LiveIndicatorView>(R.id.vLiveIndicatorView)?.setTotalCount(pageDataList.size)
        // 监听指示器切换
        findViewById<ViewPager2>(R.id.vVpGift)?.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The position is the page number, which matches the indicator count set from
                // pageDataList.size.
                override fun onPageSelected(position: Int) {
                    //这个回调方法用于获得page切换后的位置
                    this@LiveGiftDialog.findViewById<LiveIndicatorView>(R.id.vLiveIndicatorView)?.setSelectPosition(position)
                }

            })
        }
        // 关闭按钮
        findViewById<ImageView>(R.id.vIvClose)?.setOnClickListener(ClickActionListener {
            this.dismiss()
        })
        // 发送按钮
        findViewById<TextView>(R.id.vTvSend)?.setOnClickListener(ClickActionListener {
            // 关闭弹框
            this.dismiss()
            // 发送礼物
            selectedGift?.let { render -> onGiftSelected?.let { it(render) } }
        })
        // 充值按钮
        findViewById<TextView>(R.id.vTvRecharge)?.setOnClickListener(ClickActionListener {
            this.dismiss()
            // The sheet is dismissed before the callback runs.
            onRechargeClick?.invoke()
        })
    }

    /**
     * One page of up to 8 gifts in a 4-column grid.
     */
    inner class GiftPageAdapter(pages: List<List<LiveGiftData>?>) : RainAdapter<Any?>(activity, pages) {
        @JvmField
        val dialog = this@LiveGiftDialog

        override fun getItemLayout(viewType: Int): Int = R.layout.xz_live_adapter_gift

        /**
         * Each page item is a list of up to eight gifts, and only the page containing
         * selectedIndex gets a marked cell. For example, with selectedIndex 10, page 1 marks its
         * cell 2 (10 % 8) and every other page passes -1. Clicks go to a GiftPageListener built
         * from the page list, this adapter, the holder and the page position.
         */
        override fun convert(holder: RainViewHolder?, data: Any?, position: Int) {
            val list = data as List<LiveGiftData>? ?: return
            // 初始化「礼物 Recycler」
            holder?.findChildView<RecyclerView>(R.id.vRvGift)?.apply {
                // A new four-column layout manager and a new LiveGiftAdapter are created on each
                // bind, so a rebound page reflects the current selectedIndex.
                layoutManager = GridLayoutManager(activity, 4)
            }
            // 选中判断
            val selectIndexTemp = if (selectedIndex / 8 == position) (selectedIndex % 8) else -1
            // 初始化「礼物 Adapter」
            val giftAdapter = LiveGiftAdapter(activity, list, selectIndexTemp)
            // 绑定「礼物 Adapter」
            holder?.findChildView<RecyclerView>(R.id.vRvGift)?.adapter = giftAdapter
            // 礼物 Adapter 的「单击」回调
            giftAdapter.itemClickListener = GiftPageListener(list, this, holder, position)
        }
    }
}
