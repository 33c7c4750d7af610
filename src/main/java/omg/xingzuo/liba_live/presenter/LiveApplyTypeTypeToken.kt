/*
 * Gson type token for parsing the live category list response.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveApplyTypeBean

class LiveApplyTypeTypeToken : TypeToken<LiveApplyTypeBean>()
