/*
 * Captures LiveEndResultBean as a runtime Gson type so JsonConvert can parse live-end responses.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveEndResultBean

class LiveEndResultTypeToken:TypeToken<LiveEndResultBean>()
