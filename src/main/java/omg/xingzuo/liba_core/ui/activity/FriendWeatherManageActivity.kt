/*
 * Lets the user review, reorder, edit, delete and add friend records (RecordData), or pick one and
 * return its id to the caller. RecordManager supplies the data: a listener registered in
 * initListener calls refreshList, which copies RecordManager.records into friendList and switches
 * edit mode off. Edit mode is the editMode flag, whose UI refreshEditState rebuilds, and
 * checkedCount is recomputed from each record's isCheck. Closing goes through finish, which first
 * sends the current order to the server while the adapter is sortable. showRecords and
 * showRecordMessage clear sortable before calling finish, so that second call closes the screen.
 */
package omg.xingzuo.liba_core.ui.activity

import app.ui.base.BaseView
import android.annotation.SuppressLint
import app.constellation.util.ToastHelper
import app.util2.CommonUtils
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivirel.liba_arouter_service.bean.RecordData

import kotlin.jvm.internal.Ref

import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.login2.HttpApi
import app.ui.base.BaseMvpActivity
import ui.recycler.adapter.OnItemClickListener
import app.constellation.util.DialogFactory
import app.constellation.util.AppInfoKt.replaceAppName
import app.constellation.RecordListener
import app.constellation.RecordManager
import app.constellation.ShareHelper
import app.presenter.callback.FriendWeatherDeleteCallback
import app.presenter.callback.FriendWeatherSortCallback
import app.presenter.view.RecordView
import app.constellation.adapter.FriendWeatherAdapter
import app.constellation.ui.WeatherManageItemTouchCallback
import app.login.LoginMsgHandler
import app.support.AnalyticsHelper
import lib.core.util.ViewClickListener

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.presenter.FriendWeatherManagePresenter

/**
 * 好友天气管理act
 */
class FriendWeatherManageActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(), RecordView {
    /**
     * Exposed as a plain Java field. It is built in initView and is null before that, which is why
     * every other use goes through a safe call.
     */
    @JvmField
    var adapter: FriendWeatherAdapter? = null
    /**
     * True while the list is in multi-select mode. vTvRight toggles it, and refreshList and
     * showRecordEmpty force it back to false.
     */
    var editMode = false
    /**
     * Cached number of records whose isCheck is set. Only updateCheckedTitle recomputes it, and
     * the edit and delete buttons read this cached value instead of recounting.
     */
    var checkedCount = 0

    /**
     * Local copy of RecordManager.records that refreshList clears and refills in place. Positions
     * from the adapter's item clicks index into this list.
     */
    var friendList = ArrayList<RecordData>()

    /**
     * Applies editMode to the bottom bars, the secondary title and the right button, then passes
     * it to the adapter as selectMode. Entering edit mode with an empty list is refused: a toast
     * is shown and editMode is set back to false, so the next tap on vTvRight tries to enter edit
     * mode again.
     */
    fun refreshEditState() {
        if (editMode) {
            if (friendList.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.vLlAdd).visibility = View.GONE
                findViewById<LinearLayout>(R.id.vLlEdit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.vTvTitleSecond).visibility = View.VISIBLE
                findViewById<TextView>(R.id.vTvRight).text = getString(R.string.constellation_dialog_cancel)
                updateCheckedTitle()
            } else {
                showToast(getString(R.string.constellation_no_friend_edit))
                editMode = false
            }
        } else {
            findViewById<LinearLayout>(R.id.vLlAdd).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.vLlEdit).visibility = View.GONE
            findViewById<TextView>(R.id.vTvTitleSecond).visibility = View.GONE
            findViewById<TextView>(R.id.vTvRight).text = getString(R.string.constellation_edit)
        }
        // Runs in both branches, so the adapter redraws its selection state whenever the mode
        // changes.
        adapter?.also {
            it.selectMode = editMode
            it.notifyDataSetChanged()
        }
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        topBar.setVisible(false)

        adapter = FriendWeatherAdapter(this, friendList)
        findViewById<RecyclerView>(R.id.vRvFriendWeather).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.vRvFriendWeather).adapter = adapter

        ItemTouchHelper(WeatherManageItemTouchCallback(this,
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0)).attachToRecyclerView(findViewById(R.id.vRvFriendWeather))
        // Starts in normal mode with an empty list, because records arrive later through the
        // RecordManager listener.
        refreshEditState()
    }

    override fun createView(): RecordView {
        return this
    }

    override fun createPresenter(): BaseMvpPresenter<*> {
        return FriendWeatherManagePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_firend_weather_manage
    }

    /**
     * Nothing is read back here. The list is filled when the listener registered in initListener
     * calls refreshList.
     */
    override fun initData() {
        RecordManager.loadRecords()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.vTvRight).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                editMode = !editMode
                refreshEditState()
            }
        })
        findViewById<TextView>(R.id.vTvEdit).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Editing needs exactly one checked record. With checkedCount == 1 the loop opens
                // ChangeRecordActivity only for that record; any other count shows a toast asking
                // for a single choice.
                if (checkedCount == 1) {
                    friendList.forEach {
                        if (it.isCheck) {
                            ChangeRecordActivity.Companion.start(this@FriendWeatherManageActivity, it)
                        }
                    }
                } else {
                    showToast(getString(R.string.constellation_choose_only_one))
                }
            }
        })
        findViewById<TextView>(R.id.vTvDel).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // With nothing checked the same single-choice toast is shown. Otherwise a
                // confirmation dialog puts the count into its text, e.g. 3 checked records put "3"
                // into the tips string.
                if (checkedCount == 0) {
                    showToast(getString(R.string.constellation_choose_only_one))
                } else {
                    val i = DialogFactory.instance.buildDialog(this@FriendWeatherManageActivity, null, getString(
                            R.string.constellation_dialog_delete_friend_tips, checkedCount.toString()
                    ), { dialog, which ->
                        val deleteList = ArrayList<RecordData>()
                        // Checked records are collected only when the dialog's button is pressed,
                        // so the selection at that moment is what gets deleted.
                        friendList.forEach {
                            if (it.isCheck) {
                                deleteList.add(it)
                            }
                        }
                        (presenter as FriendWeatherManagePresenter?)?.also {
                            // shared by all delete callbacks to count finished requests
                            val deleteIndex = Ref.IntRef()
                            // Loading is shown only when at least one request will be sent. Each
                            // FriendWeatherDeleteCallback shares deleteIndex and deleteList to track
                            // the requests.
                            if (deleteList.isNotEmpty()) {
                                it.view?.showLoading(null)
                            }
                            // Sends one deleteRecord request per checked record, e.g. 3 checked
                            // records send 3 requests, all sharing the same deleteIndex and
                            // deleteList.
                            deleteList.forEach { delete ->
                                HttpApi.instance.deleteRecord(delete.id, FriendWeatherDeleteCallback(it, deleteIndex, deleteList))
                            }
                        }
                    }, true)
                    i.show()
                }
            }
        })

        findViewById<TextView>(R.id.vTvAboutJoin).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // The share URL needs the user's center id and nickname, so with no user info the
                // tap does nothing.
                LoginMsgHandler.getMsgHandler().getUserInfo()?.also { userInfo ->
                    AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_friend_invite_add_click：邀请添加好友档案", "邀请添加好友档案-好友天气管理")
                    // The loading spinner stays up until the share callback reports a result; that
                    // callback hides it and shows its message.
                    showLoading(null)
                    ShareHelper.instance.shareApp(this@FriendWeatherManageActivity, 1,
                            ApiConfig.INSTANCE.buildShareUrl(userInfo.userCenterId, userInfo.nickName),
                            object : ShareHelper.ShareCallback {
                                override fun onShareResult(shareTarget: String?, status: Int, message: String?) {
                                    dismissLoading()
                                    ToastHelper.showToast(message)
                                }
                            }, ConstellationApp.getInstance().resources.getString(R.string.constellation_format_share_add_record_title), replaceAppName(ConstellationApp.getInstance().resources.getString(R.string.constellation_format_share_add_record)))
                }
            }
        })

        findViewById<TextView>(R.id.vTvAboutAdd).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_friend_write_add_click：手动添加好友档案", "手动添加好友档案好友天气管理")
                ChangeRecordActivity.Companion.start(this@FriendWeatherManageActivity, null)
            }
        })

        findViewById<TextView>(R.id.vTvKnow).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Once this pref is stored as true, refreshList keeps the care card hidden from
                // then on.
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "is_show_care_weather_card", true)
                findViewById<LinearLayout>(R.id.vLlCare).visibility = View.GONE
            }
        })

        // Set on the adapter created in initView. If the adapter is still null, the safe call
        // leaves the rows without a click handler.
        adapter?.itemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // In edit mode a tap toggles that row's check and recounts. Otherwise it returns
                // the record's id under "friend_id" with RESULT_OK and closes, and finish may
                // first save the order.
                if (editMode) {
                    friendList[position].isCheck = !friendList[position].isCheck
                    adapter?.setData(friendList)
                    updateCheckedTitle()
                } else {
                    val it = Intent().also {
                        it.putExtra("friend_id", friendList[position].id)
                    }
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }
        }

        findViewById<ImageView>(R.id.vIvBack).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                finish()
            }
        })

        // Keyed by class name, so a newer instance replaces an older instance's entry. onDestroy
        // removes it by the same key.
        RecordManager.listeners[FriendWeatherManageActivity::class.java.name] = object : RecordListener {
            // Add and remove events both rebuild the whole list from RecordManager.records instead
            // of applying the list passed in.
            override fun onRecordsRemoved(mFriendListDetailList: List<RecordData>) {
                refreshList(this@FriendWeatherManageActivity)
            }

            override fun onRecordsError(msg: String?) {
                showToast(msg)
            }

            override fun onRecordsAdded(mFriendListDetailList: List<RecordData>) {
                refreshList(this@FriendWeatherManageActivity)
            }

            // Paged results are ignored on this screen.
            override fun onRecordsPage(mFriendListDetailList: List<RecordData>, currentPage: Int) {
            }

            // The loading shown here is cleared by onRecordsFinish.
            override fun onEmpty() {
                showLoading(null)
            }

            override fun onRecordsFinish() {
                dismissLoading()
            }

        }
    }

    /**
     * Clears sortable before calling finish, so finish takes the super.finish path instead of
     * sending the order again. Records are then reloaded.
     */
    override fun showRecords(data: List<RecordData>) {
        adapter?.sortable = false
        finish()
        RecordManager.loadRecords()
    }

    /**
     * Leaves edit mode and reloads the records instead of closing.
     */
    override fun showRecordEmpty() {
        editMode = false
        refreshEditState()
        RecordManager.loadRecords()
    }

    /**
     * Clearing sortable first makes finish close right after the failure toast; without it, finish
     * would send patchSort again.
     */
    override fun showRecordMessage(message: String?) {
        adapter?.sortable = false
        showToast(getString(R.string.constellation_friend_list_save_fail))
        finish()
    }

    /**
     * When the adapter is sortable and there are at least 2 records, this does not close at once:
     * it shows a saving spinner, sends patchSort and leaves the activity open. With 0 or 1 record,
     * or with no presenter, it closes directly.
     */
    override fun finish() {
        if (adapter != null && adapter!!.sortable && friendList.size > 1) {
            val presenter = presenter as FriendWeatherManagePresenter?
            if (presenter != null) {
                // the new order is saved first; the activity closes once the request returns
                if (friendList.isNotEmpty()) {
                    presenter.view?.showLoading(ConstellationApp.getInstance().resources.getString(R.string.constellation_friend_list_saving))
                    // Joins the ids in current list order with "-" and no trailing separator, e.g.
                    // ids 3, 7, 9 give "3-7-9".
                    val sb = StringBuffer()
                    friendList.forEachIndexed { index, it ->
                        sb.append(it.id)
                        if (index != (friendList.size - 1)) {
                            sb.append("-")
                        }
                    }
                    HttpApi.instance.patchSort(sb.toString(), FriendWeatherSortCallback(presenter))
                }
            } else {
                super.finish()
            }
        } else {
            super.finish()
        }
    }

    /**
     * Recounts the checked records and sets the secondary title. A count above 0 fills the count
     * format, e.g. 2 gives "2"; at 0 the plain choose text is shown.
     */
    private fun updateCheckedTitle() {
        checkedCount = 0
        friendList.forEach { it ->
            if (it.isCheck) {
                checkedCount++
            }
        }
        if (checkedCount > 0) {
            findViewById<TextView>(R.id.vTvTitleSecond).text = getString(R.string.constellation_format_choose_friend, checkedCount.toString())
        } else {
            findViewById<TextView>(R.id.vTvTitleSecond).text = getString(R.string.constellation_choose_friend)
        }
    }

    /**
     * Unregisters before super.onDestroy, so RecordManager no longer calls into this activity
     * after it is destroyed.
     */
    override fun onDestroy() {
        RecordManager.removeListener(FriendWeatherManageActivity::class.java.name)
        super.onDestroy()
    }

    companion object {
        /**
         * Copies RecordManager.records into friendList and passes the list to the adapter. The
         * care card shows only with 2 or more records and while the stored pref is not true; a
         * missing or non-Boolean value counts as not dismissed. Edit mode is switched off after
         * every data change.
         */
        fun refreshList(activity: FriendWeatherManageActivity) {
            activity.run {
                friendList.clear()
                friendList.addAll(RecordManager.records)
                adapter?.setData(friendList)
                if (friendList.size >= 2) {
                    if (true != CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "is_show_care_weather_card", false) as? Boolean) {
                        findViewById<LinearLayout>(R.id.vLlCare).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.vLlCare).visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.vLlCare).visibility = View.GONE
                }
                editMode = false
                refreshEditState()

            }
        }
    }
}
