/*
 * Drives an astrology chart screen: it requests chart data from the server, parses the replies and
 * fills a vertical stack of section views with the results. loadChart fetches a chart as plain
 * JSON and hands it straight to the view. saveChart sends the profile, decrypts the reply and
 * keeps both the chart and the record it was built for in fields. captureChart reads those two
 * fields, so it needs a successful saveChart first; it then fills the main, moon, rising, element,
 * mode, quadrant, planet and bottom sections. Each section is inflated once and reused, so later
 * calls only refresh its contents.
 */
package omg.xingzuo.liba_core.mvp.presenter

import pay.order.OrderApi

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvavan.pay.http.GsonUtils
import com.lzy.okgo.request.GetRequest
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean
import com.brivirel.liba_arouter_service.bean.InterpretationChartCompose
import com.brivirel.liba_arouter_service.bean.InterpretationChartComposeX
import com.brivirel.liba_arouter_service.bean.InterpretationChartComposeXBean
import com.brivirel.liba_arouter_service.bean.InterpretationChartPowerSet
import com.brivirel.liba_arouter_service.bean.InterpretationChartQuadrantSet
import com.brivirel.liba_arouter_service.bean.RecordData

import media.image.ImageLoader

import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.widget.GridDividerDecoration
import app.evsalix.EvsaLixAdapter
import astro.lib.base.jump.BottomJumpDivider
import app.login2.HttpApi
import app.constellation.util.DateUtils
import app.constellation.adapter.ElementAdapter
import app.constellation.adapter.PlanetAdapter
import app.constellation.adapter.PowerAdapter
import app.constellation.adapter.PowerBean
import app.constellation.ConstellationUtil

import omg.xingzuo.liba_base.widget.AnnulusView
import omg.xingzuo.liba_base.widget.ModeRatioCircleBean
import omg.xingzuo.liba_base.widget.ModeRatioCircleView
import omg.xingzuo.liba_base.widget.QuadrantBgView
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AstrolabeBean
import omg.xingzuo.liba_core.mvp.contract.InterpretationChartContract
import omg.xingzuo.liba_core.ui.activity.VipActivity
import omg.xingzuo.liba_core.ui.adapter.ElementBean

import org.json.JSONObject

import app.util2.CommonUtils

import http.callback.StringCallback
import http.model.ApiResponse
import net.http.util.ErrorParser
import app.login.LoginMsgHandler

import kotlin.math.max

/**
 * The view and activity used throughout are not declared here and come from
 * InterpretationChartContract.Presenter. Between calls the presenter holds the last decrypted
 * chart, its record and the cached section views.
 */
class InterpretationChartPresenter : InterpretationChartContract.Presenter() {

    /**
     * Both fields are set together only in saveChart's success path. recordData may be stored as
     * null there, meaning the chart belongs to the logged-in user, which is why captureChart falls
     * back to the login user info.
     */
    private var chartBean: InterpretationChartBean? = null
    private var recordData: RecordData? = null

    /**
     * Each section view is inflated on the first captureChart call and then reused. A non-null
     * field means the view is already a child of the container, so it is never added twice.
     */
    private var mainView: View? = null
    private var moonView: View? = null
    private var riseView: View? = null
    private var elementView: View? = null
    private var modeView: View? = null
    private var quadrantView: View? = null
    private var planetView: View? = null

    /**
     * The bottom section's view, adapter and divider are created once; the divider field keeps a
     * second decoration from being added to the same list.
     */
    private var bottomView: View? = null
    /**
     * Readable from outside; stays null until captureChart builds the bottom section while an
     * activity is available.
     */
    var bottomAdapter: EvsaLixAdapter? = null
    private var itemDecoration: BottomJumpDivider? = null

    /**
     * Fetches a chart with a GET request and passes the parsed AstrolabeBean to the view. Unlike
     * saveChart it stores nothing in the presenter, so captureChart never sees this result.
     */
    override fun loadChart(recordData: RecordData) {
        // Paired with dismissLoading in the callback's onFinish.
        view?.showLoading(null)

        HttpApi.instance.apply {
            // Gender 0 maps to "female", 1 to "male" and any other value to "unknow"; saveChart
            // uses the same mapping.
            val gender = when (recordData.gender) {
                0 -> "female"
                1 -> "male"
                else -> "unknow"
            }
            val birthProvince = recordData.birth_province
            val birthCity = recordData.birth_city
            val birthArea = recordData.birth_area
            val birthday = DateUtils.INSTANCE.formatCompact(recordData.birthday)
            val request = GetRequest<String>(ApiConfig.API_BASE_URL + ApiConfig.ASTROLABE_PATH)
            // Headers are added in order: the defaults, then HMAC headers computed from the HTTP
            // method and the astrolabe path with null as the first argument, then the token
            // headers. The fixed parameters encryption=no and svg_type=json are sent with every
            // request, and the reply below is parsed as JSON directly, without the decryption step
            // saveChart uses.
            request.headers(defaultHeaders())
                .headers(OrderApi.buildHmacHeaders(null, request.method.toString(), ApiConfig.ASTROLABE_PATH))
                .headers(tokenHeaders())
                .params("gender", gender)
                .params("encryption", "no")
                .params("province", birthProvince)
                .params("city", birthCity)
                .params("region", birthArea)
                .params("birthday", birthday)
                .params("svg_type", "json")
                .execute(object : StringCallback() {
                    // Every failure route ends the same way, with a JSON error toast and the
                    // no-data state: a null body, a null parse result or a thrown exception.
                    override fun onSuccess(response: ApiResponse<String>?) {
                        val data = response?.data
                        if (data != null) {
                            try {
                                val astrolabeBean = GsonUtils.fromJson(data, AstrolabeBean::class.java)
                                if (astrolabeBean != null) {
                                    view?.showAstrolabe(astrolabeBean)
                                } else {
                                    view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json))
                                    this@InterpretationChartPresenter.view?.showNoData()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json))
                                this@InterpretationChartPresenter.view?.showNoData()
                            }
                        } else {
                            view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json))
                            this@InterpretationChartPresenter.view?.showNoData()
                        }
                    }

                    // The parent handler runs first, then the error text from ErrorParser is
                    // shown.
                    override fun onError(response: ApiResponse<String>?) {
                        super.onError(response)
                        this@InterpretationChartPresenter.view?.showToast(ErrorParser.getErrorInfo(response).message)
                        this@InterpretationChartPresenter.view?.showNoData()
                    }

                    override fun onFinish() {
                        this@InterpretationChartPresenter.view?.dismissLoading()
                    }
                })
        }
    }

    /**
     * Builds the profile from recordData when it is given, otherwise from the logged-in user. If
     * both are null, all six fields are sent as empty strings.
     */
    override fun saveChart(recordData: RecordData?) {
        var gender = ""
        var birthProvince = ""
        var birthCity = ""
        var birthArea = ""
        var nickName = ""
        var birthday = ""

        if (recordData != null) {
            gender = when (recordData.gender) {
                0 -> "female"
                1 -> "male"
                else -> "unknow"
            }
            birthProvince = recordData.birth_province
            birthCity = recordData.birth_city
            birthArea = recordData.birth_area
            nickName = recordData.name
            birthday = DateUtils.INSTANCE.formatCompact(recordData.birthday)
        } else {
            // userInfo may itself be null, and then the empty defaults above stay in place.
            val userInFo = LoginMsgHandler.getMsgHandler().userInfo
            userInFo?.apply {
                gender = when (this.gender) {
                    0 -> "female"
                    1 -> "male"
                    else -> "unknow"
                }
                birthProvince = this.birthProvince
                birthCity = this.birthCity
                birthArea = this.birthArea
                nickName = this.nickName
                birthday = DateUtils.INSTANCE.formatCompact(this.birthday)
            }
        }

        // Loading is shown only after the parameters are gathered; onFinish dismisses it.
        view?.showLoading(null)

        HttpApi.instance.apply {
            // The reply is JSON whose "data" member holds an AES-encrypted string. It is decrypted
            // with CommonUtils.decryptAes and only then parsed into InterpretationChartBean.
            saveBasicProfile(gender, birthProvince, birthCity, birthArea, nickName, birthday, object : StringCallback() {
                override fun onSuccess(response: ApiResponse<String>?) {
                    val data = response?.data
                    // A null body shows no error and leaves the stored chart unchanged; only
                    // onFinish runs afterwards to dismiss the loader.
                    if (data != null) {
                        try {
                            val json = JSONObject(data)

                            // JSONObject.getString throws when "data" is missing, which lands in
                            // the catch below and reports a JSON error.
                            val encryptData = json.getString("data")
                            val decryptData = CommonUtils.decryptAes(encryptData)
                            val astrolabeBean = GsonUtils.fromJson(decryptData, InterpretationChartBean::class.java)
                            if (astrolabeBean != null) {
                                // Both fields are written before showChart. Anything the view does
                                // in response, such as calling captureChart, then already sees the
                                // new chart and the record it belongs to. recordData is stored
                                // even when it is null.
                                this@InterpretationChartPresenter.recordData = recordData
                                this@InterpretationChartPresenter.chartBean = astrolabeBean
                                view?.showChart(astrolabeBean)
                            } else {
                                view?.showAstrolabeError(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json))
                                view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            view?.showAstrolabeError(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json))
                            view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_json))
                        }
                    }
                }

                // A cached response goes through the same parsing. The view can therefore receive
                // showChart once from cache and again from the network, and each time overwrites
                // the stored chart.
                override fun onCacheSuccess(response: ApiResponse<String>?) {
                    onSuccess(response)
                }

                // The parent handler runs first. The parsed error message is then sent both to the
                // chart error state and as a toast.
                override fun onError(response: ApiResponse<String>?) {
                    super.onError(response)
                    view?.showAstrolabeError(ErrorParser.getErrorInfo(response).message)
                    view?.showToast(ErrorParser.getErrorInfo(response).message)
                }

                override fun onFinish() {
                    view?.dismissLoading()
                }
            })
        }
    }

    /**
     * Fills the section views from chartBean and recordData. If chartBean is null, the sections
     * are still inflated and added but keep their layout defaults. Sections are added to vLlMain
     * in a fixed top-to-bottom order on the first call only, so later calls should pass the same
     * container.
     */
    override fun captureChart(vLlMain: LinearLayout) {
        if (this.mainView == null) {
            this.mainView = LayoutInflater.from(activity).inflate(R.layout.constellation_adapter_interpretation_main, vLlMain, false)
            vLlMain.addView(this.mainView)
        }
        this.mainView?.let { view ->

            val the_chartBean = chartBean
            if (the_chartBean != null) {
                val userInFo = LoginMsgHandler.getMsgHandler().userInfo

                // The record's name and avatar take priority over the logged-in user's. The
                // example label is shown only for records flagged as example users.
                val the_recordData = recordData
                if (the_recordData != null) {
                    val tvExample = view.findViewById<TextView>(R.id.tv_example)
                    if (the_recordData.isExampleUser) {
                        tvExample?.visibility = View.VISIBLE
                    } else {
                        tvExample?.visibility = View.GONE
                    }
                    val tvName = view.findViewById<TextView>(R.id.tv_name)
                    tvName.setText(the_recordData.name)
                    // Only genders 0 and 1 load an avatar, each with its own placeholder drawable;
                    // any other value leaves the icon as it was.
                    when (the_recordData.gender) {
                        0 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, the_recordData.avatar, view.findViewById(R.id.iv_icon), R.drawable.xz_woman)
                        1 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, the_recordData.avatar, view.findViewById(R.id.iv_icon), R.drawable.xz_man)
                    }
                } else if (userInFo != null) {
                    val tvName = view.findViewById<TextView>(R.id.tv_name)
                    tvName.setText(userInFo.nickName)
                    when (userInFo.gender) {
                        0 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, userInFo.avatar, view.findViewById(R.id.iv_icon), R.drawable.xz_woman)
                        1 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, userInFo.avatar, view.findViewById(R.id.iv_icon), R.drawable.xz_man)
                    }
                }

                val ivMode = view.findViewById<ImageView>(R.id.iv_mode)
                ivMode?.let {
                    // Any pattern other than the three listed passes 0 as the resource id.
                    val resId = when (the_chartBean.pattern) {
                        "initiation" -> R.drawable.xz_mode_qidong
                        "fixed" -> R.drawable.xz_mode_guding
                        "change" -> R.drawable.xz_mode_biandong
                        else -> 0
                    }
                    it.setImageResource(resId)
                }

                val tvProperty = view.findViewById<TextView>(R.id.tv_property)
                // ConstellationUtil turns the chart's element key into a display name for the
                // format string; the icon below is picked from the same key.
                tvProperty.text = ConstellationApp.getInstance().getString(R.string.constellation_format_constellation_xiang, ConstellationUtil.getElementName(the_chartBean.element))
                val ivProperty = view.findViewById<ImageView>(R.id.iv_property)
                val resId = when (the_chartBean.element) {
                    "fire" -> R.drawable.s_fire
                    "soil" -> R.drawable.s_tu
                    "wind" -> R.drawable.s_wind
                    "water" -> R.drawable.s_water
                    else -> 0
                }
                ivProperty.setImageResource(resId)

                val tvMode = view.findViewById<TextView>(R.id.tv_mode)
                // The pattern key picks one of three literal labels for the format string; an
                // unknown key gives an empty label.
                val mode = when (the_chartBean.pattern) {
                    "initiation" -> "\u542f\u52a8"
                    "fixed" -> "\u56fa\u5b9a"
                    "change" -> "\u53d8\u52a8"
                    else -> ""
                }
                tvMode.text = ConstellationApp.getInstance().getString(R.string.constellation_format_pattern, mode)

                val tvLord = view.findViewById<TextView>(R.id.tv_lord)
                // master_star drives both the planet name and its icon.
                tvLord.setText(ConstellationUtil.getPlanetName(the_chartBean.master_star))
                val ivLord = view.findViewById<ImageView>(R.id.iv_lord)
                ivLord.setImageResource(ConstellationUtil.getPlanetIconRes(the_chartBean.master_star))

                // Sign image, name, title and description all come from sun_set. If it is null on
                // a refresh, these views keep their previous content.
                the_chartBean.sun_set?.let { sun_set ->
                    val ivXz = view.findViewById<ImageView>(R.id.iv_xz)
                    ivXz.setImageResource(ConstellationUtil.getSignPhotoRes(sun_set.constellation))
                    val tvXzName = view.findViewById<TextView>(R.id.tv_xz_name)
                    tvXzName.setText(ConstellationUtil.getConstellationName(sun_set.constellation))

                    val tvDescribeTittle = view.findViewById<TextView>(R.id.tv_describe_tittle)
                    tvDescribeTittle.setText(sun_set.constellation_title)
                    val tvDescribeContent = view.findViewById<TextView>(R.id.tv_describe_content)
                    tvDescribeContent.setText(sun_set.constellation_desc)
                }

                val vMeaning = view.findViewById<TextView>(R.id.tv_meaning)
                vMeaning.text = ConstellationApp.getInstance().resources.getString(R.string.constellation_expression_sun)
            }

        }

        if (this.moonView == null) {
            this.moonView = LayoutInflater.from(activity).inflate(R.layout.constellation_adapter_interpretation_moon, vLlMain, false)
            vLlMain.addView(this.moonView)
        }
        this.moonView?.let { view ->

            val the_chartBean = chartBean
            if (the_chartBean != null) {
                // The moon section is filled only from moon_set. When it is null, the section
                // stays in place showing whatever it held before.
                the_chartBean.moon_set?.let { moon_set ->
                    val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                    ivIcon.setImageResource(ConstellationUtil.getSignYellowIconRes(moon_set.constellation))

                    val tv_name = view.findViewById<TextView>(R.id.tv_name)
                    tv_name.text = ConstellationApp.getInstance().getString(R.string.constellation_format_moon, ConstellationUtil.getConstellationName(moon_set.constellation))

                    val tv_emotion = view.findViewById<TextView>(R.id.tv_emotion)
                    tv_emotion.text = moon_set.tag

                    val tv_content = view.findViewById<TextView>(R.id.tv_content)
                    tv_content.text = moon_set.constellation_desc

                    val vMeaning = view.findViewById<TextView>(R.id.tv_meaning)
                    vMeaning.text = ConstellationApp.getInstance().resources.getString(R.string.constellation_expression_moon)
                }
            }
        }

        if (this.riseView == null) {
            this.riseView = LayoutInflater.from(activity).inflate(R.layout.constellation_adapter_interpretation_rise, vLlMain, false)
            vLlMain.addView(this.riseView)
        }
        this.riseView?.let { view ->

            val the_chartBean = chartBean
            if (the_chartBean != null) {
                the_chartBean.asc_set?.let { asc_set ->
                    val ivMingzhuIn = view.findViewById<ImageView>(R.id.iv_mingzhu_in)
                    // The circle icon follows asc_set.constellation. "capricornus" is accepted as
                    // well as "capricorn", and both select the same drawable; any unmatched key
                    // passes 0.
                    when (asc_set.constellation) {
                        "aries" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_baiyang)
                        "taurus" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_jingniu)
                        "gemini" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_shuangzi)
                        "cancer" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_juxie)
                        "leo" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_shizi)
                        "virgo" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_chunv)
                        "libra" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_tiancheng)
                        "scorpio" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_tianxie)
                        "sagittarius" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_sheshou)
                        "capricorn" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_mojie)
                        "aquarius" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_shuiping)
                        "pisces" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_shuangyu)
                        "capricornus" -> ivMingzhuIn.setImageResource(R.drawable.xz_icon_circle_mojie)
                        else -> ivMingzhuIn.setImageResource(0)
                    }

                    val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                    ivIcon.setImageResource(ConstellationUtil.getSignYellowIconRes(asc_set.constellation))


                    val tv_name = view.findViewById<TextView>(R.id.tv_name)
                    // The title uses asc_set_constellation, whereas the icons and the ruler text
                    // use asc_set.constellation, so the two can name different signs.
                    tv_name.text = ConstellationApp.getInstance().getString(R.string.constellation_format_rise, ConstellationUtil.getConstellationName(asc_set.asc_set_constellation))

                    val tv_emotion = view.findViewById<TextView>(R.id.tv_emotion)
                    tv_emotion.text = asc_set.tag

                    val tv_content = view.findViewById<TextView>(R.id.tv_content)
                    tv_content.text = asc_set.constellation_desc

                    val tvMingzhuAt = view.findViewById<TextView>(R.id.tv_mingzhu_at)
                    tvMingzhuAt.text = ConstellationApp.getInstance().getString(
                        R.string.constellation_format_mingzhugongwei,
                        asc_set.houses
                    )
                    val ivMingzhuAt = view.findViewById<ImageView>(R.id.iv_mingzhu_at)
                    // houses is a string, and only "1" to "12" select a house icon. A value such
                    // as "01" or "13" passes 0.
                    when (asc_set.houses) {
                        "1" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_1)
                        "2" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_2)
                        "3" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_3)
                        "4" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_4)
                        "5" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_5)
                        "6" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_6)
                        "7" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_7)
                        "8" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_8)
                        "9" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_9)
                        "10" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_10)
                        "11" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_11)
                        "12" -> ivMingzhuAt.setImageResource(R.drawable.xz_icon_gong_12)
                        else -> ivMingzhuAt.setImageResource(0)
                    }

                    val tv_mingzhu_at_content = view.findViewById<TextView>(R.id.tv_mingzhu_at_content)
                    tv_mingzhu_at_content.text = asc_set.master_start_houses_desc

                    val tvMingzhuIn = view.findViewById<TextView>(R.id.tv_mingzhu_in)
                    tvMingzhuIn.text = ConstellationApp.getInstance().getString(R.string.constellation_format_mingzhu_in, ConstellationUtil.getConstellationName(asc_set.constellation))

                    val tvMingzhuInContent = view.findViewById<TextView>(R.id.tv_mingzhu_in_content)
                    tvMingzhuInContent.text = asc_set.master_start_constellation_desc

                    val vMeaning = view.findViewById<TextView>(R.id.tv_meaning)
                    vMeaning.text = ConstellationApp.getInstance().resources.getString(R.string.constellation_expression_rise)
                }
            }


        }

        if (this.elementView == null) {
            this.elementView = LayoutInflater.from(activity).inflate(R.layout.constellation_adapter_interpretation_element, vLlMain, false)
            vLlMain.addView(this.elementView)
        }
        this.elementView?.let { view ->

            val the_chartBean = chartBean
            if (the_chartBean != null) {
                the_chartBean.element_set?.let { element_set ->
                    val tvContent = view.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = element_set.element_desc

                    element_set.compose?.let { compose: InterpretationChartComposeX ->
                        val rvElement = view.findViewById<RecyclerView>(R.id.rv_element)

                        // Entries are added in fire, soil, wind, water order and only for the
                        // parts that are present, so the list holds from zero to four items.
                        val elementBeans = ArrayList<ElementBean>()


                        compose.fire?.let { bean: InterpretationChartComposeXBean ->
                            val score = parseRatio(bean.ratio)
                            val item = ElementBean("fire", score, bean.planets)
                            elementBeans.add(item)
                        }
                        compose.soil?.let { bean: InterpretationChartComposeXBean ->
                            val score = parseRatio(bean.ratio)
                            val item = ElementBean("soil", score, bean.planets)
                            elementBeans.add(item)
                        }
                        compose.wind?.let { bean: InterpretationChartComposeXBean ->
                            val score = parseRatio(bean.ratio)
                            val item = ElementBean("wind", score, bean.planets)
                            elementBeans.add(item)
                        }
                        compose.water?.let { bean: InterpretationChartComposeXBean ->
                            val score = parseRatio(bean.ratio)
                            val item = ElementBean("water", score, bean.planets)
                            elementBeans.add(item)
                        }

                        // The four-column grid and its adapter are set up once; later calls hand
                        // the new list to the existing adapter through setData.
                        if (rvElement.adapter == null) {

                            val layoutManager = GridLayoutManager(activity, 4)
                            rvElement.layoutManager = layoutManager
                            rvElement.adapter = ElementAdapter(activity, elementBeans as MutableList<Any>)

                        } else {

                            val adapter = rvElement.adapter
                            if (adapter is ElementAdapter) {
                                adapter.setData(elementBeans as MutableList<Any>)
                            }

                        }

                        // Finds the strongest element with a strict greater-than, starting from 0.
                        // Ties keep the earlier element, so fire 30, soil 30, wind 20, water 20
                        // gives fire. If every score is 0, best stays empty and that empty key
                        // goes to getElementName.
                        var best = ""
                        var score = 0
                        elementBeans.forEach { element ->
                            if (element.score > score) {
                                score = element.score
                                best = element.element
                            }
                        }

                        val tvElement = view.findViewById<TextView>(R.id.tv_element)
                        tvElement.text = ConstellationApp.getInstance().getString(
                            R.string.constellation_format_element_property,
                            ConstellationUtil.getElementName(best)
                        )
                    }
                }
            }

        }

        if (this.modeView == null) {
            this.modeView = LayoutInflater.from(activity).inflate(R.layout.constellation_adapter_interpretation_mode, vLlMain, false)
            vLlMain.addView(this.modeView)
        }
        this.modeView?.let { view ->

            val the_chartBean = chartBean
            if (the_chartBean != null) {
                the_chartBean.pattern_set?.let { pattern_set ->
                    val tvContent = view.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = pattern_set.pattern_desc

                    val vAnnulusView = view.findViewById<AnnulusView>(R.id.vAnnulusView)
                    // AnnulusView takes the three percentages in initiation, fixed, change order,
                    // which differs from the order of the beans list below.
                    val qiDong = parseRatio(pattern_set.initiation_ratio)
                    val guDing = parseRatio(pattern_set.fixed_ratio)
                    val bianDong = parseRatio(pattern_set.change_ratio)
                    vAnnulusView.setProgress(qiDong, guDing, bianDong)

                    val beans = ArrayList<ModeRatioCircleBean>()
                    // Beans are built in change, fixed, initiation order. Each one carries its
                    // title, score, two colors and a fixed integer.
                    beans.add(ModeRatioCircleBean(ConstellationApp.getInstance().resources.getString(R.string.constellation_change_mode), bianDong, ModeRatioCircleView.ORANGE_COLOR, ModeRatioCircleView.YELLOW_COLOR, 150))
                    beans.add(ModeRatioCircleBean(ConstellationApp.getInstance().resources.getString(R.string.constellation_fix_mode), guDing, ModeRatioCircleView.PURPLE_COLOR, ModeRatioCircleView.PINK_COLOR, 270))
                    beans.add(ModeRatioCircleBean(ConstellationApp.getInstance().resources.getString(R.string.constellation_initiation_mode), qiDong, ModeRatioCircleView.BLUE_COLOR, ModeRatioCircleView.LIGHT_BLUE_COLOR, 30))

                    // index tracks the running maximum, and bestMode takes the title of every bean
                    // that matches it, so ties go to the later bean. For example, change 40, fixed
                    // 40, initiation 20 gives the fixed title, and all zeros give the initiation
                    // title.
                    var bestMode = ""
                    var index = 0
                    beans.forEach {
                        index = max(index, it.mScore)
                        if (index == it.mScore) {
                            bestMode = it.mTitle
                        }
                    }

                    val tvMode = view.findViewById<TextView>(R.id.tv_mode)
                    // The best mode title is wrapped first in the mode format and then in the
                    // element property format.
                    tvMode.text =
                        ConstellationApp.getInstance().getString(R.string.constellation_format_element_property, ConstellationApp.getInstance().getString(R.string.constellation_format_mode, bestMode))


                    // Same avatar rule as the main section: the record first, then the logged-in
                    // user, with only genders 0 and 1 loading an image.
                    val userInFo = LoginMsgHandler.getMsgHandler().userInfo
                    val the_recordData = recordData
                    if (the_recordData != null) {
                        when (the_recordData.gender) {
                            0 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, the_recordData.avatar, view.findViewById(R.id.vIvIcon), R.drawable.xz_woman)
                            1 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, the_recordData.avatar, view.findViewById(R.id.vIvIcon), R.drawable.xz_man)
                        }
                    } else if (userInFo != null) {
                        when (userInFo.gender) {
                            0 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, userInFo.avatar, view.findViewById(R.id.vIvIcon), R.drawable.xz_woman)
                            1 -> ImageLoader.Holder.INSTANCE.loadAvatar(activity, userInFo.avatar, view.findViewById(R.id.vIvIcon), R.drawable.xz_man)
                        }
                    }

                }
            }


        }

        if (this.quadrantView == null) {
            this.quadrantView = LayoutInflater.from(activity).inflate(R.layout.constellation_adapter_interpretation_quadrant, vLlMain, false)
            vLlMain.addView(this.quadrantView)
        }
        this.quadrantView?.let { view ->

            val the_chartBean = chartBean
            if (the_chartBean != null) {
                the_chartBean.quadrant_set?.let { quadrant_set: InterpretationChartQuadrantSet ->

                    val vQuadrantBgView = view.findViewById<QuadrantBgView>(R.id.vQuadrantBgView)
                    // beast_quadrant selects the highlighted quadrant and is also shown as text
                    // through toString.
                    vQuadrantBgView.setChoosePosition(quadrant_set.beast_quadrant)

                    val vTvEmotion = view.findViewById<TextView>(R.id.vTvEmotion)
                    vTvEmotion.text = ConstellationApp.getInstance().getString(R.string.constellation_format_quadrant_best, quadrant_set.beast_quadrant.toString())

                    val vTvElement = view.findViewById<TextView>(R.id.vTvElement)
                    vTvElement.text = ConstellationApp.getInstance().getString(R.string.constellation_format_element_property, quadrant_set.quadrant_title)

                    val vTvContent = view.findViewById<TextView>(R.id.vTvContent)
                    vTvContent.text = quadrant_set.quadrant_desc

                    // compose.one to compose.four feed four separate three-column grids, each set
                    // up the same way.
                    quadrant_set.compose?.let { compose: InterpretationChartCompose ->
                        val vRv1 = view.findViewById<RecyclerView>(R.id.vRv1)
                        if (vRv1.adapter == null) {
                            vRv1.layoutManager = GridLayoutManager(activity, 3)
                            // The divider is 2dp converted to pixels with round-half-up. Density
                            // 3.0 gives 6.5, truncated to 6; density 2.625 gives 5.75, truncated
                            // to 5.
                            val itemDecoration = GridDividerDecoration(activity, (ConstellationApp.getInstance().resources.displayMetrics.density * 2.0f + 0.5f).toInt(), R.color.oms_mmc_transparent)
                            vRv1.addItemDecoration(itemDecoration)
                            // On the first call the list is cast to MutableList<String> for the
                            // adapter constructor; later refreshes pass compose.one to setData.
                            val data = compose.one as MutableList<String>
                            vRv1.adapter = PlanetAdapter(activity, data)
                        } else {
                            val adapter = vRv1.adapter
                            if (adapter is PlanetAdapter) {
                                adapter.setData(compose.one)
                            }
                        }

                        val vRv2 = view.findViewById<RecyclerView>(R.id.vRv2)
                        if (vRv2.adapter == null) {
                            vRv2.layoutManager = GridLayoutManager(activity, 3)
                            val itemDecoration = GridDividerDecoration(activity, (ConstellationApp.getInstance().resources.displayMetrics.density * 2.0f + 0.5f).toInt(), R.color.oms_mmc_transparent)
                            vRv2.addItemDecoration(itemDecoration)
                            val data = compose.two as MutableList<String>
                            vRv2.adapter = PlanetAdapter(activity, data)
                        } else {
                            val adapter = vRv2.adapter
                            if (adapter is PlanetAdapter) {
                                adapter.setData(compose.two)
                            }
                        }

                        val vRv3 = view.findViewById<RecyclerView>(R.id.vRv3)
                        if (vRv3.adapter == null) {
                            vRv3.layoutManager = GridLayoutManager(activity, 3)
                            val itemDecoration = GridDividerDecoration(activity, (ConstellationApp.getInstance().resources.displayMetrics.density * 2.0f + 0.5f).toInt(), R.color.oms_mmc_transparent)
                            vRv3.addItemDecoration(itemDecoration)
                            val data = compose.three as MutableList<String>
                            vRv3.adapter = PlanetAdapter(activity, data)
                        } else {
                            val adapter = vRv3.adapter
                            if (adapter is PlanetAdapter) {
                                adapter.setData(compose.three)
                            }
                        }

                        val vRv4 = view.findViewById<RecyclerView>(R.id.vRv4)
                        if (vRv4.adapter == null) {
                            vRv4.layoutManager = GridLayoutManager(activity, 3)
                            val itemDecoration = GridDividerDecoration(activity, (ConstellationApp.getInstance().resources.displayMetrics.density * 2.0f + 0.5f).toInt(), R.color.oms_mmc_transparent)
                            vRv4.addItemDecoration(itemDecoration)
                            val data = compose.four as MutableList<String>
                            vRv4.adapter = PlanetAdapter(activity, data)
                        } else {
                            val adapter = vRv4.adapter
                            if (adapter is PlanetAdapter) {
                                adapter.setData(compose.four)
                            }
                        }
                    }

                }
            }


        }

        if (this.planetView == null) {
            this.planetView = LayoutInflater.from(activity).inflate(R.layout.constellation_adapter_interpretation_planet, vLlMain, false)
            vLlMain.addView(this.planetView)
        }
        this.planetView?.let { view ->

            val the_chartBean = chartBean
            if (the_chartBean != null) {
                the_chartBean.power_set?.let { power_set: InterpretationChartPowerSet ->

                    val tv_emotion = view.findViewById<TextView>(R.id.tv_emotion)
                    // beast_planet supplies both the best-planet line and, wrapped in the person
                    // format, the property line below.
                    tv_emotion.text = ConstellationApp.getInstance().getString(R.string.constellation_format_planet_best, ConstellationUtil.getPlanetName(power_set.beast_planet))


                    val tv_element = view.findViewById<TextView>(R.id.tv_element)
                    tv_element.text = ConstellationApp.getInstance().getString(R.string.constellation_format_element_property, ConstellationApp.getInstance().getString(R.string.constellation_format_person, ConstellationUtil.getPlanetName(power_set.beast_planet)))


                    val tv_content = view.findViewById<TextView>(R.id.tv_content)
                    tv_content.text = power_set.power_desc


                    val rv_power = view.findViewById<RecyclerView>(R.id.rv_power)
                    // Seven entries in a fixed order from the sun to Saturn. Each ratio goes
                    // through parseRatio, so a malformed value shows as 0.
                    val powerBeans = ArrayList<PowerBean>()
                    powerBeans.add(PowerBean("sunlight", parseRatio(power_set.sunlight_ratio)))
                    powerBeans.add(PowerBean("moon", parseRatio(power_set.moon_ratio)))
                    powerBeans.add(PowerBean("mercury", parseRatio(power_set.mercury_ratio)))
                    powerBeans.add(PowerBean("venus", parseRatio(power_set.venus_ratio)))
                    powerBeans.add(PowerBean("mars", parseRatio(power_set.mars_ratio)))
                    powerBeans.add(PowerBean("jupiter", parseRatio(power_set.jupiter_ratio)))
                    powerBeans.add(PowerBean("saturn", parseRatio(power_set.saturn_ratio)))
                    if (rv_power.adapter == null) {
                        rv_power.layoutManager = LinearLayoutManager(activity)
                        // 10dp converted to pixels, rounded half up: at density 2.75 this is 27.5
                        // + 0.5 = 28.
                        val par2 = (ConstellationApp.getInstance().resources.displayMetrics.density * 10.0f + 0.5f).toInt()
                        val itemDecoration = GridDividerDecoration(activity, par2, R.color.oms_mmc_transparent)
                        rv_power.addItemDecoration(itemDecoration)
                        rv_power.adapter = PowerAdapter(activity, powerBeans)
                    } else {
                        // The as? cast yields null for any other adapter type, and the refresh is
                        // then skipped.
                        val powerAdapter = rv_power.adapter as? PowerAdapter
                        powerAdapter?.setData(powerBeans)
                    }

                }
            }


        }

        // The bottom section is set up entirely inside this block. Its adapter, layout manager,
        // divider and item load happen only on the call that inflates it, and only if activity is
        // non-null at that moment.
        if (this.bottomView == null) {
            this.bottomView = LayoutInflater.from(activity).inflate(R.layout.constellation_layout_bottom_jump, vLlMain, false)
            vLlMain.addView(this.bottomView)

            activity?.let { activity ->
                this.bottomView?.let { view ->

                    this.bottomAdapter = EvsaLixAdapter(activity, {
                        VipActivity.start(activity)
                    }, {

                    }, {

                    })

                    view.findViewById<RecyclerView>(R.id.recycleView).setNestedScrollingEnabled(false)
                    view.findViewById<RecyclerView>(R.id.recycleView).adapter = bottomAdapter
                    view.findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                    // The field check means the divider is added at most once. It is built with 1,
                    // then 15dp in pixels, then a fixed color.
                    if (this.itemDecoration == null) {
                        this.itemDecoration = BottomJumpDivider(
                            1,
                            CommonUtils.dipToPx(ConstellationApp.getInstance(), 15f),
                            activity.resources.getColor(R.color.base_color_252734)
                        )
                        view.findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(this.itemDecoration!!)
                    }

                    // Items are requested only here, so later captureChart calls do not reload
                    // them.
                    bottomAdapter!!.loadEvsaLixItems()
                }
            }
        }


    }

    // Parses a ratio such as "45%" or "45"; yields 0 when the text is not a number.
    private fun parseRatio(ratio: String): Int {
        // Only a single trailing % is stripped, and toInt then truncates toward zero. So "45.8%"
        // gives 45, "-2.5" gives -2 and "4 5%" gives 0.
        val d = if (ratio.endsWith("%")) {
            ratio.removeSuffix("%").toDoubleOrNull()
        } else {
            ratio.toDoubleOrNull()
        }
        return if (d == null) {
            0
        } else {
            d.toInt()
        }
    }


}
