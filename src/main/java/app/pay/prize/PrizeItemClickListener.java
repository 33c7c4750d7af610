/*
 * Handles a tap on a coupon row in the prize activity: a selectable coupon is returned as the
 * activity result with its id and display name, and the activity closes.
 */
package app.pay.prize;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import oms.mmc.R;
import oms.mmc.pay.prize.MMCPrizeActivity;

public class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    public final MMCPrizeActivity activity;

    public PrizeItemClickListener(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        PrizeEntity entity = (PrizeEntity) parent.getAdapter().getItem(position);

        // Only status 0 and 4 can be chosen; a tap on a row with any other status does nothing.
        switch (entity.prizeStatus) {
            case 0:
            case 4:
                Intent intent = new Intent();

                intent.putExtra("prize", entity.prizeId);

                // The cast drops the fraction, so num 0.5 becomes 0, and a type "1" coupon then
                // takes the formatNumber branch.
                int num = (int) entity.num;
                String prizename;
                if ("1".equals(entity.type) && num != 0) {
                    prizename = entity.prizeName + num + activity.getString(R.string.com_velviria_pay_act_time_coupon);
                } else {
                    // For example num 85 formats to "85", giving prizeName + "85" + the discount
                    // suffix; a null or empty result keeps just the name.
                    String number = PrizeEntity.formatNumber(entity.num);
                    if (TextUtils.isEmpty(number)) {
                        prizename = entity.prizeName;
                    } else {
                        prizename = entity.prizeName + number + "折";
                    }
                }
                intent.putExtra("prize_name", prizename);

                activity.setResult(10001, intent);
                activity.finish();
                break;
        }
    }
}
