/*
 * Lets the user pick their own sign and a partner's sign from a twelve-item list, then opens the
 * result screen with both picks. The view model holds the two picks in selfConstellation and
 * partnerConstellation, and isFirstLiveData decides which one a list tap fills. The send button
 * shows only while both picks have a position of 0 or more, and switching or clearing a side hides
 * it again.
 */
package com.velviria.tools_lib.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import app.model.lifetree.ConstellationViewModel
import app.util.ConstellationFactory
import app.constellation.databinding.ConstellationBinding as ToolsActivityConstellationBinding
import app.base.binding.BaseBindingActivity
import app.ui.binding.BindingConfig
import com.velviria.tools_lib.adapter.ToolsConstellationRcAdapter
import com.velviria.tools_lib.bean.ToolsConstellationBean
import app.util2.CommonUtils

/**
 * 计算缘分星座
 */
class ConstellationActivity : BaseBindingActivity<ToolsActivityConstellationBinding>() {

    private val viewModel: ConstellationViewModel by viewModels()

    /**
     * Created on first use, so initView and onViewReady share one instance that holds both the
     * items and the click callback.
     */
    private val adapter: ToolsConstellationRcAdapter by lazy {
        ToolsConstellationRcAdapter()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewReady() {
        // 十二星座，按 0 - 11 依次取出
        val listData: ArrayList<ToolsConstellationBean> = arrayListOf(
            ConstellationFactory.getConstellation(0),
            ConstellationFactory.getConstellation(1),
            ConstellationFactory.getConstellation(2),
            ConstellationFactory.getConstellation(3),
            ConstellationFactory.getConstellation(4),
            ConstellationFactory.getConstellation(5),
            ConstellationFactory.getConstellation(6),
            ConstellationFactory.getConstellation(7),
            ConstellationFactory.getConstellation(8),
            ConstellationFactory.getConstellation(9),
            ConstellationFactory.getConstellation(10),
            ConstellationFactory.getConstellation(11)
        )
        adapter.items = listData
        // -1 matches no row, so the list starts with nothing highlighted.
        adapter.selectedPosition = -1
        adapter.notifyDataSetChanged()
    }

    override fun createViewBinding(): ToolsActivityConstellationBinding =
        ToolsActivityConstellationBinding.inflate(layoutInflater)

    override fun getBindingConfig(): BindingConfig = BindingConfig(viewModel, null, null, 6)

    // true：选择自己的星座；false：选择对方的星座
    private var isFirstLiveData = true
    override fun initView() {
        CommonUtils.applyStatusBarTint(this, Color.TRANSPARENT)
        viewBinding.recyclerView.setAdapter(adapter)

        adapter.clickListener = mClick

        // Clears only the side being chosen and leaves the other pick as it is.
        viewBinding.rightIcon.setOnClickListener {
            if (isFirstLiveData) {
                viewModel.selfConstellation.value = null
            } else {
                viewModel.partnerConstellation.value = null
            }
            viewBinding.sendButton.visibility = View.GONE
        }
        viewBinding.leftIcon.setOnClickListener {
            // Switches which side the next tap fills; the button stays hidden until a tap checks
            // both picks again.
            isFirstLiveData = !isFirstLiveData
            viewBinding.sendButton.visibility = View.GONE
        }
        viewBinding.sendButton.setOnClickListener {
            // 跳转到 结果页
            startActivity(Intent(this, ToolsConstellationResultActivity::class.java)
                .putExtra("constellationYou", viewModel.selfConstellation.value?.position ?: -1)
                .putExtra("constellationOther", viewModel.partnerConstellation.value?.position ?: -1)
                .putExtra("constellationGender", viewModel.gender))
        }
    }

    /**
     * Stores the tapped item on the active side, then checks both sides: with self at 4 and
     * partner unset (-1) the button stays gone, and once partner gets 9 it shows.
     */
    var mClick: (View, Int) -> Unit = { view, position ->
        (if (isFirstLiveData) viewModel.selfConstellation else viewModel.partnerConstellation).value =
            adapter.getItem(position)
        // The result needs both signs: the send button shows once both sides hold a picked one.
        val picked = listOf(viewModel.selfConstellation, viewModel.partnerConstellation).all { (it.value?.position ?: -1) >= 0 }
        viewBinding.sendButton.visibility = if (picked) View.VISIBLE else View.GONE
    }

}
