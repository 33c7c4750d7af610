/*
 * Shows a shared result page in a web fragment and lets the user share it from a top-bar button, a
 * floating button or a user view. launch puts the URL, title and type into the intent. initView
 * reads them into fields, so initData and initListener, which branch on type and build the
 * fragment from url, must run after it. Type 1 loads a NestedWebFragment and fills the user view's
 * share content, which is refreshed when either app-wide MainPageView LiveData emits. Type 2 shows
 * the floating button, and -1 leaves the top-bar button unlabelled and without a listener.
 */
package omg.xingzuo.liba_core.ui.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.talvavan.pay.PayActivity
import ui.main.page.view.MainPageView
import lib.core.util.ViewClickListener
import sdk.core.web.PayActivityProvider
import app.support.AnalyticsHelper
import app.constellation2.ConstellationApp
import app.ui.base.BaseActivity
import app.constellation.util.AppInfoKt.replaceAppName
import app.login2.WebIntentParamsKt.createWebIntentParams
import app.constellation.ShareHelper
import app.fortune.cesuan.ui.NestedWebFragment
import app.login.checkcode.ShareWebFragment
import omg.xingzuo.liba_base.widget.CommonUserView
import omg.xingzuo.liba_core.R

class ShareWebActivity : BaseActivity(), PayActivityProvider {

    var loadingAnimator: ValueAnimator? = null

    var animating = false

    /**
     * Read from the intent's "type" extra, defaulting to 0. Values 1 and 2 pick the analytics
     * events and views, and -1 disables the top-bar share button.
     */
    private var type = 0

    /**
     * Stays empty if the intent has no "key_url". It feeds both createWebIntentParams and
     * shareApp.
     */
    private var url: String = ""

    private var title: String = ""


    companion object {

        @JvmStatic
        fun launch(context: Context?, url: String?, title: String?, type: Int) {
            // A null context returns without starting anything.
            if (context == null) return
            val intent  = Intent(context, ShareWebActivity::class.java)
            // These extra keys must match the ones initView reads back.
            intent.putExtra("key_url", url)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            context?.startActivity(intent)
        }


        @JvmStatic
        fun shareResultPage(activity: ShareWebActivity) {
            // Shares the URL with the title text currently shown in the top bar, so it reflects
            // whatever title initView chose. The message is a string resource passed through
            // replaceAppName.
            ShareHelper.instance.shareApp(activity, 0, activity.url, null,  activity.topBar.topBarView?.topTextView?.text.toString(),
                 replaceAppName(activity.getString(R.string.constellation_share_friend_alloy)))
        }
    }

    override fun getPayActivityClass(): Class<*>? {
        return PayActivity::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_share_web
    }

    override fun initData() {
        if (type != -1) {
            // Registered only when type isn't -1, matching initView, which labels the button only
            // in that case. Types other than 1 and 2 share without logging an event.
            topBar.topBarView?.rightButton?.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if(type == 1) {
                        AnalyticsHelper.logEventWithValue(this@ShareWebActivity,
                            "v106_share_result_click：分享合盘报告", "分享合盘报告")
                    } else if(type == 2) {
                        AnalyticsHelper.logEventWithValue(this@ShareWebActivity,
                            "v107_star_result_share_click：分享明星合盘结果", "分享明星合盘结果")
                    }
                    shareResultPage(this@ShareWebActivity)
                }
            })
        }
        findViewById<TextView>(R.id.vTvShare).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                if(type == 1) {
                    AnalyticsHelper.logEventWithValue(this@ShareWebActivity,
                        "v108_share_hepan：分享合盘", "分享合盘（悬浮按钮）_share_page_friend")
                } else if(type == 2) {
                    AnalyticsHelper.logEventWithValue(this@ShareWebActivity,
                        "v108_share_hepan：分享合盘", "分享合盘（悬浮按钮）_share_page_star")
                }
                shareResultPage(this@ShareWebActivity)
            }
        })
        // Index 0 observes resultData and index 1 statusData. For type 1, both run showShareResult
        // again on each emission.
        getAppViewModelProvider().get(MainPageView::class.java).resultData.observe(this,
            ResultObserver<Int>(0, this))
        getAppViewModelProvider().get(MainPageView::class.java).statusData.observe(this,
            ResultObserver<Int>(1, this))


        if (type == 1) {
            findViewById<CommonUserView>(R.id.vCommonUserView).setShareClickListener {
                shareResultPage(this@ShareWebActivity)
            }
        }
    }

    // ViewModel provider backed by the application-wide ViewModelStore
    private fun getAppViewModelProvider(): ViewModelProvider {
        // The application object serves as the ViewModelStoreOwner, so MainPageView lives beyond
        // this activity and is shared with other users of the same store. The cast fails if the
        // application is not a ConstellationApp.
        val owner = applicationContext as ConstellationApp
        val app = application
            ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        return ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
    }

    /**
     * One Observer class serves both LiveData sources, chosen by index. Any index other than 0 or
     * 1 throws on the first emission.
     */
    class ResultObserver<T>(private val index: Int, private val ac: ShareWebActivity) : Observer<T> {
        override fun onChanged(t: T) {
            when(index) {
                0 -> {
                    if (ac.type == 1) {
                        ac.showShareResult()
                    }

                }
                1 -> {
                    if (ac.type == 1) {
                        ac.showShareResult()
                    }
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }

    }

    //分享结果
    fun showShareResult() {
        // Turns on the user view's share content with the result string, then has the view
        // recompute its own visibility.
        findViewById<CommonUserView>(R.id.vCommonUserView).setShareContent(true,
            ConstellationApp.getInstance().resources.getString(R.string.constellation_share_alloy_result))
        findViewById<CommonUserView>(R.id.vCommonUserView).updateVisibility()
    }


    override fun initView() {
        var name : String? =  null
        try {
            // Prefers an "app_name" meta-data entry. Any lookup failure is printed, and the title
            // then falls back to the string resource.
            val applicationInfo : ApplicationInfo = ConstellationApp.getInstance().packageManager.getApplicationInfo(ConstellationApp.getInstance().packageName, PackageManager.GET_META_DATA)
            val bundle : Bundle? = applicationInfo.metaData
            if (bundle != null) {
                name = bundle.getString("app_name")
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

        title = name ?: ConstellationApp.getInstance().resources.getString(omg.xingzuo.liba_base.R.string.app_name)

        val intentTitle = intent.getStringExtra("title")
        // A title passed in the intent overrides both the meta-data name and the resource.
        title = intentTitle ?: title

        url = intent.getStringExtra("key_url") ?: url
        setTitle(title)

        type = intent.getIntExtra("type",0)

        topBar.topBarView?.topTextView?.textSize = 18.toFloat()
        topBar.topBarView?.topTextView?.setSingleLine(true)
        topBar.topBarView?.topTextView?.ellipsize = TextUtils.TruncateAt.END
        // Adds 80dp of horizontal padding, rounded to pixels, keeping the single-line ellipsized
        // title in the middle. At density 3.0 this is 3*80+0.5 = 240.5, which truncates to 240 px
        // on each side.
        topBar.topBarView?.topTextView?.setPadding(
            (ConstellationApp.getInstance().resources.displayMetrics.density * 80f + 0.5f).toInt(), 0,
            (ConstellationApp.getInstance().resources.displayMetrics.density * 80f + 0.5f).toInt(), 0)

        if(type != -1) {
            topBar.topBarView?.rightButton?.textSize = 15.toFloat()
            topBar.topBarView?.rightButton?.text = getString(R.string.constellation_share)
        }

        // Hidden by default. Only type 2 makes the floating share button visible.
        findViewById<TextView>(R.id.vTvShare).visibility = View.GONE

        if(type == 1) {
            AnalyticsHelper.logEventWithValue(this,
                "v106_result_page_show：好友合盘结果页", "好友合盘结果页")
            findViewById<TextView>(R.id.vTvShare).visibility = View.GONE
            showShareResult()
        } else if(type == 2) {
            findViewById<TextView>(R.id.vTvShare).visibility = View.VISIBLE
        }

    }

    override fun initListener() {
        val fragmentManager = supportFragmentManager ?: return
        val containerId = R.id.vFlFragment
        val params = createWebIntentParams(url)
        // Type 1 uses NestedWebFragment and every other type uses ShareWebFragment. Both get the
        // URL, wrapped by createWebIntentParams, under the same argument key.
        val fragment: Fragment = if (type == 1) NestedWebFragment() else ShareWebFragment()
        val args = Bundle()
        args.putParcelable("com_velviria_web_intent_params", params)
        fragment.arguments = args
        val transaction = fragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so calling this again leaves a
        // single page rather than a stack.
        transaction.replace(containerId, fragment)
        transaction.commit()

    }


}
