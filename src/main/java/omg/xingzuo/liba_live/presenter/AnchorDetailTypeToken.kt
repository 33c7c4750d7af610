/*
 * Captures LiveAnchorDetailBean as a runtime Gson type so JsonConvert can parse anchor detail
 * responses.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveAnchorDetailBean

class AnchorDetailTypeToken:TypeToken<LiveAnchorDetailBean>()
