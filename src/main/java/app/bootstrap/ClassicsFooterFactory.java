package app.bootstrap;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import x.x.a.a.c.i;

public final class ClassicsFooterFactory implements x.x.a.a.c.a {

    /**
     * Holds no state, so one shared instance can serve every layout.
     */
    public static final ClassicsFooterFactory INSTANCE = new ClassicsFooterFactory();

    @Override
    public x.x.a.a.c.e a(Context context, i layout) {
        return new ClassicsFooter(context);
    }
}
