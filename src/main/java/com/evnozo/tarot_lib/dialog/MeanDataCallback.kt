/*
 * Turns a tarot meaning response into typed list items and shows them in a MeanDialog's adapter.
 * onCacheSuccess and onSuccess share one path. Each section present in the data gets a type code
 * from 0 to 5 and is collected in a fixed order. The item holder is then registered and the
 * adapter contents replaced.
 */
package com.evnozo.tarot_lib.dialog

import app.support2.AppHelpers
import app.tarot.dialog.MeanDialog
import app.ui.adapter.ListDiffer
import com.drakeet.multitype.ItemViewDelegate
import com.evnozo.tarot_lib.bean.TarotMeanItem
import com.evnozo.tarot_lib.bean.TarotMeanResult
import com.brivirel.liba_arouter_service.RouterMainService
import tarot.fate.holder.TarotMeanHolder
import app.http.callback.JsonCallback
import http.model.ApiResponse

class MeanDataCallback(private val host: MeanDialog) :
        JsonCallback<TarotMeanResult>() {

    override fun onCacheSuccess(response: ApiResponse<TarotMeanResult>?) {
        // Cached data is shown exactly like a fresh network result.
        onSuccess(response)
    }

    override fun onSuccess(response: ApiResponse<TarotMeanResult>?) {
        val data = response?.body?.data
        val list = arrayListOf<Any>()
        // Sections typed 0 and 1 are added whenever present, even with an empty dec.
        data?.xiangZheng?.apply {
            type = 0
            list.add(this)
        }
        data?.jieShi?.apply {
            type = 1
            list.add(this)
        }
        // Types 2 to 5 are kept only when dec has text, so a null or empty dec drops that section.
        data?.aiQing?.apply {
            type = 2
            if (!dec.isNullOrEmpty()) {
                list.add(this)
            }
        }
        data?.caiYun?.apply {
            type = 3
            if (!dec.isNullOrEmpty()) {
                list.add(this)
            }
        }
        data?.niWei?.apply {
            type = 4
            if (!dec.isNullOrEmpty()) {
                list.add(this)
            }
        }
        data?.shiYe?.apply {
            type = 5
            if (!dec.isNullOrEmpty()) {
                list.add(this)
            }
        }
        // Without an attached activity nothing is registered or updated. Each success registers a
        // new TarotMeanHolder before replacing the items.
        host.activity?.let { activity ->
            host.adapter.register(TarotMeanItem::class.java, TarotMeanHolder(activity,
                    {
                        (AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?)?.openVipPage(activity)
                    },
                    {
                        (AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?)?.openSearchPage(activity)
                    }) as ItemViewDelegate<TarotMeanItem, *>)
            ListDiffer.updateItems(host.adapter, list, null, 6)
            host.adapter.notifyDataSetChanged()
        }
    }

    override fun onError(response: ApiResponse<TarotMeanResult>?) {
        super.onError(response)
    }
}
