/*
 * Opens the search page through the main-module router service, which is looked up by route path.
 * Nothing happens if the fragment is detached or the lookup yields null.
 */
package com.evnozo.tarot_lib.fragment

import com.brivirel.liba_arouter_service.RouterMainService
import app.support2.AppHelpers
import tarot.benming.TartotBenMingFragment

class OpenSearchPageAction(private val fragment: TartotBenMingFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.let { activity ->
            val routerService = AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?
            routerService?.openSearchPage(activity)
        }
    }
}
