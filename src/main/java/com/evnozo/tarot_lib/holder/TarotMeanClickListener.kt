/*
 * Opens a MeanDialog for a clicked tarot list item, filled with its id, title and image. The
 * dialog is kept on the outer holder's listener field before it is shown.
 */
package com.evnozo.tarot_lib.holder

import android.view.View
import androidx.fragment.app.FragmentActivity

import app.tarot.dialog.MeanDialog
import tarot.fate.holder.TarotListHolder

import com.evnozo.tarot_lib.bean.TarotMeanListItem

class TarotMeanClickListener(private val outer: TarotListHolder) : Function3<Int, TarotMeanListItem, View, Unit> {
    override fun invoke(i: Int, clickItem: TarotMeanListItem, itemView: View) {
        outer.listener = MeanDialog()
        outer.listener?.apply {
            cardId = clickItem.question_id.toString()
            title = clickItem.title ?: ""
            imageUrl = clickItem.img ?: ""
            val context = itemView.context
            // If the view's context is not a FragmentActivity, the dialog is created and stored
            // but never shown.
            val activity = context as? FragmentActivity
            activity?.supportFragmentManager?.let {
                show(it, "")
            }
        }
    }
}
