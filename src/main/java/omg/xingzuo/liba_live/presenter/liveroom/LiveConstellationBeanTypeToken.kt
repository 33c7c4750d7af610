/*
 * Gives Gson a Type for LiveConstellationBean, used to convert the astrolabe response.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveConstellationBean

class LiveConstellationBeanTypeToken : TypeToken<LiveConstellationBean>() {
}
