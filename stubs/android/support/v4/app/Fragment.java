// Stand-in for the support library's Fragment, for arouter-compiler alone: its RouteProcessor looks
// this class up by name to tell fragment routes apart (on a device build Gradle's jetifier rewrites the
// name to AndroidX's). The app itself uses AndroidX; nothing else refers to this class.
package android.support.v4.app;

public class Fragment {
}
