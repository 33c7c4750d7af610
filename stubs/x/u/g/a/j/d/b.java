package x.u.g.a.j.d;

/** Stand-in for the analytics SDK's debug log (see x.u.g.a.c). */
public class b {
    public Printer a;

    public interface Printer {
        void a(String message);
    }
}
