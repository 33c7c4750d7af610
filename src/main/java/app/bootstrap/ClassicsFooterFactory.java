/*
 * Supplies the refresh layout's default footer as a single shared instance whose creator builds a
 * new ClassicsFooter for each context and ignores the layout argument.
 */
package app.bootstrap;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public final class ClassicsFooterFactory implements DefaultRefreshFooterCreator {

    public static final ClassicsFooterFactory INSTANCE = new ClassicsFooterFactory();

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
