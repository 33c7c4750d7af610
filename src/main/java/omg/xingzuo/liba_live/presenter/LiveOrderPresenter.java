/*
 * Declares the order presenter type on top of BaseLivePresenter, with no members of its own.
 */
package omg.xingzuo.liba_live.presenter;

import omg.xingzuo.liba_live.base.BaseLivePresenter;

public final class LiveOrderPresenter extends BaseLivePresenter {

}
