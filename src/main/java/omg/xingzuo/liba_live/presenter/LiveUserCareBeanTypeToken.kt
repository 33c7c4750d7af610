/*
 * Gson TypeToken subclass capturing the follow-result bean type for JSON parsing.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveUserCareBean

class LiveUserCareBeanTypeToken : TypeToken<LiveUserCareBean>() {
}
