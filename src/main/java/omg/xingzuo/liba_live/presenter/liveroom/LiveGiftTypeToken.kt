/*
 * Gson type token letting JsonConvert parse replies into LiveGiftBean.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveGiftBean

class LiveGiftTypeToken : TypeToken<LiveGiftBean>()
