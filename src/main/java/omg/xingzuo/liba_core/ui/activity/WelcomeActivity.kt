/*
 * Runs a post-login form where the user reviews and edits their profile before it is submitted
 * through WelcomePresenter. initListener feeds a clone of the handler's current user into
 * onTalvavanUserInfo, which stores it in userInfo and fills the avatar and nickname views; it also
 * starts fetchNumberBase with a WelcomeProjectCallback. Taps on the form call presenter methods,
 * and the presenter answers through the TalvavanLoginView callbacks, which write into userInfo and
 * call refreshUserInfoViews to redraw. tv_finish hands the edited userInfo to onLoginResult, and
 * onTalvavanLogin then opens the main screen or shows a toast, closes any LoginActivity and
 * finishes. While userInfo is null, every editing callback does nothing.
 */
package omg.xingzuo.liba_core.ui.activity

import android.annotation.SuppressLint
import app.util2.CommonUtils
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import app.constellation2.ConstellationApp
import app.login2.HttpApi
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import app.constellation.util.ActivityStack
import app.constellation.util.EventReporter
import app.constellation.util.AppInfoKt.replaceAppName
import app.constellation.ConstellationUtil
import app.presenter.callback.WelcomeProjectCallback
import app.presenter.view.TalvavanLoginView
import com.velviria.talvavan.login.http.TalvavanUserInFo
import lib.core.util.ViewClickListener
import app.support.AnalyticsHelper
import media.image.ImageLoader
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.contract.WelcomeContract
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity
import app.login.LoginMsgHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class WelcomeActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(), TalvavanLoginView {
    /**
     * The working copy that this screen edits. It stays null until onTalvavanUserInfo receives a
     * user.
     */
    private var userInfo: TalvavanUserInFo? = null

    override fun onTalvavanLogin(userInfo: TalvavanUserInFo?) {
        // A null user returns early, so the screen stays open and no navigation happens.
        if (userInfo == null) {
            return
        }
        // The extra defaults to true, so the main activity opens unless the caller passes false.
        // In that case only a success toast is shown.
        if (intent.getBooleanExtra("key_is_auto_open_main_activity", true)) {
            startActivity(Intent(this, ConstellationMainActivity::class.java))
        } else {
            showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_login_success))
        }
        // 关闭栈中的登录页
        val activities = ActivityStack.activities
        if (activities != null) {
            // An explicit iterator is used so it.remove() can drop entries while looping, which
            // avoids a concurrent-modification failure.
            val it = activities.iterator()
            while (it.hasNext()) {
                val activity = it.next()
                // The class must match exactly, so subclasses of LoginActivity are not closed.
                if (activity.javaClass == LoginActivity::class.java) {
                    it.remove()
                    activity.finish()
                }
            }
        }
        finish()
    }

    @SuppressLint("SetTextI18n")
    fun refreshUserInfoViews() {
        userInfo?.run {
            // A birthday of 0 means the value is unset. It is stored in seconds, so 1700000000
            // becomes 1700000000000 ms before formatting.
            if (birthday != 0L) {
                val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                findViewById<TextView>(R.id.tv_born_time).text = format.format(Date(birthday * 1000L))
            }
            // "1" means "not chosen". If any of the three parts equals "1", the view keeps
            // whatever text it had.
            if (birthProvince != "1" && birthCity != "1" && birthArea != "1") {
                val builder = StringBuilder()
                builder.append(birthProvince).append(" ").append(birthCity).append(" ").append(birthArea)
                // The trim removes the trailing space when the last part is empty. For example, "A
                // B " becomes "A B".
                findViewById<TextView>(R.id.tv_born_location).text = builder.toString().trim()
            }
            if (province != "1" && city != "1" && area != "1") {
                val builder = StringBuilder()
                builder.append(province).append(" ").append(city).append(" ").append(area)
                findViewById<TextView>(R.id.tv_now_location).text = builder.toString().trim()
            }
            // 0 checks woman, 1 checks man and 2 clears the group. Any other value leaves the
            // group unchanged.
            when (gender) {
                0 -> {
                    findViewById<RadioGroup>(R.id.rg_sex).check(R.id.rb_woman)
                }
                1 -> {
                    findViewById<RadioGroup>(R.id.rg_sex).check(R.id.rb_man)
                }
                2 -> {
                    findViewById<RadioGroup>(R.id.rg_sex).clearCheck()
                }
            }
        }
    }

    override fun showTalvavanMessage(cropPath: String) {
        // The cropped image path becomes the avatar. It is only loaded while the activity is not
        // destroyed.
        userInfo?.let { info ->
            info.avatar = cropPath
            val loader = ImageLoader.Holder.INSTANCE
            val view = findViewById<ImageView>(R.id.iv_photo)
            if (!loader.isActivityDestroyed(this)) {
                loader.getLoader().loadUrlImageToRound(this, view, info.avatar, R.drawable.xz_default_photo)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.constellation_activity_welcome_plus

    override fun initView() {
        topBar.setVisible(false)
        // On API 23 and above, the getColor overload that takes a theme is used. Older versions
        // use the deprecated one-argument call.
        CommonUtils.applyStatusBarTint(this, if (Build.VERSION.SDK_INT >= 23) ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent, null) else ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent))
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_information_page1_show：首次登录-头像昵称页", "首次登录-头像昵称页")
        val tv = findViewById<TextView>(R.id.vTvWelcome)
        // The layout's own welcome text is run through replaceAppName and written back.
        tv.text = replaceAppName(findViewById<TextView>(R.id.vTvWelcome).text.toString())
    }

    override fun onTalvavanUserInfo(userInfo: TalvavanUserInFo?) {
        // This is assigned even when the value is null, so a null argument clears the previous
        // user.
        this.userInfo = userInfo
        userInfo?.run {
            val loader = ImageLoader.Holder.INSTANCE
            val view = findViewById<ImageView>(R.id.iv_photo)
            if (!loader.isActivityDestroyed(this@WelcomeActivity)) {
                loader.getLoader().loadUrlImageToRound(this@WelcomeActivity, view, avatar, R.drawable.xz_default_photo)
            }
            findViewById<EditText>(R.id.et_name).setText(nickName)
        }
    }

    override fun onTalvavanDone() {
        // This only acts when no avatar is set. It picks a random entry from the project's
        // default_avatar_list: with 3 entries, nextInt(3) gives index 0, 1 or 2.
        userInfo?.let { info ->
            if (info.avatar.isEmpty()) {
                val bean = ConstellationUtil.projectBean
                val url = bean?.default_avatar_list?.takeIf { it.isNotEmpty() }?.let {
                    // nextInt(size) throws when size is 0, so an empty list is skipped above.
                    val any = it[Random.nextInt(it.size)]
                    any.value
                } ?: ""
                info.avatar = url
                val loader = ImageLoader.Holder.INSTANCE
                val view = findViewById<ImageView>(R.id.iv_photo)
                if (!loader.isActivityDestroyed(this@WelcomeActivity)) {
                    loader.getLoader().loadUrlImageToRound(this@WelcomeActivity, view, info.avatar, R.drawable.xz_default_photo)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (presenter as WelcomeContract.Presenter?)?.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun createPresenter(): BaseMvpPresenter<*> = WelcomePresenter()
    override fun createView(): BaseView? = this

    override fun initData() {
        findViewById<TextView>(R.id.tv_born_location).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_now_location).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_born_time).setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.iv_photo).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(clickListener)
        // Only the woman and man buttons write gender. A cleared group (id -1) leaves the stored
        // gender as it was.
        findViewById<RadioGroup>(R.id.rg_sex).setOnCheckedChangeListener { _, checkedId: Int ->
            if (checkedId == R.id.rb_woman) {
                userInfo?.gender = 0
            }
            if (checkedId == R.id.rb_man) {
                userInfo?.gender = 1
            }
        }
    }

    /**
     *  设置所在地并刷新界面
     */
    override fun showTalvavanError(firstText: String, secondText: String, thirdText: String) {
        // The chosen current-location parts replace province, city and area before the views are
        // redrawn.
        userInfo?.let { info ->
            info.province = firstText
            info.city = secondText
            info.area = thirdText
        }
        refreshUserInfoViews()
    }

    /**
     *  设置出生地并刷新界面
     */
    override fun showTalvavanDialog(firstText: String, secondText: String, thirdText: String) {
        // The chosen birthplace parts overwrite the three birth fields.
        userInfo?.let { info ->
            info.birthProvince = firstText
            info.birthCity = secondText
            info.birthArea = thirdText
        }
        refreshUserInfoViews()
    }

    /**
     *设置出生时间与时区并刷新界面
     */
    override fun showTalvavanCountdown(date: String, timeSecond: Long, timezone: Int) {
        userInfo?.let { info ->
            info.birthday = timeSecond
            info.timezone = timezone
        }
        refreshUserInfoViews()
    }

    /**
     * Each clickable view set in initData maps to one action. The photo and the three pickers only
     * ask the presenter, and the result comes back through the view callbacks.
     */
    private val clickListener = object : ViewClickListener() {
        override fun onViewClick(v: View?) {
            when (v?.id) {
                R.id.iv_photo -> {
                    (presenter as WelcomeContract.Presenter?)?.goHome()
                }
                R.id.tv_born_time -> {
                    (presenter as WelcomeContract.Presenter?)?.loadWelcome()
                }
                R.id.tv_born_location -> {
                    (presenter as WelcomeContract.Presenter?)?.checkPermissions()
                }
                R.id.tv_now_location -> {
                    (presenter as WelcomeContract.Presenter?)?.requestPermissions()
                }
                R.id.tv_finish -> {
                    // Nothing is submitted until onTalvavanUserInfo has supplied a user.
                    userInfo?.let { info ->
                        info.nickName = findViewById<EditText>(R.id.et_name).text.toString().trim()
                        (presenter as WelcomeContract.Presenter?)?.onLoginResult(true, userInfo)
                        EventReporter.INSTANCE.reportClick("v112_login_xingpan：登录流程-填写信息查看星盘分析", null)
                    }
                }
                R.id.iv_back -> {
                    // Back sends an analytics event and closes the screen without submitting
                    // anything.
                    EventReporter.INSTANCE.reportClick("v112_login_back：登录流程-返回不填写信息", null)
                    finish()
                }
                else -> {
                }
            }
        }
    }

    override fun initListener() {
        (presenter as WelcomeContract.Presenter?)?.also {
            // The cast assumes createPresenter returned a WelcomePresenter.
            val presenter = it as WelcomePresenter
            // A clone is passed to the view, not the handler's own user object. If the handler has
            // no user, userInfo stays null.
            LoginMsgHandler.getMsgHandler().userInfo?.also { _userInfo ->
                presenter.view?.onTalvavanUserInfo(_userInfo.clone())
            }
        }
        (presenter as WelcomeContract.Presenter?)?.also {
            // The callback wraps the same presenter, so the fetched data comes back through it.
            HttpApi.instance.fetchNumberBase(WelcomeProjectCallback(it as WelcomePresenter), true)
        }
    }
}
