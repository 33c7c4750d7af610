/*
 * Sets up the order list screen for OrderListFragment, the only class it can serve, because
 * onViewCreated casts this to it. onViewCreated turns off load-more on the refresh layout and
 * gives vRvOrder a vertical list with an OrderListAdapter over the fragment's orders. It then
 * attaches the refresh, item-click and empty/error retry listeners and starts a refresh. The
 * layout comes from onCreateContentView, and the root view consumes touches.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ui.recycler.adapter.RainAdapter;
import app.constellation.adapter.OrderListAdapter;
import app.fortune.cesuan.ui.MonthFortuneItemClickListener;
import app.fortune.cesuan.ui.OrderListFragment;
import app.fortune.cesuan.ui.RefreshListener;
import app.account.login.core.base.BaseFragment;

import omg.xingzuo.liba_base.widget.BaseLoadView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.fragment.OrderEmptyRefreshListener;
import omg.xingzuo.liba_core.ui.fragment.OrderErrorRetryListener;

public abstract class OrderBaseFragment extends BaseFragment implements View.OnTouchListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final OrderListFragment orderFragment = (OrderListFragment)this;
        ((SmartRefreshLayout)orderFragment.findViewCached(R.id.vSmartRefreshLayout)).setEnableLoadMore(false);
        ((SmartRefreshLayout)orderFragment.findViewCached(R.id.vSmartRefreshLayout)).setEnableLoadMore(false);
        RecyclerView commonDataRv = (RecyclerView)orderFragment.findViewCached(R.id.vRvOrder);
        commonDataRv.setLayoutManager(new LinearLayoutManager(orderFragment.getActivity()));
        // The adapter wraps orderFragment.orders and is stored on the fragment, which is the
        // object passed to the refresh and click listeners.
        orderFragment.adapter = new OrderListAdapter(orderFragment.getActivity(), orderFragment.orders);
        RecyclerView commonDataRv2 = (RecyclerView)orderFragment.findViewCached(R.id.vRvOrder);
        commonDataRv2.setAdapter(orderFragment.adapter);
        ((SmartRefreshLayout)orderFragment.findViewCached(R.id.vSmartRefreshLayout)).setOnRefreshListener(new RefreshListener(orderFragment));
        RainAdapter adapter = orderFragment.adapter;
        if (adapter != null) {
            adapter.itemClickListener = new MonthFortuneItemClickListener(orderFragment);
        }

        ((BaseLoadView)orderFragment.findViewCached(R.id.vBaseLoadView)).setRetryListeners(new OrderEmptyRefreshListener(orderFragment), new OrderErrorRetryListener(orderFragment));
        // autoRefresh starts a refresh at once, so the first load goes through the same
        // RefreshListener as a pull-down.
        SmartRefreshLayout refreshView = (SmartRefreshLayout)orderFragment.findViewCached(R.id.vSmartRefreshLayout);
        if (refreshView != null) {
            refreshView.autoRefresh();
        }
        view.setOnTouchListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set again after super so that onResume sees needLoad as true when the view is recreated.
        needLoad = true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.constellation_fragment_order_manage, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only clears the flag; no load starts here, since loading begins with autoRefresh in
        // onViewCreated.
        if(needLoad){
            needLoad = false;
        }
    }
    /**
     * 定义一个标志，是否数据已被加载过
     */
    public boolean needLoad = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
