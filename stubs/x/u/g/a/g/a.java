package x.u.g.a.g;

import java.util.Map;

/** Stand-in for the analytics SDK's click event (see x.u.g.a.c and x.u.g.a.e.a). */
public class a extends x.u.g.a.e.a {
    public a(Map properties, String extra) {
        super(properties);
    }
}
