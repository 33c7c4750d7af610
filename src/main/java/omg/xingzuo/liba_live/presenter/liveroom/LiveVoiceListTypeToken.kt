/*
 * A Gson TypeToken that captures LiveVoiceListBean's type for deserialization.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveVoiceListBean

class LiveVoiceListTypeToken : TypeToken<LiveVoiceListBean>()
