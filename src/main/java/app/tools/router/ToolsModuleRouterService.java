/*
 * Registers a tools service under an ARouter path so other modules can look it up; init does
 * nothing.
 */
package app.tools.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivirel.liba_arouter_service.RouterToolsService;

@Route(path = "/tarot_tools/moduleTools")
public final class ToolsModuleRouterService implements RouterToolsService {
    @Override
    public void init(Context context) {
    }
}
