/*
 * Feeds a FastListViewModel list: each load request launches a coroutine in the empty coroutine
 * context, and that coroutine runs fetchFateList with this view model.
 */
package tarot.analysis;

import com.evnozo.tarot_lib.viewModel.FateListFetchKt;

import kotlin.coroutines.EmptyCoroutineContext;

import oms.mmc.fastlist.vm.FastListViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class FateListLoader extends FastListViewModel {

    public int page;

    @Override
    public void onLoadData(RefreshLayout recyclerView, int page) {
        launch(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FateListFetchKt.fetchFateList(this, continuation));

    }

}
