package app.bootstrap;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import oms.mmc.R;

public final class ClassicsHeaderFactory implements DefaultRefreshHeaderCreator {

    public static final ClassicsHeaderFactory INSTANCE = new ClassicsHeaderFactory();

    /**
     * Sets the layout's primary colours with transparent and white, then builds a header without XML
     * attributes.
     */
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        layout.setPrimaryColorsId(R.color.oms_mmc_transparent, R.color.oms_mmc_white);
        return new ClassicsHeader(context, null);
    }
}
