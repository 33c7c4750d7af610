package omg.xingzuo.liba_core.mvp.presenter

import omg.xingzuo.liba_core.mvp.contract.StarFortuneContract

/**
 * Empty body; behaviour comes from StarFortuneContract.Presenter and extensions such as
 * shareGuide.
 */
class StarFortunePresenter : StarFortuneContract.Presenter()
