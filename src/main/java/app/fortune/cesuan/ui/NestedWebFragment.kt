/*
 * Shows a web page and a list below it inside one NestedScrollView, with the page able to call
 * into app code. onCreate reads the WebIntentParams from the arguments, and onCreateView finds the
 * scroll view and the content column. onActivityCreated then builds the WebView, sets its user
 * agent and JavaScript bridges, loads the URL and adds it at index 0. When the page finishes,
 * WebLoadClient calls setupRecyclerView two seconds later, which adds the list at index 1. The
 * adapter callback sets the resumed flag, which onResume uses to reload the items, and scrolling
 * down fades in a bottom bar on ShareWebActivity.
 */
package app.fortune.cesuan.ui

import android.animation.ValueAnimator
import app.util2.CommonUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import kotlin.jvm.internal.Ref
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evsalix.EvsaLixAdapter
import app.evsalix.DividerItemDecoration
import app.constellation.ui.AlphaUpdateListener
import app.constellation.ui.ShareAnimatorListener
import app.constellation.util.DialogManager
import app.model.ConfigHolder
import app.webpay.view.BasePayFragment
import app.webpay.view.WebPayFragment
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.ui.activity.ShareWebActivity
import common.util.log.LogUtil
import sdk.core.web.PayActivityProvider
import sdk.core.web.JsCallHandler
import oms.mmc.web.MMCJsCallJava
import oms.mmc.web.MMCJsCallJavaV2
import oms.mmc.web.WebIntentParams
import sdk.core.web.WebViewHelper

class NestedWebFragment : BasePayFragment() {
    /**
     * Built from the application context, not the activity, and cleared to null in onDestroy.
     */
    private var webView: WebView? = null
    private var contentLayout: LinearLayout? = null
    private var nestedScrollView: NestedScrollView? = null
    private var payBridge: WebViewHelper? = null
    private var intentParams: WebIntentParams? = null
    /**
     * Set by the adapter callback in setupRecyclerView; onResume reloads the items once and clears
     * it.
     */
    private var resumed: Boolean = false
    private var adapter:EvsaLixAdapter?=null
    /**
     * Kept on the fragment so the divider is created and attached only on the first
     * setupRecyclerView call.
     */
    private var itemDecoration:DividerItemDecoration?=null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Shows the loading dialog; WebLoadClient.onPageFinished dismisses it.
        DialogManager.`show$default`(DialogManager.INSTANCE, activity, null, 2)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        activity?.applicationContext?.let {
            webView = WebView(it)
            webView?.layoutParams = layoutParams

            // The helper wraps this WebView and is initialised before the user agent and bridges
            // are set on it.
            payBridge = WebViewHelper(webView!!)
            payBridge?.init()
            //禁用文件域
            webView!!.settings.allowFileAccess = false
            val activity = activity

            if (activity != null) {
                // The pay version goes into the user agent only when a product id is present; with
                // an empty mProductId, versionValue is null.
                val onlinePayVersion = intentParams!!.mOnlinePayVersion
                var versionValue: String? = onlinePayVersion
                if (TextUtils.isEmpty(intentParams!!.mProductId)) {
                    versionValue = null
                }

                val appVersion = CommonUtils.getVersionName(activity)
                val userAgent = CommonUtils.buildUserAgent(
                    activity,
                    intentParams!!.mAppSpell,
                    intentParams!!.isgm,
                    versionValue,
                    appVersion,
                    intentParams!!.nwVersion
                )
                payBridge!!.setUserAgent(userAgent)
                val payClass: Class<*>

                // The host activity must implement PayActivityProvider, or an
                // IllegalArgumentException is thrown; its pay activity class is passed to the JS
                // handler.
                if (getActivity() !is PayActivityProvider) {
                    throw IllegalArgumentException("当前Fragment对应的Activity必须实现IGetPayActivity接口")
                } else {
                    val provider = getActivity();
                    if (provider == null) {
                        throw TypeCastException("null cannot be cast to non-null type oms.mmc.web.IGetPayActivity")
                    } else {
                        payClass = (provider as PayActivityProvider).payActivityClass
                        val jsCallHandler: JsCallHandler
                        // A handler stored in ConfigHolder is reused with its activity, pay class,
                        // WebView and params overwritten for this fragment; otherwise a new one is
                        // built from the same values.
                        if (ConfigHolder.Instance.instance.store == null) {
                            jsCallHandler = JsCallHandler(getActivity(), payClass, webView, intentParams)
                        } else {
                            jsCallHandler = ConfigHolder.Instance.instance.store
                            jsCallHandler.activity = getActivity()
                            jsCallHandler.payActivityClass = payClass
                            jsCallHandler.webView = this.webView
                            jsCallHandler.params = this.intentParams
                        }

                        val mmcJsCallJava = MMCJsCallJava(jsCallHandler)
                        // Both bridge objects share the one handler; the second argument is the
                        // global name the page's script uses to reach each bridge.
                        payBridge!!.webView.addJavascriptInterface(mmcJsCallJava, "lingjiWebApp")

                        val java = MMCJsCallJavaV2(jsCallHandler)
                        payBridge!!.webView.addJavascriptInterface(java, "MMCWKEventClient")

                        var params = intentParams!!.mUrl
                        val channel = intentParams!!.mChannel
                        if (!TextUtils.isEmpty(channel)) {
                            // The channel is appended only when the URL has no "channel" text
                            // anywhere, using & or ? as needed: "page?a=1" with channel c1 becomes
                            // "page?a=1&channel=c1", and "page" becomes "page?channel=c1".
                            if (!params.contains("channel")) {
                                params = StringBuilder(params).append(if (params.contains("?")) "&" else "?").toString() + "channel=" + channel
                            }
                        }

                        if (LogUtil.debug) {
                            LogUtil.error(WebPayFragment.TAG, "WebView 加载的链接：$params")
                        }

                        webView!!.loadUrl(params)
                        // WebLoadClient's onPageFinished dismisses the dialog and schedules the
                        // list setup.
                        webView!!.webViewClient = WebLoadClient(webView!!, this)
                        // Index 0 keeps the page above the list, which setupRecyclerView inserts
                        // at index 1.
                        contentLayout?.addView(webView, 0)
                    }

                }

            }
        }


        nestedScrollView?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Acts only on downward scrolls, where scrollY grows, for example from 100 to 120.
                if (scrollY - oldScrollY > 0) {
                    val activity = activity
                    if (activity is ShareWebActivity) {
                        // The bottom layout is held in a shared reference so the update and end
                        // listeners work on the same view.
                        val content = Ref.ObjectRef<LinearLayout>()
                        content.element = activity.findViewById(R.id.vLlBottomContent)
                        //正在播放动画
                        if (activity.animating) {
                            return
                        } else if (activity.loadingAnimator != null && activity.loadingAnimator!!.isRunning) {//动画正在执行的时候
                            return
                        } else if (activity.loadingAnimator != null && content.element.alpha == 1f) {
                            return
                        }
                        // Animates from 0 to 1 over 500 ms. It is stored on the activity so that
                        // later scroll events can see it running.
                        val animator = ValueAnimator.ofFloat(0f, 1f)
                        activity.loadingAnimator = animator
                        animator.addUpdateListener(
                            AlphaUpdateListener(
                                activity,
                                content
                            )
                        )
                        animator.duration = 500
                        animator.addListener(ShareAnimatorListener(activity, content))
                        animator.start()
                    }
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = arguments
        if (arguments != null) {
            // Must run before onActivityCreated, which reads intentParams with !! and throws if
            // the arguments lacked this key.
            intentParams = param?.getParcelable("com_velviria_web_intent_params")
        }
    }


    @SuppressLint("JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView =
            View.inflate(context, R.layout.constellation_fragment_nest_webview, null)
        // Both views must be found here, since onActivityCreated adds the WebView to contentLayout
        // and sets the listener on nestedScrollView.
        nestedScrollView = contentView!!.findViewById(R.id.nestedScrollView)
        contentLayout = contentView.findViewById(R.id.ll_content)

        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Blanks the page and clears history first. Destroy runs only when the WebView is still
        // inside a ViewGroup, after it is detached, and the field is nulled in both cases.
        webView?.apply {
            loadDataWithBaseURL(null, "", "text/html",  "utf-8",null)
            clearHistory()
            if (parent is ViewGroup) {
                (parent as ViewGroup).removeView(this)
                destroy()
            }
            webView = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The flag is raised by the adapter callback, so items reload only on the first resume
        // after that callback.
        if (resumed) {
            resumed = false
            adapter?.loadVipItems()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    companion object {
        /**
         * Called from WebLoadClient two seconds after the page finishes. It does nothing once the
         * fragment has no activity, and each call adds a new list and adapter at index 1.
         */
        fun setupRecyclerView(f:NestedWebFragment) {
            f.activity?.run {
                val recyclerView = RecyclerView(this)
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Turning off nested scrolling lets the outer NestedScrollView drive scrolling,
                // while the wrap_content list lays out at full height under the page.
                recyclerView!!.isNestedScrollingEnabled = false
                recyclerView.layoutParams = params
                // The first callback marks the fragment for a reload on resume, the second shows
                // its message as a short toast, and the third does nothing.
                f.adapter   =EvsaLixAdapter(this, {
                    // reload the items when the page is shown again
                    f.resumed = true
                }, { message: String ->
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }, {})
                recyclerView.adapter =f.adapter
                recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                f.contentLayout?.addView(recyclerView,1)
                if (f.itemDecoration==null){
                    // Vertical divider 15 dp thick, converted to pixels for this activity's screen
                    // density.
                    f.itemDecoration= DividerItemDecoration(
                        RecyclerView.VERTICAL,
                        CommonUtils.dipToPx(this, 15f),
                        resources.getColor(R.color.base_color_252734)
                    )
                    f.itemDecoration?.includeBottom = true
                    recyclerView.addItemDecoration(f.itemDecoration!!)
                }

                // Initial load of the list items, after the adapter is attached to the
                // RecyclerView.
                f.adapter?.loadVipItems()


            }
        }
    }
}
