/*
 * Shows one of two agreement texts, picked by the integer "type" extra that start puts in the
 * launching intent. initView copies that extra into type, and initData loads the agreement through
 * AgreementManage. In the load callback it closes any visible progress dialog, then writes the
 * chosen section's title and content into two TextViews. type must be set before that callback
 * runs. Views are found through getCachedView.
 */
package omg.xingzuo.liba_base

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ui.base.AgreementBaseActivity
import omg.xingzuo.liba_base.net.AgreementManage

class AgreementActivity : AgreementBaseActivity() {

    /**
     * 0 selects the privacy section and 1 the user section; any other value leaves both TextViews
     * unchanged.
     */
    private var type: Int = 0
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            if (context == null) return
            val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra("type", type)
            context?.startActivity(intent)
        }
    }


    override fun initData() {
        AgreementManage.loadAgreement(this) {
            progressDialog?.let {
                if (it.isShowing) it.dismiss()
            }
            when (type) {

                0 -> {
                    getCachedView(R.id.vTvTitle)?.let { view ->
                        (view as TextView).text = it.privacy?.title
                    }

                    getCachedView(R.id.vTvContent)?.let { view ->
                        (view as TextView).text = it.privacy?.content
                    }
                }

                1 -> {

                    getCachedView(R.id.vTvTitle)?.let { view ->
                        (view as TextView).text = it.user?.title
                    }
                    getCachedView(R.id.vTvContent)?.let { view ->
                        (view as TextView).text = it.user?.content
                    }
                }
            }
        }
    }

    override fun initView() {
        // A missing extra falls back to 0, so the privacy text is shown.
        type = intent.getIntExtra("type", 0)
    }

    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A null entry counts as a miss, so an id that findViewById cannot resolve is looked up
        // again on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

}
