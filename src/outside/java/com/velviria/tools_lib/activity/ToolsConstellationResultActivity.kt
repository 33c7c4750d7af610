package com.velviria.tools_lib.activity

import androidx.activity.viewModels
import com.example.tools_lib.databinding.ToolsActivityToolsConstellationResultBinding
import app.constellation.lifetree.ConstellationContentDelegate
import com.velviria.tools_lib.bean.ConstellationItemResult
import com.velviria.tools_lib.bean.ToolsConstellationBean
import com.velviria.tools_lib.model.ConstellationResuleViewModel
import app.util.ConstellationFactory
import app.base.binding.BaseBindingActivity
import app.ui.adapter.ListDiffer

/**
 * Shows how the "constellationYou" and "constellationOther" signs match, using the two-digit codes
 * and gender it stores on the view model.
 */
class ToolsConstellationResultActivity : BaseBindingActivity<ToolsActivityToolsConstellationResultBinding>() {

    private val mViewModel by viewModels<ConstellationResuleViewModel>()
    private val adapter = ListDiffer()

    override fun initView() {
        z.o.a.Z0(this, 0)
        activity?.let {
            // The item delegate is registered and the adapter attached only when activity is
            // non-null. Otherwise the list has no adapter.
            adapter.register(ConstellationItemResult::class.java, ConstellationContentDelegate(it))
            viewBinding.vRvConstellationResult.adapter = adapter
        }

        val constellationYouResID: Int =
            z.o.a.O(this, "constellationYou", 0)
        val constellationYou: ToolsConstellationBean =
            ConstellationFactory.getConstellation(constellationYouResID)

        val constellationOtherResID: Int = z.o.a.O(this, "constellationOther", 0)
        val constellationOther =
            ConstellationFactory.getConstellation(constellationOtherResID)

        // 编号不足两位时在前面补 0
        mViewModel.secondCode = if (constellationOther.position < 10) {
            "0${constellationOther.position}"
        } else {
            constellationOther.position.toString()
        }

        // Uses the same two-digit rule as secondCode. For example, position 3 gives "03" and 12
        // gives "12".
        mViewModel.firstCode = if (constellationYou.position < 10) {
            "0${constellationYou.position}"
        } else {
            constellationYou.position.toString()
        }

        mViewModel.gender = z.o.a.O(this, "constellationGender", "male")

        // The user's sign image goes in the right icon and the other sign's image in the left.
        viewBinding.rightIcon.setImageResource(constellationYou.image)
        viewBinding.leftIcon.setImageResource(constellationOther.image)

        viewBinding.vTvYouConstellationName.text = constellationYou.name
        viewBinding.vTvOtherConstellationName.text = constellationOther.name
    }

    override fun setData() {
        mViewModel.requestResult { list: List<ConstellationItemResult>, result: ConstellationItemResult? ->
            adapter.applyDiff(list)
            adapter.notifyDataSetChanged().let {
                // Removes every "分" so only the number is shown. For example, "85分" becomes "85".
                // A null result or dec gives an empty string.
                viewBinding.vTvScore.text = result?.dec?.replace("分", "") ?: ""
            }
        }
    }

    override fun createViewBinding(): ToolsActivityToolsConstellationResultBinding {
        return ToolsActivityToolsConstellationResultBinding.inflate(layoutInflater)
    }
}
