/*
 * Callback that receives the clicked view together with its image bean.
 */
package app.constellation.util;

import android.view.View;

import omg.xingzuo.liba_base.utils.OnlineDataManager;

public interface ImageClickListener {
    void onItemClick(View view, OnlineDataManager.OnlineNormalImageBean bean);
}
