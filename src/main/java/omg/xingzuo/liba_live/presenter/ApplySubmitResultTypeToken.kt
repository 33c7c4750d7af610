/*
 * Gson type token that tells the converter to parse LiveApplySubmitResultBean responses.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveApplySubmitResultBean

class ApplySubmitResultTypeToken : TypeToken<LiveApplySubmitResultBean?>()
