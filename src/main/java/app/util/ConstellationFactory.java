/*
 * Maps a constellation index to a ToolsConstellationBean that pairs a drawable, a localized name
 * and the index. The name and drawable come from resources that match the index, and the name is
 * read through AppHolder.application. Indexes 0 to 11 each have their own entry, and any other
 * index gets entry 0.
 */
package app.util;

import app.application.AppHolder;

import com.example.tools_lib.R;
import com.velviria.tools_lib.bean.ToolsConstellationBean;

public final class ConstellationFactory {
    
    /**
     * Example: index 3 reads toolsConstellation3 and returns the bean with drawable 3, that name
     * and index 3. The placeholder index -1 from ConstellationViewModel falls to the default case
     * and comes back as constellation 0.
     */
    public static final ToolsConstellationBean getConstellation(int constellationIndex) {
        String name;
        switch(constellationIndex) {
            case 0:
                // The name is read from resources on each call rather than cached, so it follows
                // the resources' current configuration. The first use of AppHolder also runs its
                // reflective initializer.
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation0);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_0, name, 0);
            case 1:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation1);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_1, name, 1);
            case 2:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation2);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_2, name, 2);
            case 3:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation3);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_3, name, 3);
            case 4:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation4);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_4, name, 4);
            case 5:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation5);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_5, name, 5);
            case 6:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation6);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_6, name, 6);
            case 7:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation7);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_7, name, 7);
            case 8:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation8);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_8, name, 8);
            case 9:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation9);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_9, name, 9);
            case 10:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation10);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_10, name, 10);
            case 11:
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation11);
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_11, name, 11);
            default:
                // Out-of-range indexes fall back to the first constellation
                name = AppHolder.application.getResources().getString(R.string.toolsConstellation0);
                // The bean carries 0, not the index passed in, so callers cannot tell a fallback
                // from a real request for 0.
                return new ToolsConstellationBean(R.drawable.tools_liteversion_constellation_0, name, 0);
        }
    }
}
