/*
 * List adapter for PrizeEntity rows; it passes context and layout id to its base and also keeps
 * context itself.
 */
package app.pay.prize;

import android.content.Context;

import app.base.prize.PrizeListAdapter;

public class PrizeAdapter extends PrizeListAdapter<PrizeEntity> {

    public Context context;

    public PrizeAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }
}
