// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk, not served): only its name, which the app
// passes to ShareSDK.getPlatform and OnekeyShare.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
