package x.u.g.a.h;

/** Stand-in for the analytics SDK's debug logger holder (see x.u.g.a.c): no logger is set. */
public class a {
    public static Object a;
}
