/*
 * Shows a palmistry result screen: a hand photo with a drawn overlay, a status line and a list of
 * report sections. initView stores two bundle strings in the shared UploadStateViewModel, and
 * onViewReady uses that view model to request the report detail, passing resultCallback, which
 * fills the image, overlay and list. The list adapter maps three bean classes to holders whose
 * click lambdas go to the login or VIP pages through RouterMainService. Login and VIP changes
 * observed from that service redraw the list and the user view.
 */
package com.velviria.sysavio.activity

import android.graphics.Bitmap
import app.util2.CommonUtils
import android.graphics.Color
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.constellation2.ConstellationApp
import app.constellation.util.DialogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.handface_lib.R
import x.sysavio.ui.HandActivityResultBinding
import com.velviria.sysavio.bean.PalmistryReportBean
import com.velviria.sysavio.bean.ReportResultNewBean
import sysavio.ui.FingerAnalysisHolder
import sysavio.ui.PalmPrintsHolder
import com.velviria.sysavio.holder.ReportHolder
import app.ui.upload.UploadStateViewModel
import com.velviria.sysavio.viewModel.requestReportDetail
import app.login.LoginMsgHandler
import com.tencent.mmkv.MMKV
import com.brivirel.liba_arouter_service.RouterMainService
import common.util.log.LogUtil
import app.base.binding.BaseBindingActivity
import app.ui.adapter.ListDiffer
import app.ui.binding.BindingConfig
import media.image.ImageLoader
import media.image.SaveImageListener

// 手相占卜结果
class HandResultActivity : BaseBindingActivity<ViewBinding>() {
    val viewModel by viewModels<UploadStateViewModel>()
    val adapter = ListDiffer()

    override fun initView() {
        CommonUtils.applyStatusBarTint(this, 0)

        val appCompatImageView = binding<HandActivityResultBinding>().handImage
        // 设置圆角角度
        val cornerRadius = 85f

        // 调用工具类方法
        CommonUtils.setRoundCorners(appCompatImageView, cornerRadius)

        // A missing bundle or key leaves both view model fields as empty strings, because
        // getString falls back to the given default and the Elvis operator covers a null bundle.
        val bundleExtra = intent.getBundleExtra("intentValueKey")
        // 保存报告信息
        viewModel.faceImagePath = bundleExtra?.getString("handReportId", "") ?: ""
        viewModel.faceImageUrl = bundleExtra?.getString("handReportName", "") ?: ""
        initUserView()
    }

    /**
     * The activity is declared over plain ViewBinding, so every view access below goes through
     * binding<HandActivityResultBinding>().
     */
    override fun createViewBinding(): ViewBinding = HandActivityResultBinding.inflate(layoutInflater)

    override fun getBindingConfig() = BindingConfig(viewModel, null, null, 6)

    override fun onViewReady() {
        DialogManager.INSTANCE.show(this)
        // 请求手相报告详情
        viewModel.launch { viewModel.requestReportDetail(resultCallback, this@HandResultActivity) }
        binding<HandActivityResultBinding>().resultList.adapter = adapter
        adapter.run {
            // Each registration keys a bean class to the holder that renders it; the cast to
            // Class<Any> lets these typed classes go into the untyped adapter.
            register(PalmistryReportBean::class.java as Class<Any>,
                ReportHolder(this@HandResultActivity) {
                    (ARouter.getInstance().build("/tarot_main/moduleMain")
                        .navigation() as? RouterMainService)?.openLogin(this@HandResultActivity)

                })
            register(PalmistryReportBean.ShouXiangBean::class.java as Class<Any>,
            FingerAnalysisHolder(this@HandResultActivity, {
                (ARouter.getInstance().build("/tarot_main/moduleMain")
                    .navigation() as? RouterMainService)?.openLogin(this@HandResultActivity)
            }
            , { (ARouter.getInstance().build("/tarot_main/moduleMain")
                .navigation() as? RouterMainService)?.openVipPage(this@HandResultActivity) } ))
            register(PalmistryReportBean.ZhangWenBean::class.java as Class<Any>,
                PalmPrintsHolder(this@HandResultActivity) {
                    // A user who is not logged in gets the login page, and a logged-in user
                    // without the VIP flag gets the VIP page. A logged-in VIP gets nothing. If
                    // defaultMMKV() returns null, the comparison with true fails, so the VIP page
                    // opens.
                    if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                        if (MMKV.defaultMMKV()?.decodeBool("kv_base_is_vip", false) != true) {
                            (ARouter.getInstance().build("/tarot_main/moduleMain")
                                .navigation() as? RouterMainService)?.openVipPage(this@HandResultActivity)
                        }
                    } else {
                        (ARouter.getInstance().build("/tarot_main/moduleMain")
                                .navigation() as? RouterMainService)?.openLogin(this@HandResultActivity)
                    }
                }
                )

        }

        (ARouter.getInstance().build("/tarot_main/moduleMain")
            .navigation() as? RouterMainService)?.createMainView(this)?.liveEvent?.run {
            // When the service or its liveEvent is null, the ?. chain skips this call and login
            // changes are not observed.
            observe(this@HandResultActivity, ResultObserver(0))
        }
        (ARouter.getInstance().build("/tarot_main/moduleMain")
            .navigation() as? RouterMainService)?.createMainView(this)?.vipState?.run {
            observe(this@HandResultActivity, ResultObserver(1))
        }
    }

    /**
     * A type of 0 marks the liveEvent observer and 1 the vipState observer. Both ignore the
     * emitted value and redraw the list and the user view.
     */
    inner class ResultObserver(val type: Int) : Observer<Int> {
        override fun onChanged(it: Int) {
            when(type) {
                0 -> {
                    LogUtil.debug("hand", "HandResultActivity 收到登录信息！！！！")
                    adapter.notifyDataSetChanged()
                    initUserView()
                }
                1 -> {
                    adapter.notifyDataSetChanged()
                    initUserView()
                }
            }
        }
    }

    // 回调结果
    private val resultCallback = { it: List<Any>, b: ReportResultNewBean? ->
        if (b != null) {
            // Only a non-null report bean updates the image, overlay and status text, while the
            // list items are replaced either way. Clearing the palm and point marks first removes
            // the previous overlay before the new image arrives.
            binding<HandActivityResultBinding>().palmistryView.run {
                palmBeans.clear()
                pointBeans.clear()
                invalidate()
            }
            ImageLoader.Holder.INSTANCE.loadBitmap(
                this@HandResultActivity,
                b?.data?.imgUrl ?: "",
                object : SaveImageListener {
                    override fun onSuccess(bitmap: Bitmap?) {
                        bitmap?.run {
                            binding<HandActivityResultBinding>().handImage.setImageBitmap(bitmap)
                            binding<HandActivityResultBinding>().palmistryView.run {
                                // The overlay is sized from the image view's current width and
                                // height, and it runs only after the bitmap has been set on that
                                // view.
                                loadReport(
                                    binding<HandActivityResultBinding>().handImage.getWidth(),
                                    binding<HandActivityResultBinding>().handImage.getHeight(),
                                    b
                                )
                                if (rotateEnabled) {
                                    startRotate()
                                }
                            }
                        }
                    }

                    // On failure the image is not changed and the overlay stays empty, since it
                    // was cleared before loading.
                    override fun onFail() {

                    }
                }
            )
            // The same literal is inserted into the alert text and then passed to setTextColorSpan
            // along with the colour.
            val str = String.format(resources.getString(R.string.handResultAlert), "353758")
            binding<HandActivityResultBinding>().statusText.text = str
            binding<HandActivityResultBinding>().statusText.setTextColorSpan(Color.parseColor("#FF6183"), "353758")
        }
        adapter.items = it
        adapter.notifyDataSetChanged()
    }

    /**
     * This is called from initView and after every ResultObserver change, so the user view's
     * sample text and visibility are refreshed after login and VIP changes.
     */
    private fun initUserView() {
        binding<HandActivityResultBinding>().commonUserView.setExampleContent(
            ConstellationApp.getInstance().resources.getString(R.string.hand_get_free_report)
        )
        binding<HandActivityResultBinding>().commonUserView.updateVisibility()
    }
}
