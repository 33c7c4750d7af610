/*
 * Holds a Gson TypeToken subclass so the history bean type survives erasure.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveLinkHistoryBean

class LiveLinkHistoryBeanTypeToken : TypeToken<LiveLinkHistoryBean>() {
}
