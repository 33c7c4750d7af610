/*
 * Shows the user's coupons as a list filled page by page from MMCPayController.getPrizes. onCreate
 * wires the list, the refresh frame and the load-more container to listener classes built on this
 * activity, then asks for the current page. Page text is handed to setPrizeData, which parses it
 * with parsePrizes. page and totalPage are shared state: parsePrizes updates totalPage, and
 * setPrizeData compares the two to tell the container whether more remains.
 */
package oms.mmc.pay.prize;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.pay.prize.PrizeAdapter;
import app.pay.prize.PrizeEntity;
import app.pay.prize.PrizeItemClickListener;
import app.pay.prize.PrizeLoadMoreHandler;
import app.pay.prize.PrizeRefreshHandler;
import app.pay.prize.PrizeResultListener;
import base.app.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.widget.loadmore.LoadMoreListViewContainer;
import oms.mmc.widget.refresh.PtrFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's coupons ("prizes"), a page at a time, with pull-to-refresh and load-more. Picking a
 * usable one answers 10001 with "prize" (its id) and "prize_name" (PrizeItemClickListener).
 */
public class MMCPrizeActivity extends BaseActivity {
    public MMCPayController delegate;
    public PtrFrameLayout refreshLayout;
    public LoadMoreListViewContainer loadMoreContainer;
    public ListView listView;
    public TextView emptyView;
    public PrizeAdapter adapter;
    /**
     * Starts at 1, which is the page onCreate asks for first.
     */
    public int page = 1;
    public int totalPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay1_prize_activity);
        setTitle(R.string.pay1_prize_title);
        delegate = new MMCPayController(this);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.pay1_prize_refresh);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.pay1_prize_load_more);
        listView = (ListView) findViewById(R.id.pay1_prize_list);
        emptyView = (TextView) findViewById(R.id.pay1_prize_empty);
        adapter = new PrizeAdapter(this, R.layout.pay1_prize_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PrizeItemClickListener(this));
        refreshLayout.setPtrHandler(new PrizeRefreshHandler(this));
        loadMoreContainer.setLoadMoreHandler(new PrizeLoadMoreHandler(this));
        loadPrizes(this, page);
    }

    /**
     * Static so the listener classes can start a load for any page; the answer goes to a
     * PrizeResultListener built for this activity.
     */
    public static void loadPrizes(MMCPrizeActivity activity, int page) {
        activity.delegate.getPrizes(page, new PrizeResultListener(activity));
    }

    /**
     * Shows a page's prizes, after the ones shown when append is set; failed shows the network
     * message where the list is empty.
     */
    public void setPrizeData(String data, boolean append, boolean failed) {
        // A refresh replaces the shown prizes, while a further page keeps them and adds to them.
        if (!append) {
            adapter.items.clear();
        }
        // Null data adds nothing, so a failed refresh leaves the list empty and a failed further
        // page keeps what was shown.
        if (data != null) {
            adapter.items.addAll(parsePrizes(data));
        }
        adapter.notifyDataSetChanged();
        // The text is set either way but is seen only when no prizes remain, since the empty view
        // is hidden otherwise.
        emptyView.setText(failed ? R.string.oms_mmc_web_net_no : R.string.pay1_prize_empty);
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        // Ends the pending load: at page 1 of totalPage 3 more remains, while at page 3 of 3
        // load-more stops.
        loadMoreContainer.loadMoreFinish(adapter.items.isEmpty(), page < totalPage);
    }

    /** A page {"total_page", "list": [prizes]}; keeps total_page. Text that is no page gives none. */
    public List<PrizeEntity> parsePrizes(String data) {
        List<PrizeEntity> prizes = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            // A page without total_page keeps the known count instead of resetting it.
            totalPage = json.optInt("total_page", totalPage);
            JSONArray list = json.optJSONArray("list");
            // A missing list gives no prizes; an entry that is no JSON object throws and ends the
            // loop, and the prizes read before it are still returned.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                PrizeEntity entity = new PrizeEntity();
                entity.prizeId = item.optString("prizeid");
                entity.prizeRuleId = item.optString("prizeruleid");
                entity.prizeName = item.optString("prizename");
                entity.prizeStatus = item.optInt("prizestatus");
                // A missing overtime reads as "0" and a missing num as 0; other missing text
                // fields read as empty strings and missing numbers as 0.
                entity.overTime = item.optString("overtime", "0");
                entity.code = item.optString("code");
                entity.num = (float) item.optDouble("num", 0);
                entity.type = item.optString("type");
                entity.totalLimit = item.optInt("totallimit");
                entity.currentLimit = item.optInt("currentlimit");
                entity.url = item.optString("curl");
                entity.productIdAndroid = item.optString("productid_android");
                entity.extra = item.optString("extra");
                prizes.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prizes;
    }
}
