/*
 * Gives Gson a reified type for parsing LiveNormalSuccessBean responses.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean

class LiveUserMuteTypeToken : TypeToken<LiveNormalSuccessBean>()
