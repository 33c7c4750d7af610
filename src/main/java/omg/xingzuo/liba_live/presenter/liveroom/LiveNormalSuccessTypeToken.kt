/*
 * Gives Gson a reflection type token for deserializing LiveNormalSuccessBean.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean

class LiveNormalSuccessTypeToken : TypeToken<LiveNormalSuccessBean>() {

}
