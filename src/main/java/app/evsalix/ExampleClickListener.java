/*
 * Opens the VIP page with the adapter's activity through the RouterMainService found at route
 * /tarot_main/moduleMain; if the lookup returns null the tap does nothing. The holder and bean
 * arguments are ignored.
 */
package app.evsalix;

import android.view.View;

import com.brivirel.liba_arouter_service.RouterMainService;

import app.support2.AppHelpers;

import ui.recycler.adapter.RainViewHolder;

import omg.xingzuo.liba_base.bean.EvsaLixBean;

public final class ExampleClickListener implements View.OnClickListener {
    public final EvsaLixAdapter adapter;

    public ExampleClickListener(EvsaLixAdapter adapter, RainViewHolder holder, EvsaLixBean bean) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
        if (service != null) {
            service.openVipPage(adapter.activity);
        }
    }
}
