/*
 * Shows the current user's astrolabe chart and leads on to its interpretation page. The record
 * comes from RecordManager and is loaded through the presenter from initListener, the retry view,
 * an edit-success local broadcast, onNewIntent and a record returned to onActivityResult. The
 * presenter answers through showAstrolabe or showNoData. pollingJob holds a delayed auto-open of
 * the interpretation page and is cancelled in onStop and by each click handler, so a pending job
 * cannot open the page a second time.
 */
package omg.xingzuo.liba_core.ui.activity

import app.login.LoginMsgHandler
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.constellation2.ConstellationApp
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import app.presenter.view.AstrolabeChartView
import app.constellation.RecordManager
import com.talvavan.pay.PayActivity
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean
import com.brivirel.liba_arouter_service.bean.RecordData
import kotlinx.android.synthetic.main.constellation_activity_create_astrolabe.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.AnalyticsHelper
import lib.core.util.ViewClickListener
import sdk.core.web.PayActivityProvider
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AstrolabeBean
import omg.xingzuo.liba_core.mvp.contract.InterpretationChartContract
import omg.xingzuo.liba_core.mvp.presenter.InterpretationChartPresenter
import app.util2.CommonUtils

class CreateAstrolabeActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(), AstrolabeChartView, PayActivityProvider {

    /**
     * Null when RecordManager has no current user record; every load site checks it first, so then
     * no chart is requested.
     */
    private var recordData: RecordData? = null

    private var pollingJob: Job? = null

    /**
     * Registered in initData and unregistered in onDestroy, so an edit made on another screen
     * while this one is stopped still triggers a reload.
     */
    private val editRecordReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "edit_my_record_success") {
                val data = recordData
                // The nullable cast relies on createPresenter returning
                // InterpretationChartPresenter as the contract type; a null presenter just skips
                // the load.
                if (data != null) {
                    (presenter as InterpretationChartContract.Presenter?)?.loadChart(data)
                }
            }

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_create_astrolabe
    }

    override fun createView(): BaseView {
        return this
    }

    override fun initView() {
        recordData = RecordManager.instance.buildCurrentUserRecord()
    }

    override fun initListener() {
        CommonUtils.loadOnlineImage(this, vIvAdBanner,
                "xz_xpjd_res", "", 0, null,
                "v107_zhanxing_report_click：我的星盘-占星报告",
                "我的星盘-占星报告")
        // Both branches show the banner frame and hide the loading frame; a first visit also hides
        // the online image loaded just above.
        if (intent.getBooleanExtra("is_first", false)) {
            vFlBanner.visibility = View.VISIBLE
            vFlLoading.visibility = View.GONE
            vIvAdBanner.visibility = View.GONE
        } else {
            vFlBanner.visibility = View.VISIBLE
            vFlLoading.visibility = View.GONE
        }

        setTitle(getString(R.string.constellation_my_astrolabe))
        val data = recordData
        if (data != null) {
            (presenter as InterpretationChartContract.Presenter?)?.loadChart(data)
        }
    }

    override fun initData() {
        LocalBroadcastManager.getInstance(this).registerReceiver(editRecordReceiver,
                IntentFilter("edit_my_record_success"))
        vTvReading.setOnClickListener(object : ViewClickListener() {

            override fun onViewClick(view: View?) {
                // Cancelling first keeps the scheduled auto-open from starting the same page
                // again.
                pollingJob?.cancel()
                InterpretationChartActivity.start(this@CreateAstrolabeActivity,
                        recordData, intent.getBooleanExtra("is_first", false))
            }

        })

        vFlNoError.setOnClickListener(object : ViewClickListener() {

            override fun onViewClick(view: View?) {
                pollingJob?.cancel()
                val data = recordData
                if (data != null) {
                    (presenter as InterpretationChartContract.Presenter?)?.loadChart(data)
                }
            }

        })
    }

    /**
     * Stopping cancels the pending auto-open so it cannot fire while another screen is in front;
     * only the next showAstrolabe schedules it again.
     */
    override fun onStop() {
        super.onStop()
        pollingJob?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(editRecordReceiver)
    }

    override fun onRightButtonReady(button: Button?) {
        button?.text = getString(R.string.constellation_manager_data)

        button?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View?) {
                pollingJob?.cancel()
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "v110_sy_xingpangjiedu_dangan：首页-星盘解读-档案", "all")
                RecordManageActivity.start(this@CreateAstrolabeActivity, true, false)
            }

        })

    }

    override fun getPayActivityClass(): Class<*> {
        return PayActivity::class.java
    }

    /**
     * setIntent is not called, so is_first reads still see the launching Intent; the record is
     * rebuilt, and a null result clears recordData and skips loading.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val data = RecordManager.instance.buildCurrentUserRecord()
        recordData = data
        if (data != null) {
            (presenter as InterpretationChartContract.Presenter?)?.loadChart(data)
        }

    }

    override fun createPresenter(): BaseMvpPresenter<*> {
        return InterpretationChartPresenter()
    }

    override fun showAstrolabe(astrolabeBean: AstrolabeBean) {
        vFlNoError.visibility = View.GONE
        intent.getBooleanExtra("is_first", false)
        vAstrolabeView.bindAstrolabe(astrolabeBean, 3000L)
        // The auto-open is scheduled only for users who are not logged in; a new success
        // cancels the earlier job before replacing pollingJob.
        if (!LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            // Opens the interpretation page on its own after a short delay
            pollingJob?.cancel()
            // Runs in lifecycleScope, so destruction also cancels it; after 3.5 seconds it opens
            // the page with whatever recordData holds at that moment.
            pollingJob = lifecycleScope.launch {
                delay(3500L)
                InterpretationChartActivity.start(this@CreateAstrolabeActivity,
                        recordData, intent.getBooleanExtra("is_first", false))
            }
        }

    }

    override fun showNoData() {
        // Reveals the retry view, which the next showAstrolabe hides again.
        vFlNoError.visibility = View.VISIBLE
    }

    override fun showAstrolabeError(msg: String?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; only request code 10003 carrying a RecordData under
        // "record_data" switches the screen to that record and retitles it with the record's name.
        if (resultCode == -1 && requestCode == 10003) {
            val record = data?.getSerializableExtra("record_data") as? RecordData
            if (record != null) {
                setTitle(getString(R.string.constellation_format_interpretation, record.name))
                recordData = record
                (presenter as InterpretationChartContract.Presenter?)?.loadChart(record)
            }
        }
    }

    override fun showChart(chartBean: InterpretationChartBean) {
    }

    companion object {

        /**
         * isFirst travels as the is_first extra, read by initListener, the reading button and the
         * auto-open job.
         */
        fun start(activity: Activity?, isFirst: Boolean) {
            val intent = Intent(activity, CreateAstrolabeActivity::class.java)
            intent.putExtra("is_first", isFirst)
            activity?.startActivity(intent)
        }

    }
}
