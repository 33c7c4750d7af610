/*
 * Maps a tapped bottom title to a tab of the host activity. The title is compared with the entries
 * of a string resource array, and the matching position picks the tab to select.
 */
package com.evnozo.tarot_lib.fragment

import com.example.tarot_lib.R
import com.evnozo.tarot_lib.activity.TarotFateActivity
import tarot.benming.TartotBenMingFragment

class BottomTitleAction(private val fragment: TartotBenMingFragment) : (String) ->Unit {

    override fun invoke(title: String) {
        fragment.activity?.let { activity ->
            val stringArray = activity.getResources().getStringArray(R.array.bottom_jump_title_array2)
            // Array position n selects tab n + 1, so a title equal to entry 2 selects tab 3.
            // Titles that match no entry, or a host that is not TarotFateActivity, change nothing.
            when (title) {
                stringArray[0]-> {
                    if (activity is TarotFateActivity) {
                        activity.selectTab(1)
                    }
                }
                stringArray[1]-> {
                    if (activity is TarotFateActivity) {
                        activity.selectTab(2)
                    }
                }
                stringArray[2]-> {
                    if (activity is TarotFateActivity) {
                        activity.selectTab(3)
                    }
                }
                stringArray[3]-> {
                    if (activity is TarotFateActivity) {
                        activity.selectTab(4)
                    }
                }
            }
        }
    }
}
