/*
 * Acts as a login-broadcast handler: it calls the stored callback's onFinished only when the
 * action is the login action, the package extra equals the presenter activity's package and the
 * login type is 1.
 */
package omg.xingzuo.liba_core.mvp.presenter

import android.content.Context
import android.content.Intent
import com.evnozo.tarot_lib.viewModel.ToolsTarotViewModel

class MyPresenterLoginReceiver : Function2<Context?, Intent?, Unit> {
    private val presenter: MyPresenter
    private val callback: ToolsTarotViewModel.LoadCallback?

    constructor(presenter: MyPresenter, callback: ToolsTarotViewModel.LoadCallback?) {
        this.presenter = presenter
        this.callback = callback
    }

    override fun invoke(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "mmc.talvavan.login.action" -> {
                val loginPkg = intent?.getStringExtra("talvavan_login_pkg")
                // With a null activity, the package name is null and matches only an intent that
                // has no package extra.
                if (loginPkg == presenter.activity?.packageName && intent?.getIntExtra("talvavan_login_type", 0) == 1) {
                    callback?.onFinished()
                }
            }
        }

    }
}
