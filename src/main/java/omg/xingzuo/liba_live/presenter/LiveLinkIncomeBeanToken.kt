/*
 * Keeps the generic LiveLinkIncomeBean type for JSON conversion in requestLinkHistory.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken

import omg.xingzuo.liba_live.bean.LiveLinkIncomeBean

class LiveLinkIncomeBeanToken : TypeToken<LiveLinkIncomeBean?>()
