package oms.mmc.widget.refresh;

import android.view.View;

/**
 * What a pull-to-refresh frame asks of its page: whether the content may be pulled down now, and
 * what to do when a refresh begins.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
