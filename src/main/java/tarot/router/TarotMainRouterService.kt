/*
 * Routes app-wide navigation calls, registered under an ARouter path, to concrete screens in this
 * module. Most open methods just start one activity, while openSearchPage goes through
 * VipActivity.start instead. createMainView and openRecordPage both fetch MainPageView from the
 * application's ViewModelStore, so they get the same instance across activities; openRecordPage
 * signals it by setting addPage to 1. openVipPage shows a login dialog only to guests, and
 * getUserInfo defers to RecordManager.
 */
package tarot.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.constellation.RecordManager
import app.constellation.util.EventReporter
import app.constellation2.ConstellationApp
import app.dialog2.LoginDialog
import app.service.LoginDialogListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.sysavio.activity.SysaVioMainActivity
import com.velviria.tools_lib.activity.MagicalBallActivity
import com.velviria.tools_lib.activity.ToolsLifeTreeActivity
import com.evnozo.tarot_lib.activity.TarotFateActivity
import com.evnozo.tarot_lib.activity.TarotMeanActivity
import com.brivirel.liba_arouter_service.RouterMainService
import com.brivirel.liba_arouter_service.bean.RecordData
import omg.xingzuo.liba_core.ui.activity.CeSuanActivity
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity
import omg.xingzuo.liba_core.ui.activity.FriendAlloyActivity
import omg.xingzuo.liba_core.ui.activity.VipActivity
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoCardActivity
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoDayResultActivity
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationActivity
import app.login.LoginMsgHandler
import ui.main.page.view.MainPageView

@Route(path = "/tarot_main/moduleMain")
class TarotMainRouterService : RouterMainService {

    /**
     * No setup is needed because the service keeps no state of its own.
     */
    override fun init(context: Context?) {}

    /**
     * The ViewModel is scoped to the ConstellationApp store rather than to the activity, so it
     * outlives the activity and is shared with openRecordPage.
     */
    override fun createMainView(activity: Activity): MainPageView {
        // Throws ClassCastException if the application context is not a ConstellationApp.
        val application = activity.applicationContext as ConstellationApp
        val app = activity.application
            ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        return ViewModelProvider(application.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(
            MainPageView::class.java
        )
    }

    /**
     * Each open method below starts the activity named in its Intent, using the given activity as
     * context, with no extras or flags.
     */
    override fun openHomePage(activity: Activity) {
        activity.startActivity(Intent(activity, FriendAlloyActivity::class.java))
    }

    override fun openShopPage(activity: Activity) {
        activity.startActivity(Intent(activity, SysaVioMainActivity::class.java))
    }

    override fun openChatPage(activity: Activity) {
        activity.startActivity(Intent(activity, CeSuanActivity::class.java))
    }

    override fun openWalletPage(activity: Activity) {
        activity.startActivity(Intent(activity, ConstellationMainActivity::class.java))
    }

    override fun openHelpPage(activity: Activity) {
        activity.startActivity(Intent(activity, TaLuoCardActivity::class.java))
    }

    /**
     * Does nothing for signed-in users. Guests see the dialog only while the window's decor view
     * is VISIBLE, so hidden windows never show it.
     */
    override fun openVipPage(activity: Activity) {
        val handler = LoginMsgHandler.getMsgHandler()
        // Only guests get the login guide dialog
        if (!handler.isLoggedIn) {
            val window = activity.window
            val decorView = window.decorView
            if (decorView.visibility == View.VISIBLE) {
                val dialog = LoginDialog(activity)
                // The listener is built with both the dialog and the host activity before the
                // dialog is shown.
                dialog.listener = LoginDialogListener(dialog, activity)
                dialog.show()
                // Each time the dialog is shown, the display is reported once as a click event.
                EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗", null)
            }
        }
    }

    /**
     * Returns a copy of the signed-in profile, or the example record for guests; the choice is
     * made in RecordManager.buildCurrentUserRecord.
     */
    override fun getUserInfo(): RecordData {
        return RecordManager.buildCurrentUserRecord()
    }

    /**
     * Starts no activity itself: it posts 1 to the shared MainPageView.addPage, and whatever
     * observes that value changes the page.
     */
    override fun openRecordPage(activity: Activity) {
        val application = activity.applicationContext as ConstellationApp
        val app = activity.application
            ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        val viewModel = ViewModelProvider(
            application.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(app)
        ).get(MainPageView::class.java)
        viewModel?.addPage?.setValue(1)
    }

    override fun openCoursePage(activity: Activity) {
        activity.startActivity(Intent(activity, TarotFateActivity::class.java))
    }

    /**
     * Goes through VipActivity's own start helper instead of a plain Intent.
     */
    override fun openSearchPage(activity: Activity) {
        VipActivity.start(activity)
    }

    override fun openSettingPage(activity: Activity) {
        activity.startActivity(Intent(activity, MagicalBallActivity::class.java))
    }

    override fun openAboutPage(activity: Activity) {
        activity.startActivity(Intent(activity, TaLuoDayResultActivity::class.java))
    }

    override fun openFeedbackPage(activity: Activity) {
        activity.startActivity(Intent(activity, ToolsLifeTreeActivity::class.java))
    }

    override fun openMinePage(activity: Activity) {
        activity.startActivity(Intent(activity, TarotMeanActivity::class.java))
    }

    override fun openOrderPage(activity: Activity) {
        activity.startActivity(Intent(activity, AskConstellationActivity::class.java))
    }
}
