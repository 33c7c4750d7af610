package app.constellation.adapter;

import android.view.View;

import com.brivirel.liba_arouter_service.bean.RecordData;

import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_core.ui.activity.InterpretationChartActivity;
import ui.recycler.adapter.RainViewHolder;

/**
 * Click handler for one NiceFriendWeatherAdapter row. The record is fixed when it is built, so each
 * bind installs a new listener.
 */
public final class InterpretationClickListener extends ViewClickListener {
    public InterpretationClickListener(final NiceFriendWeatherAdapter adapter, RainViewHolder holder, final RecordData recordData) {
        this.adapter = adapter;
        this.recordData = recordData;
    }

    @Override
    public void onViewClick(View view) {
        // Uses the adapter's activity at click time to open the chart for this record.
        InterpretationChartActivity.Companion.start(this.adapter.activity, this.recordData, false);
    }
    public final RecordData recordData;
    public final NiceFriendWeatherAdapter adapter;
}
