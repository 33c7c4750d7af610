/*
 * Shows a face analysis report as a list with several item types. initView shows a loading dialog
 * and reads the report id and image URL from the bundle under "intentValueKey". It passes them to
 * the view model along with mRequestReportResult. That callback fills the adapter, registers one
 * delegate per item type, and refreshes the list. onViewReady hides the pay button.
 */
package com.velviria.sysavio.activity

import android.view.View
import androidx.activity.viewModels
import app.base.binding.BaseBindingActivity
import app.ui.adapter.ListDiffer
import com.example.handface_lib.databinding.FaceActivityResultBinding
import com.velviria.sysavio.bean.Analyse
import com.velviria.sysavio.bean.Outline
import com.velviria.sysavio.bean.PersonalInfo
import com.velviria.sysavio.bean.SummaryAnalysis
import sysavio.ui.ContentDelegate
import sysavio.ui.FaceHeaderDelegate
import sysavio.ui.OutlineDelegate
import sysavio.ui.ScoreDelegate
import com.velviria.sysavio.listener.FaceResultClickListener
import com.velviria.sysavio.viewModel.FaceResultViewModel
import app.constellation.util.DialogManager
import app.util2.CommonUtils

class FaceResultActivity : BaseBindingActivity<FaceActivityResultBinding>() {

    private val viewModel by viewModels<FaceResultViewModel>()

    private val adapter = ListDiffer()

    /**
     * Expects the header at index 0, the outline at 1 and the summary at 2, followed by the
     * analysis items. Each optional delegate is registered only if its type sits at that exact
     * index. For example, [PersonalInfo, Analyse, Analyse] registers the header and content
     * delegates but no outline or score delegate. A null or empty result leaves the adapter
     * untouched.
     */
    private val mRequestReportResult: (List<Any>?) -> Unit = {
        if (!it.isNullOrEmpty()) {
            // The items are assigned before the delegates are registered, and the full refresh at
            // the end rebinds them once every type has a delegate.
            adapter.items = it
            // 注册界面顶部的基础信息布局
            if (it[0] is PersonalInfo) {
                adapter.register(PersonalInfo::class.java as Class<Any>, FaceHeaderDelegate(this))
            }
            // 注册轮廓布局
            if (it.size > 1 && it[1] is Outline) {
                adapter.register(Outline::class.java as Class<Any>, OutlineDelegate(this))
            }
            // 注册总结评分布局
            if (it.size > 2 && it[2] is SummaryAnalysis) {
                adapter.register(SummaryAnalysis::class.java as Class<Any>, ScoreDelegate(this))
            }
            // 注册各部位解析内容布局
            adapter.register(Analyse::class.java as Class<Any>, ContentDelegate(this) { })
            adapter.notifyDataSetChanged()
        }
    }

    override fun createViewBinding(): FaceActivityResultBinding {
        return FaceActivityResultBinding.inflate(layoutInflater)
    }

    override fun onViewReady() {
        viewBinding.vTvPay.visibility = View.GONE
    }

    override fun initView() {
        DialogManager.INSTANCE.show(this)
        viewBinding.vTvPay.setOnClickListener(FaceResultClickListener)

        CommonUtils.applyStatusBarTint(this, 0)

        val extras = intent.getBundleExtra("intentValueKey")
        // A missing bundle or key falls back to an empty string, so the request always gets
        // non-null ids.
        val faceResultId = extras?.getString("faceReportId", "") ?: ""
        val faceImageUrl = extras?.getString("faceImageUrl", "") ?: ""

        // 请求相关的结果
        viewModel.requestReport(
            faceResultId, faceImageUrl, mRequestReportResult, this
        )

        // The list binds through the same adapter instance that the result callback fills, so no
        // later adapter swap is needed.
        viewBinding.vRvFaceResult.adapter = adapter

    }


}
