package omg.xingzuo.liba_core.ui.activity

import pay.order.OrderApi

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.login2.HttpApi
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import ui.recycler.adapter.OnItemClickListener
import app.presenter.callback.StarAlloyNoticeCallback
import app.presenter.callback.StartAlloyClick
import app.presenter.view.StarAlloyView
import app.constellation.adapter.AlloyStarAdapter
import app.constellation.ConstellationUtil
import app.constellation.ShareHelper
import com.lzy.okgo.request.GetRequest
import app.util2.CommonUtils
import kotlinx.android.synthetic.main.constellation_activity_star_alloy.*
import media.image.ImageLoader
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AlloyData
import omg.xingzuo.liba_core.bean.StarAlloyData
import omg.xingzuo.liba_core.bean.StarAlloyNoticeData
import omg.xingzuo.liba_core.bean.StarAlloyResultData
import omg.xingzuo.liba_core.mvp.contract.StarAlloyContract
import omg.xingzuo.liba_core.mvp.presenter.StarAlloyPresenter
import app.login.LoginMsgHandler
import app.support.AnalyticsHelper
import lib.core.util.ViewClickListener

class StarAlloyActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(), StarAlloyView {

    private var adapter: AlloyStarAdapter? = null
    private var pageIndex: Int = 1//页码
    private var pageSize: Int = 20//每页大小

    private val starList = ArrayList<StarAlloyData>()

    override fun createView(): BaseView {
        return this
    }

    override fun createPresenter(): BaseMvpPresenter<*> {
        return StarAlloyPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_star_alloy
    }

    override fun initView() {
        // Resources.getColor(int, Theme) exists only from API 23 (M), so older devices fall back
        // to the deprecated one-argument form.
        CommonUtils.applyStatusBarTint(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent, null)
        } else {
            ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent)
        })
        topBar.setVisible(false)
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "v107_star_alloy_page：明星合盘页", "明星合盘页")
        vRvStar.apply {
            layoutManager = GridLayoutManager(this@StarAlloyActivity, 4)
            // Inside apply, the bare name `adapter` is the RecyclerView's own property, so also()
            // is what stores the same instance in the activity field that initData and
            // showStarAlloys use.
            adapter = AlloyStarAdapter(this@StarAlloyActivity, starList).also { this@StarAlloyActivity.adapter = it }
        }
    }

    override fun initListener() {
        // The loading indicator covers both the notice request and the first page load that
        // follow.
        showLoading(null)
        (presenter as StarAlloyContract.Presenter?)?.let {
            val starAlloyPresenter = it as StarAlloyPresenter
            //明星合盘公告
            val callback = StarAlloyNoticeCallback(starAlloyPresenter)
            // The sign headers are built from this request's method and the notice path, so the
            // request must exist before its headers are added.
            val request = GetRequest<String>(ApiConfig.API_BASE_URL + ApiConfig.synastryStarNoticePath)
            request.headers(HttpApi.instance.defaultHeaders())
                .headers(OrderApi.buildHmacHeaders(null, request.method.toString(), ApiConfig.synastryStarNoticePath))
                .headers(HttpApi.instance.tokenHeaders())
                .execute(callback)
        }
        (presenter as StarAlloyContract.Presenter?)?.loadStarAlloy(pageIndex, pageSize, vEtSearch.text.toString().trim())
    }

    override fun initData() {
        vIvBack.setOnClickListener(clickListener)
        vTvAlloyStar.setOnClickListener(clickListener)
        vTvNoFind.setOnClickListener(clickListener)
        vIvShare.setOnClickListener(clickListener)
        vTvLoadFinish.setOnClickListener(clickListener)
        adapter?.itemClickListener = object : OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                val contractPresenter = presenter as StarAlloyContract.Presenter? ?: return
                // The position must index starList, which holds the same list the adapter was
                // given.
                val data = starList[position]
                val starAlloyPresenter = contractPresenter as StarAlloyPresenter
                val userInfo = LoginMsgHandler.getMsgHandler().userInfo
                if (userInfo != null) {
                    //首次创建弹窗时填入自己的信息
                    if (starAlloyPresenter.dialog == null) {
                        val dialog = starAlloyPresenter.activity?.let { Dialog(it, R.style.LoadingDialog) }
                        starAlloyPresenter.dialog = dialog
                        dialog?.setCanceledOnTouchOutside(true)
                        starAlloyPresenter.dialog?.setContentView(R.layout.constellation_dialog_alloy_star)
                        ImageLoader.Holder.INSTANCE.loadImage(starAlloyPresenter.activity, userInfo.avatar,
                            starAlloyPresenter.dialog?.findViewById<ImageView>(R.id.vIvMine), R.drawable.shape_circle_default_bg)
                        starAlloyPresenter.dialog?.findViewById<TextView>(R.id.vTvMyName)?.text = userInfo.nickName
                        starAlloyPresenter.dialog?.findViewById<TextView>(R.id.vTvMyConstellation)?.text =
                            ConstellationApp.getInstance().getString(R.string.constellation_format_constellation_zuo,
                                ConstellationUtil.getConstellationName(ConstellationUtil.getConstellationKey(userInfo.birthday)))
                    }
                    //明星的信息
                    ImageLoader.Holder.INSTANCE.loadImage(starAlloyPresenter.activity, data.archive?.avatar,
                        starAlloyPresenter.dialog?.findViewById<ImageView>(R.id.vIvStar), R.drawable.shape_circle_default_bg)
                    starAlloyPresenter.dialog?.findViewById<TextView>(R.id.vTvStarName)?.text = data.archive?.name
                    starAlloyPresenter.dialog?.findViewById<TextView>(R.id.vTvStarConstellation)?.text =
                        ConstellationApp.getInstance().getString(R.string.constellation_format_constellation_zuo,
                            ConstellationUtil.getConstellationName(ConstellationUtil.getConstellationKey(data.archive?.birthday)))
                    starAlloyPresenter.dialog?.findViewById<TextView>(R.id.vTvOpenAlloy)
                        ?.setOnClickListener(StartAlloyClick(starAlloyPresenter, data))
                    val dialog = starAlloyPresenter.dialog
                    if (dialog != null) {
                        dialog.show()
                        return
                    }
                }
                // Reached when no user is logged in, or when the presenter had no activity so no
                // dialog could be created. Both cases show the not-logged-in message.
                starAlloyPresenter.view?.showToast(
                    ConstellationApp.getInstance().resources.getString(R.string.constellation_error_no_login))
            }
        }
        vEtSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    vEtSearch?.clearFocus()
                    //隐藏软键盘
                    val decorView = window.peekDecorView()
                    if (decorView != null) {
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(decorView.windowToken, 0)
                    }
                    // Resetting to page 1 makes showStarAlloys clear the old results instead of
                    // appending the new search to them.
                    pageIndex = 1
                    showLoading(null)
                    (presenter as StarAlloyContract.Presenter?)?.loadStarAlloy(pageIndex, pageSize, vEtSearch.text.toString().trim())
                    return true
                }
                return false
            }
        })
    }

    private val clickListener = object : ViewClickListener() {
        override fun onViewClick(v: View?) {
            when(v?.id) {
                R.id.vIvBack -> finish()//返回键

                R.id.vIvShare -> ShareHelper.instance.shareApp(this@StarAlloyActivity, 0, ApiConfig.STAR_PICK_URL, null, null, null)//分享

                R.id.vTvAlloyStar -> startActivity(Intent(this@StarAlloyActivity, StarAlloyRecordActivity::class.java))//合盘记录

                R.id.vTvNoFind -> startActivity(Intent(this@StarAlloyActivity, FeedbackActivity::class.java))//查找不到

                R.id.vTvLoadFinish -> {
                    // The button's text doubles as the paging state. Clicks only advance while it
                    // reads the load-more string, so changing that resource or setting other text
                    // here stops paging.
                    if (vTvLoadFinish.getText() == getString(R.string.constellation_click_load_more)) {
                        pageIndex += 1
                        showLoading(null)
                        (presenter as StarAlloyContract.Presenter?)?.loadStarAlloy(pageIndex, pageSize, vEtSearch.text.toString().trim())
                    }
                }
            }
        }
    }

    override fun showAlloyNotices(data: List<StarAlloyNoticeData>) {
        // Each notice is appended as a new flipper child. Views already in the flipper are not
        // removed.
        for(item in data) {
            val notice = View.inflate(this@StarAlloyActivity, R.layout.constellation_layout_vf_star_notice, null)
            val vTvNotice = notice.findViewById<TextView>(R.id.vTvNotice)
            vTvNotice.setText(getString(R.string.constellation_format_care_star_alloy_notice, item.name, item.guest_name))
            vViewFlipper.addView(notice)
        }
    }

    override fun showAlloyResult(data: StarAlloyResultData) {
        val url = data.url
        val title = getString(R.string.constellation_star_alloy)

        // ShareWebActivity reads these extras by key, so the key names and the type value 2 must
        // match what it expects.
        startActivity(Intent(this, ShareWebActivity::class.java).apply {
            putExtra("key_url", url)
            putExtra("title", title)
            putExtra("type", 2)
        })
    }

    override fun showAlloyTotal(total: Int) {
    }

    override fun showAlloyPage(list: List<AlloyData>, page: Int) {

    }

    /**
     * Paging rule: page 1 replaces the list, later pages append. A page shorter than pageSize
     * marks the end. With pageSize 20, a page of 13 shows "load finish". A final page of exactly
     * 20 still shows "load more", and only the next click, returning 0 items, ends it.
     */
    override fun showStarAlloys(data: List<StarAlloyData>) {
        if (pageIndex == 1) {
            starList.clear()
        }
        starList.addAll(data)
        if (data.size < pageSize) {
            vTvLoadFinish.text = getString(R.string.constellation_load_finish)
        }else{
            vTvLoadFinish.text = getString(R.string.constellation_click_load_more)
        }
        adapter?.setData(starList)
    }
}
