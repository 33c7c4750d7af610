/*
 * Carries the LiveRoomUserBean type for Gson conversion of user status replies.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveRoomUserBean

internal class RequestLiveUserStatusTypeToken : TypeToken<LiveRoomUserBean>()
