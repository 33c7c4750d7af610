/*
 * Shows a birth-chart reading for a passed record, or for the logged-in user when none is passed,
 * and lets the user share it as a poster. The base activity calls initView, initListener and
 * initData, and the last of these asks the presenter to load the chart. The presenter reports back
 * through showChart or showAstrolabeError, which toggle the error panel. An app-wide view model
 * event and a router service's VIP state both trigger a reload or refresh of the same screen, and
 * recordData is the state every path reads and rewrites.
 */
package omg.xingzuo.liba_core.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.brivirel.liba_arouter_service.RouterMainService
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean
import com.brivirel.liba_arouter_service.bean.RecordData

import app.presenter.view.AstrolabeChartView
import app.constellation.RecordManager
import app.ui.base.BaseMvpActivity
import app.constellation.util.AnimationListener
import app.constellation.util.EventReporter
import app.constellation.util.ImageSaver
import app.constellation.util.AppInfoKt
import app.util2.CommonUtils
import app.login.LoginMsgHandler
import ui.main.page.view.MainPageView
import lib.core.util.ViewClickListener

import java.util.Calendar

import kotlinx.android.synthetic.main.constellation_activity_interpretation_chart.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.constellation2.ConstellationApp
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AstrolabeBean
import omg.xingzuo.liba_core.mvp.contract.InterpretationChartContract
import omg.xingzuo.liba_core.mvp.presenter.InterpretationChartPresenter

/**
 * Acts as both the MVP view for InterpretationChartPresenter and the chart view callback target;
 * createView returns this instance to the base class.
 */
class InterpretationChartActivity : BaseMvpActivity<InterpretationChartActivity, InterpretationChartContract.Presenter>(),
    AstrolabeChartView {
    /**
     * Null means the chart belongs to the current user; it is replaced with a freshly built user
     * record when the app-wide event fires.
     */
    private var recordData: RecordData? = null
    /**
     * Decides the guide text and the action sent to the main screen; it starts false and is set
     * only by the registration-time check in initView.
     */
    private var isNewUser:Boolean = false
    private var isFirstLaunch = false

    private fun setShareText(){
        var shareDesp = ConstellationApp.getInstance().resources.getString(R.string.base_share_my_read)
        vCommonUserView.setShareContent(true, shareDesp)
        vCommonUserView.updateVisibility()
    }

    override fun initView() {
        // API 23 and later use the getColor overload that takes a theme, passed as null here;
        // older versions fall back to the single-argument call.
        CommonUtils.applyStatusBarTint(
                this,
                if (Build.VERSION.SDK_INT >= 23) ConstellationApp.getInstance().resources.getColor(
                        R.color.oms_mmc_transparent_background,
                        null
                ) else ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent_background)
        )
        topBar.setVisible(false)
        isFirstLaunch = intent.getBooleanExtra("is_first", false)
        // On a first launch the guide bar is shown and the share text is not set up.
        if (isFirstLaunch) {
            vLlGuide.visibility = View.VISIBLE
        } else {
            vLlGuide.visibility = View.GONE
            setShareText()
        }
        // Reads the record back through getSerializableExtra, matching the key written by start; a
        // missing extra leaves recordData null.
        recordData =
            intent.getSerializableExtra("record_data") as RecordData?
        recordData?.let {
            vTvTitle.text = getString(R.string.constellation_format_reading, it.name)
        } ?: kotlin.run {
            //登录过的
            val userInfo = LoginMsgHandler.getMsgHandler().userInfo
            userInfo?.let {
                vTvTitle.text = getString(R.string.constellation_format_reading, it.nickName)
            }
        }

        //2020年6月1日之后注册的为新用户
        LoginMsgHandler.getMsgHandler().userInfo?.let {
            // Calendar.set changes only the year, month (zero-based) and day, so the current time
            // of day is kept. timeInMillis / 1000 turns the cutoff into seconds, which suggests
            // registerTime is stored in seconds.
            val validTime = Calendar.getInstance().apply {
                set(2020, 5, 1)
            }
            it.registerTime?.let { time ->
                if (time > (validTime.timeInMillis / 1000)) {
                    isNewUser = true
                }
            }
        }
        val isHuaWeiModel = AppInfoKt.isHuawei()
        // This device check runs after the registration check, so it always overrides it and
        // forces the fortune guide.
        if (isHuaWeiModel) {
            isNewUser = false
        }
        vTvGuide.text =
            if (isNewUser) getString(R.string.constellation_interpretation_chart_guide_cesuan) else getString(
                R.string.constellation_interpretation_chart_guide_fortune
            )

        // Captures the layout once before any chart data arrives; showChart captures it again
        // after loading.
        presenter?.captureChart(vLlMain)

        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "is_go_to_guide_create_xingpan", true)


        //广告位
        val isNetOk = CommonUtils.loadOnlineImage(
            this,
            vIvAd,
            "xz_xpjdxq_res",
            "",
            0,
            null,
            "",
            ""
        )
        // loadOnlineImage reports whether it could load, and the ad frame is shown only when it
        // returns true.
        val visibilityOfAd = if (isNetOk) View.VISIBLE else View.GONE
        vDflAd.visibility = visibilityOfAd
    }

    override fun createPresenter(): InterpretationChartContract.Presenter? {
        return InterpretationChartPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_interpretation_chart
    }

    override fun createView(): InterpretationChartActivity {
        return this
    }

    override fun initData() {
        presenter?.loadChart(recordData)
    }

    override fun initListener() {
        // The application is used as the ViewModelStoreOwner, so this MainPageView instance is
        // shared app-wide rather than scoped to this activity.
        val appOwner = applicationContext as ConstellationApp
        val app = application
            ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        val viewModel = ViewModelProvider(
            appOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(app)
        ).get(MainPageView::class.java)
        viewModel.liveEvent.observe(this, Observer {
           // Runs in lifecycleScope, so the delayed reload is cancelled if the activity is
           // destroyed during the 1.5-second wait.
           lifecycleScope.launch {
               showLoading(null)
               delay(1500L)
               // Replaces any record passed in the intent with the current user's record. Retry
               // and sharing then use it too.
               recordData = RecordManager.instance.buildCurrentUserRecord()
               recordData?.let {
                   vTvTitle.text = getString(R.string.constellation_format_reading, it.name)
                   presenter?.loadChart(it)
               }
               setShareText()
               dismissLoading()
           }
        })
        // navigation() returns an untyped object, so the type check guards the cast; if the route
        // yields something else, VIP updates are not observed.
        val service = ARouter.getInstance().build("/tarot_main/moduleMain").navigation()
        if (service is RouterMainService) {
            val dataView = service.createMainView(this)
            dataView?.vipState?.observe(this, Observer {
                (presenter as InterpretationChartPresenter?)?.bottomAdapter?.loadEvsaLixItems()
                setShareText()
            })
        }
        vIvBack.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                finish()
            }
        })
        vIvShare.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                sharePoster()
            }
        })
        vTvRetry.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                // Retries with the same recordData, which may be null and then means the current
                // user.
                presenter?.loadChart(recordData)
            }
        })
        vLlGuide.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                val action:String
                if (isNewUser) {
                    EventReporter.INSTANCE.reportClick("v112_login_more：登录流程-查看更多测算分析", null)
                    action = "key_main_action_cesuan"
                } else {
                    EventReporter.INSTANCE.reportClick("v112_login_jinri：登录流程-查看今日免费运势", null)
                    action = "key_main_action_yunshi"
                }
                // The main screen receives the chosen action under key_main_action, and this
                // screen finishes so back navigation skips it.
                val intentToMainActivity = Intent(this@InterpretationChartActivity, ConstellationMainActivity::class.java).apply {
                    putExtra("key_main_action", action)
                }
                startActivity(intentToMainActivity)
                finish()
            }
        })

        vNslInterpretationChart.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY - oldScrollY > 0) {
                showAnim(vLlBottom)
            }
        })

        vCommonUserView.setShareClickListener {
            sharePoster()
        }
    }

    override fun showChart(chartBean: InterpretationChartBean) {
        // Re-captures the now-filled layout for the presenter and hides the error panel that
        // showAstrolabeError reveals.
        presenter?.captureChart(vLlMain)
        vFlNoError.visibility = View.GONE
    }

    override fun showNoData() {

    }

    override fun showAstrolabeError(errorMsg: String?) {
        vFlNoError.visibility = View.VISIBLE
    }

    override fun showAstrolabe(chartBean: AstrolabeBean) {

    }

    private fun sharePoster() {
        // Captures the scroll view content to a file. onStart and onFinish bracket the work with
        // the loading dialog, and onError shows the message as a toast.
        ImageSaver.instance.captureAndSave(this, vNslInterpretationChart,
            null, object : ImageSaver.SaveImageListener {
                override fun onError(message: String) {
                    showToast(message)
                }

                override fun onSuccess(filePath: String) {
                    // Falls back to the current user's record when the screen was opened without
                    // one.
                    val toShareRecordData = recordData ?: RecordManager.instance.buildCurrentUserRecord()
                    NiceCreatePosterActivity.Companion.launch(
                        "share_source:星盘解读",
                        this@InterpretationChartActivity, filePath, 1, toShareRecordData, null)
                }

                override fun onFinish() {
                    dismissLoading()
                }

                override fun onStart() {
                    showLoading(null)
                }

            }, "xingzuo_shot")
    }

    /**
     * Kept as a field so repeated scroll events can tell whether a fade is already running.
     */
    private var alphaAnimator: ValueAnimator? = null
    /**
     * Becomes true after the first fade completes, after which scrolling no longer touches the
     * bottom bar.
     */
    private var animationFinished = false
    fun showAnim(view: View) {
        if (animationFinished) {
            //动画执行完，就不控制按钮的显示隐藏了
            return
        }
        //动画正在执行或按钮已完全显示时，直接返回
        if (alphaAnimator?.let { it.isRunning || view.alpha == 1.0f } == true) {
            return
        }
        alphaAnimator = ValueAnimator.ofFloat(
            0.0f,
            1.0f
        ).apply {
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                view.alpha = animatedValue
            }
            duration = 500L
            addListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    animationFinished = true
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {
                    // The view is made visible only when the fade starts, with its alpha driven
                    // from 0 to 1 over 500 ms.
                    view.visibility = View.VISIBLE
                }
            })
        }
        alphaAnimator?.start()
    }

    companion object {
        /**
         * Wraps the record with copyRecordWithoutBeans before putting it in the intent. If
         * activity is null, nothing is started.
         */
        fun start(activity: Activity?, recordData: RecordData?, isFirstLaunch: Boolean) {
            val intent = Intent(activity, InterpretationChartActivity::class.java).apply {
                putExtra("is_first", isFirstLaunch)
                putExtra("record_data", RecordManager.instance.copyRecordWithoutBeans(recordData))
            }
            activity?.startActivity(intent)
        }
    }
}
