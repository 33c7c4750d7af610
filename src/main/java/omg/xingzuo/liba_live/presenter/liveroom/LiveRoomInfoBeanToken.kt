/*
 * Gson type token that captures the LiveRoomInfoBean type for deserialization.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveRoomInfoBean

class LiveRoomInfoBeanToken : TypeToken<LiveRoomInfoBean>()
