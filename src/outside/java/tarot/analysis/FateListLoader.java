package tarot.analysis;

import com.evnozo.tarot_lib.viewModel.FateAnalysisModel$getFateList$1;

import app.ui.viewmodel.SuspendOwner;
import oms.mmc.fastlist.vm.FastListViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class FateListLoader extends FastListViewModel {

    public int page;

    @Override
    public void onLoadData(RefreshLayout recyclerView, int page) {
        // Both arguments are ignored. Each call starts a new getFateList coroutine owned by this
        // model.
        SuspendOwner.launch(this, null, new FateAnalysisModel$getFateList$1(this, null), 1, null);

    }

}
