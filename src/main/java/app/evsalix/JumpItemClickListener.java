/*
 * Handles a tap on a VipHolder row of EvsaLixAdapter. After a VIP gate, it matches the row title
 * against the bottom_jump_title_array resource and opens the matching page through the
 * RouterMainService found at /tarot_main/moduleMain. The icon, text and holder arguments are not
 * stored.
 */
package app.evsalix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.brivirel.liba_arouter_service.RouterMainService;

import app.support2.AppHelpers;

import ui.recycler.adapter.RainViewHolder;

import omg.xingzuo.liba_base.R;
import omg.xingzuo.liba_base.bean.EvsaLixBean;

public final class JumpItemClickListener implements View.OnClickListener {
    public final String title;
    public final EvsaLixBean bean;
    public final EvsaLixAdapter adapter;

    public JumpItemClickListener(String title, ImageView ivIcon, TextView tvTitle, TextView tvContent, EvsaLixAdapter adapter, RainViewHolder holder, EvsaLixBean bean) {
        this.title = title;
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // The array is read on every tap. Comparisons stop at the first equal entry, so duplicate
        // strings resolve to the lower index, and an array with fewer than eight entries throws
        // ArrayIndexOutOfBoundsException once a title has missed every entry that exists.
        String[] titles = adapter.activity.getResources().getStringArray(R.array.bottom_jump_title_array);
                    // With a null title the tap does nothing.
                    if (title != null) {
                        // Only VIP-only beans are gated, and only when the login manager check
                        // passes; a non-VIP user, or a missing default MMKV instance, gets
                        // clickVip instead of navigation.
                        if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()") && bean.isVipUser()) {
                            MMKV mmkv = MMKV.defaultMMKV();
                            if (mmkv == null || !mmkv.decodeBool("kv_base_is_vip", false)) {
                                adapter.clickVip.invoke();
                                return;
                            }
                        }
                        // The first entry opens two pages in turn, the record page and then the
                        // wallet page, each through its own route lookup.
                        if (title.equals(titles[0])) {
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openRecordPage(adapter.activity);
                            }
                            RouterMainService service1 = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service1 != null) {
                                service1.openWalletPage(adapter.activity);
                            }
                        } else if (title.equals(titles[1])) {
                            // Entries 1 to 7 open the course, feedback, home, setting, mine, about
                            // and shop pages in that order. Each branch looks the service up again
                            // and skips navigation when the lookup returns null.
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openCoursePage(adapter.activity);
                            }
                        } else if (title.equals(titles[2])) {
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openFeedbackPage(adapter.activity);
                            }
                        } else if (title.equals(titles[3])) {
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openHomePage(adapter.activity);
                            }
                        } else if (title.equals(titles[4])) {
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openSettingPage(adapter.activity);
                            }
                        } else if (title.equals(titles[5])) {
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openMinePage(adapter.activity);
                            }
                        } else if (title.equals(titles[6])) {
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openAboutPage(adapter.activity);
                            }
                        } else if (title.equals(titles[7])) {
                            // A title equal to none of the eight entries falls through without
                            // navigating.
                            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
                            if (service != null) {
                                service.openShopPage(adapter.activity);
                            }
                        }
                    }
    }
}
