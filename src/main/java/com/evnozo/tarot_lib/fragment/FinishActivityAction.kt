/*
 * Closes the fragment's host activity, and does nothing when the fragment is detached.
 */
package com.evnozo.tarot_lib.fragment

import tarot.benming.TartotBenMingFragment

class FinishActivityAction(private val fragment: TartotBenMingFragment) : () -> Unit {

    override fun invoke() {
        fragment.activity?.finish()
    }
}
