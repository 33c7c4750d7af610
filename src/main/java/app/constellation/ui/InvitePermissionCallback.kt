/*
 * Handles the result of the permission request made before inviting a friend to a compatibility
 * match. A denial shows one toast per denied permission. A grant first logs an analytics event
 * chosen by inviteType. It then makes sure the FriendAlloyPresenter has a share dialog: it drops a
 * cached dialog flagged for rebuild, and if none is left it shows loading, builds an invite URL
 * from the logged-in user and submits an AlloyLoadTask on the thread pool. Last, it shows whatever
 * dialog the presenter holds at that moment.
 */
package app.constellation.ui

import app.login.LoginMsgHandler
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.constellation.util.ThreadPoolManager
import app.constellation.core.mvp.task.AlloyLoadTask
import app.support.AnalyticsHelper
import common.lib.permission.PermissionCallback
import common.util.log.LogUtil
import kotlin.jvm.internal.Ref
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import omg.xingzuo.liba_base.R
import omg.xingzuo.liba_core.mvp.presenter.FriendAlloyPresenter
import omg.xingzuo.liba_core.ui.activity.FriendAlloyActivity

/**
 * 邀请权限回调类
 * 用于处理邀请合盘流程中的权限申请回调
 *
 * @property activity 当前活动页面
 * @property inviteType 邀请类型（1大按钮，2小按钮）
 */
class InvitePermissionCallback(
    private val activity: FriendAlloyActivity,
    private val inviteType: Int
) : PermissionCallback {

    /**
     * 权限被拒绝时调用
     *
     * @param denied 被拒绝的权限名数组
     */
    override fun onDenied(denied: Array<String>?) {
        // A null array shows no toast; each denied permission gets its own toast made of the
        // permission name followed by the localized denial text.
        if (denied != null) {
            // 遍历被拒绝的权限
            for (permission in denied) {
                // 构建拒绝提示信息
                val builder = StringBuilder(permission).append(
                    ConstellationApp.getInstance().resources.getString(R.string.constellation_denied_permission)
                )
                // 显示 Toast 提示
                activity.showToast(builder.toString())
            }
        }
    }

    /**
     * 权限被授予时调用
     */
    override fun onGranted() {
        // 根据不同的邀请类型进行统计
        if (inviteType != 1) {
            // An inviteType other than 1 or 2 logs no event but still goes on to the dialog logic.
            if (inviteType == 2) {
                AnalyticsHelper.logEventWithValue(
                    activity,
                    "v106_invite_small_button_click\uff1a邀请合盘-小按钮",
                    "邀请合盘-小按钮"
                )
            }
        } else {
            AnalyticsHelper.logEventWithValue(
                activity,
                "v106_invite_big_button_click\uff1a邀请合盘-大按钮",
                "邀请合盘-大按钮"
            )
        }

        // 获取合盘功能的 Presenter
        val presenter = FriendAlloyActivity.presenterOf(activity) ?: return
        // Kotlin's as throws ClassCastException if the presenter is any other type.
        val alloyPresenter = presenter as FriendAlloyPresenter

        // 对话框需要重建时，先清空旧的对话框
        if (alloyPresenter.needRebuild) {
            // Clearing the flag here lets it be set again below from the current login state.
            alloyPresenter.needRebuild = false
            // Dropping the cached dialog forces the load path below to run again.
            alloyPresenter.shareDialog = null
        }

        // 如果分享对话框不存在，执行加载逻辑
        if (alloyPresenter.shareDialog == null) {
            // 显示加载中提示
            alloyPresenter.view?.showLoading(null)

            // 初始化 URL 引用和头像引用
            val urlRef = Ref.ObjectRef<String>()
            // Both refs stay empty when there is no logged-in user, and the task receives them as
            // they are.
            urlRef.element = ""
            val avatarRef = Ref.ObjectRef<String>()
            avatarRef.element = ""

            // 获取用户信息
            val loginManager = LoginMsgHandler.getMsgHandler()
            // 记录创建对话框时是否未登录
            alloyPresenter.needRebuild = loginManager.userInfo == null

            // 如果用户信息存在，构建合盘链接
            val userInfo = loginManager.userInfo
            // needRebuild was set just above from this same null check, so a dialog built while
            // logged out is rebuilt on the next grant.
            if (userInfo != null) {
                // 设置用户头像
                avatarRef.element = userInfo.avatar

                // 构建合盘链接
                val userId = userInfo.userId
                // The name is put into a string template, so a null nickname is encoded as the
                // text null.
                val nickName = userInfo.nickName
                // Only gender 1 maps to male; every other value maps to female.
                val gender = if (userInfo.gender == 1) "male" else "female"
                val birthdaySimpleFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())

                // birthday is multiplied by 1000 to turn seconds into milliseconds, e.g. 86400
                // gives 197001020000 in a UTC time zone; name and avatar are URL-encoded as UTF-8,
                // while userId and gender are inserted raw.
                urlRef.element = "${ApiConfig.HD_BASE_URL}/pickfriendmatch/index?mmc_appid=YOUR_MMC_APP_ID" +
                        "&name=${URLEncoder.encode("$nickName", "UTF-8")}" +
                        "&user_id=$userId" +
                        "&gender=$gender" +
                        "&birthday=${birthdaySimpleFormat.format(Date(userInfo.birthday * 1000L))}" +
                        "&avatar=${URLEncoder.encode("${userInfo.avatar}", "UTF-8")}"

                // On the path that starts the task, the dialog is still null unless something set
                // it in the meantime, so show only runs for a dialog already cached.
                LogUtil.log(urlRef.element)
            }

            // 执行异步加载任务
            ThreadPoolManager.getInstance().execute(3, AlloyLoadTask(alloyPresenter, urlRef, avatarRef, inviteType))
        }

        // 显示分享对话框
        alloyPresenter.shareDialog?.show()
    }
}
