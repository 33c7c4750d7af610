// Stand-in for ShareSDK's entry class (cn.sharesdk, not served): hands out stand-in platforms
// that sign in a stand-in account (see Platform) and share nothing.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
