/*
 * Public, mutable app settings; AppLauncher.launch stops with a toast when no instance is set, and
 * reads the key, splash flag and product code from it.
 */
package app.core;

import core.sdk.ad.model.params.AdParams;

public class AppConfig {
    public String appKey;
    public String appSecret;
    public String channel;
    public String appName;
    public String version;
    public boolean showSplash;
    public AdParams productCode;
}
