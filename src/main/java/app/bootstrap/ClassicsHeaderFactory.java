package app.bootstrap;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import oms.mmc.R;

import x.x.a.a.c.f;
import x.x.a.a.c.i;

public final class ClassicsHeaderFactory implements x.x.a.a.c.b {

    public static final ClassicsHeaderFactory INSTANCE = new ClassicsHeaderFactory();

    /**
     * Calls d on the layout with transparent and white, then builds a header without XML
     * attributes.
     */
    @Override
    public f a(Context context, i layout) {
        layout.d(R.color.oms_mmc_transparent, R.color.oms_mmc_white);
        return new ClassicsHeader(context, null);
    }
}
