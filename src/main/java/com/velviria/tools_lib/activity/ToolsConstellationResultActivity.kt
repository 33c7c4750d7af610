/*
 * Shows a compatibility result for two constellations passed in the intent. initView resolves both
 * ids through ConstellationFactory, sets icons and names, and stores two zero-padded position
 * codes and a gender on the view model. onViewReady then calls requestResult, and its callback
 * fills the list and the subtitle.
 */
package com.velviria.tools_lib.activity

import androidx.activity.viewModels
import app.constellation.databinding.ConstellationResultBinding as ToolsActivityToolsConstellationResultBinding
import app.util2.CommonUtils
import app.constellation.lifetree.ConstellationContentDelegate
import com.velviria.tools_lib.bean.ConstellationItemResult
import com.velviria.tools_lib.bean.ToolsConstellationBean
import com.velviria.tools_lib.model.ConstellationResuleViewModel
import app.util.ConstellationFactory
import app.base.binding.BaseBindingActivity
import app.ui.adapter.ListDiffer

class ToolsConstellationResultActivity : BaseBindingActivity<ToolsActivityToolsConstellationResultBinding>() {

    private val mViewModel by viewModels<ConstellationResuleViewModel>()
    private val adapter = ListDiffer()

    override fun initView() {
        CommonUtils.applyStatusBarTint(this, 0)
        activity?.let {
            // The adapter is registered and attached to resultList only when activity is non-null;
            // otherwise the list gets no adapter.
            adapter.register(ConstellationItemResult::class.java as Class<Any>, ConstellationContentDelegate(it))
            viewBinding.resultList.adapter = adapter
        }

        // A missing extra yields 0, which is passed to getConstellation unchanged.
        val constellationYouResID: Int =
            intent.getIntExtra("constellationYou", 0)
        val constellationYou: ToolsConstellationBean =
            ConstellationFactory.getConstellation(constellationYouResID)

        val constellationOtherResID: Int = intent.getIntExtra("constellationOther", 0)
        val constellationOther =
            ConstellationFactory.getConstellation(constellationOtherResID)

        // 编号不足两位时在前面补 0
        mViewModel.secondCode = if (constellationOther.position < 10) {
            "0${constellationOther.position}"
        } else {
            constellationOther.position.toString()
        }

        // Position 3 gives "03" and 11 gives "11"; the user's own sign becomes firstCode and the
        // other sign secondCode.
        mViewModel.firstCode = if (constellationYou.position < 10) {
            "0${constellationYou.position}"
        } else {
            constellationYou.position.toString()
        }

        // A missing or null gender extra falls back to "male".
        mViewModel.gender = intent.getStringExtra("constellationGender") ?: "male"

        // The user's sign goes to rightIcon and descriptionText, the other sign to leftIcon and
        // titleText.
        viewBinding.rightIcon.setImageResource(constellationYou.image)
        viewBinding.leftIcon.setImageResource(constellationOther.image)

        viewBinding.descriptionText.text = constellationYou.name
        viewBinding.titleText.text = constellationOther.name
    }

    override fun onViewReady() {
        mViewModel.requestResult { list: ArrayList<ConstellationItemResult>?, result: ConstellationItemResult? ->
            ListDiffer.updateItems(adapter, list ?: arrayListOf<ConstellationItemResult>(), null, 2)
            adapter.notifyDataSetChanged().let {
                // The subtitle is dec with every "分" removed, so "85分" shows as "85"; a null
                // result or dec gives empty text.
                viewBinding.subtitleText.text = result?.dec?.replace("分", "") ?: ""
            }
        }
    }

    override fun createViewBinding(): ToolsActivityToolsConstellationResultBinding {
        return ToolsActivityToolsConstellationResultBinding.inflate(layoutInflater)
    }
}
