/*
 * Captures the LiveNormalSuccessBean type for Gson so that JsonResponseConverter can parse
 * responses such as the cancel result.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken

import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean

class LiveNormalSuccessTypeToken : TypeToken<LiveNormalSuccessBean>()
