package com.evnozo.tarot_lib.fragment

import tarot.benming.TartotBenMingFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run after the data has been set: refreshes the list.
 */
class RefreshListAction(private val fragment: TartotBenMingFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Refreshes the list directly in the calling coroutine.
        fragment.loadBenMingData()
    }
}
