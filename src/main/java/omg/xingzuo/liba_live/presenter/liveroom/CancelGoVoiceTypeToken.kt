/*
 * Keeps LiveVoiceListBean as a runtime Type for the cancel-seat request's response converter.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveVoiceListBean

internal class CancelGoVoiceTypeToken : TypeToken<LiveVoiceListBean>()
