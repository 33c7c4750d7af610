/*
 * Empty presenter. The requestLinkHistory extension adds its link history loading.
 */
package omg.xingzuo.liba_live.presenter

import omg.xingzuo.liba_live.base.BaseLivePresenter

class LiveLinkIncomeLivePresenter : BaseLivePresenter() {
}
