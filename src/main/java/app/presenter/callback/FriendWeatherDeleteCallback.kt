/*
 * Handles the reply to one delete request in a batch, and every callback in the batch shares one
 * counter. A failed request, a missing body code or a non-200 code each raise a toast. onFinish
 * counts completions and, when the count reaches items.size, shows the empty-record state and
 * closes the loading indicator.
 */
package app.presenter.callback

import android.text.TextUtils
import app.constellation2.ConstellationApp
import kotlin.jvm.internal.Ref
import http.callback.StringCallback
import net.http.util.ErrorParser
import http.model.ApiResponse
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.presenter.FriendWeatherManagePresenter
import org.json.JSONObject

/**
 * finishedCount must start at zero and be shared by all callbacks built for the same items list.
 * For example, with three items the third onFinish raises it to 3 and triggers the final UI
 * update.
 */
class FriendWeatherDeleteCallback(
    private val presenter: FriendWeatherManagePresenter,
    private val finishedCount: Ref.IntRef,
    private val items: List<*>
) : StringCallback()  {
    override fun onError(response: ApiResponse<String>?) {
        super.onError(response)
        presenter.view?.showToast(ErrorParser.getErrorInfo(response).message)
    }

    override fun onSuccess(response: ApiResponse<String>?) {
        // A null body returns without a toast, but onFinish still counts the request.
        val result = response?.data ?: return
        try {
            // getString throws when "code" is missing, which leads into the catch and the same
            // error toast.
            val code = JSONObject(result).getString("code")
            if (!TextUtils.isEmpty(code)) {
                // Code "200" is success and shows nothing.
                if (code == "200") {  //成功
                } else {
                    // Returns early when no view is attached.
                    if(presenter.view==null) return
                    presenter.view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
                }
            } else {
                presenter.view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            presenter.view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
        }

    }

    /**
     * The counter is incremented and then compared for equality, so the final update fires once,
     * on the call that reaches items.size.
     */
    override fun onFinish() {
        finishedCount.element++
        if (finishedCount.element == items.size) {
            presenter.view?.showRecordEmpty()
            presenter.view?.dismissLoading()
        }
    }

}
