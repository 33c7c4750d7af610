/*
 * Empty presenter. The requestCoinCount extension adds its ingots count loading.
 */
package omg.xingzuo.liba_live.presenter

import omg.xingzuo.liba_live.base.BaseLivePresenter

class LivePayLivePresenter : BaseLivePresenter() {
}
