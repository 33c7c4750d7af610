package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.LiveSendGiftBean

/**
 * 发送礼物返回类型
 */
class SendGiftTypeToken : TypeToken<LiveSendGiftBean>()
