/*
 * Reports a click to AnalyticsHelper and also builds an x.u.g.a.g.a event from it. The module
 * string may carry a title after a full-width colon, so it is split into module and title first.
 * The module is then logged through AnalyticsHelper, with platformData when present. Next the
 * module, the optional title and the optional platformData go into a LinkedHashMap under $module,
 * $title and $platform_data, which is wrapped in the event before a() is called on it. A null
 * module reports nothing.
 */
package app.constellation.util;

import java.util.LinkedHashMap;
import java.util.List;

import app.constellation2.ConstellationApp;
import kotlin.text.StringsKt;
import app.support.AnalyticsHelper;

public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    public final void reportClick(String module, String platformData) {
        String title;
        x.u.g.a.e.a event;
        if (module != null) {
            String extra = null;
            // Only the full-width colon "：" splits; an ASCII colon stays part of the module name.
            if (!StringsKt.contains((CharSequence) module, "：", false)) {
                title = null;
            } else {
                List parts = StringsKt.split(module, new String[]{"："}, false, 0);
                // "home：banner" gives module "home" and title "banner"; "a：b：c" keeps only "a" and
                // "b"; "home：" gives an empty title, which is later treated as no title.
                if (parts.size() >= 2) {
                    title = (String) parts.get(1);
                    module = (String) parts.get(0);
                } else {
                    title = null;
                }
            }
            // Null and empty platformData are treated alike, here and in the map branches below.
            if (platformData == null || platformData.length() == 0) {
                AnalyticsHelper.logEvent(ConstellationApp.getInstance(), module);
            } else {
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), module, platformData);
            }
            // The four branches cover each combination of present or absent title and
            // platformData; absent values are left out of the map rather than stored as null or
            // empty.
            if (title == null || title.length() == 0) {
                if (platformData == null || platformData.length() == 0) {
                    if (x.u.g.a.c.c() != null) {
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // The map keeps insertion order, so $module is always the first key.
                        linkedHashMap.put("$module", module);
                        if (x.u.g.a.h.a.a != null && x.u.g.a.h.b.b_2.a.a) {
                            StringBuilder startBuilder = new StringBuilder("点击事件：");
                            startBuilder.append((String) linkedHashMap.get("$module"));
                            ((x.u.g.a.j.d.b) null).a.a(startBuilder.toString());
                        }
                        event = new x.u.g.a.g.a(linkedHashMap, extra);
                    } else {
                        throw null;
                    }
                } else {
                    if (x.u.g.a.c.c() != null) {
                        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                        linkedHashMap2.put("$module", module);
                        linkedHashMap2.put("$platform_data", platformData);
                        if (x.u.g.a.h.a.a != null && x.u.g.a.h.b.b_2.a.a) {
                            StringBuilder startBuilder2 = new StringBuilder("点击事件：");
                            startBuilder2.append((String) linkedHashMap2.get("$module"));
                            ((x.u.g.a.j.d.b) null).a.a(startBuilder2.toString());
                        }
                        event = new x.u.g.a.g.a(linkedHashMap2, extra);
                    } else {
                        throw null;
                    }
                }
            } else if (platformData == null || platformData.length() == 0) {
                if (x.u.g.a.c.c() != null) {
                    LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                    linkedHashMap3.put("$module", module);
                    linkedHashMap3.put("$title", title);
                    if (x.u.g.a.h.a.a != null && x.u.g.a.h.b.b_2.a.a) {
                        StringBuilder startBuilder3 = new StringBuilder("点击事件：");
                        startBuilder3.append((String) linkedHashMap3.get("$module"));
                        ((x.u.g.a.j.d.b) null).a.a(startBuilder3.toString());
                    }
                    event = new x.u.g.a.g.a(linkedHashMap3, extra);
                } else {
                    throw null;
                }
            } else {
                if (x.u.g.a.c.c() != null) {
                    LinkedHashMap linkedHashMap4 = new LinkedHashMap();
                    linkedHashMap4.put("$module", module);
                    linkedHashMap4.put("$title", title);
                    linkedHashMap4.put("$platform_data", platformData);
                    if (x.u.g.a.h.a.a != null && x.u.g.a.h.b.b_2.a.a) {
                        StringBuilder startBuilder4 = new StringBuilder("点击事件：");
                        startBuilder4.append((String) linkedHashMap4.get("$module"));
                        ((x.u.g.a.j.d.b) null).a.a(startBuilder4.toString());
                    }
                    event = new x.u.g.a.g.a(linkedHashMap4, extra);
                } else {
                    throw null;
                }
            }
            // Each branch above either assigns event or throws, so event is set whenever this line
            // is reached.
            event.a();
        }
    }
}
