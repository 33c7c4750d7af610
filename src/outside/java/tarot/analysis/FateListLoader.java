package tarot.analysis;

import com.evnozo.tarot_lib.viewModel.FateAnalysisModel$getFateList$1;

import base.mvvm.ui.coroutine.SuspendOwner;
import base.mvvm.list.viewmodel.FastListViewModel;

import app.widget.refresh.layout.api.DeleteCallback;

public final class FateListLoader extends FastListViewModel {

    public int page;

    @Override
    public void loadFateList(DeleteCallback recyclerView, int itemViewCacheSize) {
        // Both arguments are ignored. Each call starts a new getFateList coroutine owned by this
        // model.
        SuspendOwner.launch(this, null, new FateAnalysisModel$getFateList$1(this, null), 1, null);

    }

}
