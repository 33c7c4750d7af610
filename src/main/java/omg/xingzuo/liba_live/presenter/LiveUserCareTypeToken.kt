/*
 * Captures LiveUserCareBean as a runtime Gson type so JsonConvert can parse follow responses.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveUserCareBean

class LiveUserCareTypeToken:TypeToken<LiveUserCareBean>()
