package sysavio.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivirel.liba_arouter_service.RouterSysaVioService;

/**
 * ARouter resolves RouterSysaVioService lookups for this path to this class.
 */
@Route(path = "/tarot_hand_face/moduleSysaVio")
public final class SysaVioRouteService implements RouterSysaVioService {
    @Override
    public void init(Context context) {

    }

}
