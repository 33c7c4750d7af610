/*
 * Receives the payment channel result and, if the fragment is still attached, stores the channels
 * and sets the list's load state. An empty result sets a state whose retry listener reloads.
 */
package pay.ui;

import android.widget.ListView;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.model.ResultModel;

public class ChannelResultCallback implements ResultCallback {
    public final PayFragment fragment;

    public ChannelResultCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object result) {
        ResultModel model = (ResultModel) result;
        // Views are touched only while the fragment is attached; a result that arrives after
        // detach is dropped.
        if (fragment.isAdded()) {
            final int state;
            final ListView listView;
            final LoadStateView loadStateView;
            final RetryClickListener retryListener;
            // A null model, a null list and an empty list all give state 2; a non-empty list is
            // stored first, then state 4 is set.
            if (model == null || model.getList() == null || model.getList().isEmpty()) {
                state = 2;
                listView = fragment.listView;
                loadStateView = fragment.loadStateView;
                retryListener = new RetryClickListener(fragment);
            } else {
                PayFragment.setChannelList(fragment, model.getList());
                state = 4;
                listView = fragment.listView;
                loadStateView = fragment.loadStateView;
                retryListener = new RetryClickListener(fragment);
            }
            // Both branches pass a fresh retry listener, so any state that offers retry calls
            // PayFragment.retryLoad.
            LoadStateView.updateState(listView, loadStateView, state, retryListener);
        }
    }
}
