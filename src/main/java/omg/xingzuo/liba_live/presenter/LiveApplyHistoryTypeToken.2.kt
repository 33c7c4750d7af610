package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveApplyHistoryBean

/**
 * Gson target type for the apply history list response.
 */
class LiveApplyHistoryTypeToken : TypeToken<LiveApplyHistoryBean>()
