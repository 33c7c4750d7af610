package lib.cesuan.core.ui.listener;

import android.app.Activity;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

/** A tap on one material of the operating list. */
public interface MaterialClickListener {
    void onMaterialClick(Activity activity, CeSuanEntity.MaterialBean materialBean);
}
