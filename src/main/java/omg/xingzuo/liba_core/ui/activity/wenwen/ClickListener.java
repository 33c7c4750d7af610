/*
 * One click handler serves both buttons of AskPaySuccessActivity, with the action picked by the
 * type code given at construction.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen;

import android.view.View;

import app.constellation.util.EventReporter;

import omg.xingzuo.liba_core.ui.activity.OrderActivity;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object but cast to AskPaySuccessActivity on every click, so it must be one.
     */
    public final Object activity;

    public ClickListener(int i, Object obj) {
        this.type = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        // Type 1 reports the click, opens OrderActivity with argument 2, then finishes, so going
        // back does not return to the success screen.
        if (i == 0) {
            ((AskPaySuccessActivity) this.activity).finish();
        } else if (i == 1) {
            EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_see_order：占星骰子下单-查看订单", null);
            OrderActivity.Companion.start((AskPaySuccessActivity) this.activity, 2);
            ((AskPaySuccessActivity) this.activity).finish();
        } else {
            throw null;
        }
    }
}
