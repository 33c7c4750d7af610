package omg.xingzuo.liba_live.presenter.liveroom

import omg.xingzuo.liba_live.bean.LiveApiCustomMessageUnderData

/**
 * 连麦免费提示，当前无操作
 */
internal fun LiveRoomLivePresenter.showFreeVoiceDialog(data: LiveApiCustomMessageUnderData) {
}
