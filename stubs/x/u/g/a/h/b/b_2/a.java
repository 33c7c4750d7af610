package x.u.g.a.h.b.b_2;

/** Stand-in for the analytics SDK's debug switch (see x.u.g.a.c): off. */
public class a {
    public static boolean a;
}
