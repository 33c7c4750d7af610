// Stand-in for ShareSDK's entry class (cn.sharesdk, not served): hands out stand-in platforms
// that can neither share nor sign in.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
