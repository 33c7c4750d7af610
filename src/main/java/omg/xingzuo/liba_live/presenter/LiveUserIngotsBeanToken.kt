/*
 * Keeps the generic LiveUserIngotsBean type for JSON conversion in requestCoinCount.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken

import omg.xingzuo.liba_live.bean.LiveUserIngotsBean

class LiveUserIngotsBeanToken : TypeToken<LiveUserIngotsBean?>()
