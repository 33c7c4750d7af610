/*
 * A TypeToken subclass that exposes LiveVoiceListBean's generic Type for response parsing.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveVoiceListBean

internal class GoVoiceTypeToken : TypeToken<LiveVoiceListBean>()
