/*
 * Gson type token for LiveApplySubmitResultBean, used on the new-cover submission path.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveApplySubmitResultBean

class ApplySubmitRetryTypeToken : TypeToken<LiveApplySubmitResultBean?>()
