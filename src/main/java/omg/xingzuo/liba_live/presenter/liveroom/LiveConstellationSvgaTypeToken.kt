/*
 * Gives Gson a Type for LiveConstellationSvga, used to convert the horoscope chart response.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveConstellationSvga

class LiveConstellationSvgaTypeToken : TypeToken<LiveConstellationSvga>() {
}
