/*
 * Derives six endpoint constants for the live module from LiveSdk.config: three full URLs with a
 * scheme and three bare host names. The values are fixed once, during class initialization.
 */
package live.sdk;

// Base URLs and hosts; the sandbox ones are used when the config asks for test URLs.
public final class LiveUrls {
   public static final String apiUrl;
   public static final String mediaUrl;
   public static final String platformApiUrl;
   public static final String platformApiHost;
   public static final String apiHost;
   public static final String mediaHost;
   public static final LiveUrls INSTANCE = null;

   static {
      // LiveSdk.config must be assigned before this class is first touched. Assigning it later
      // does not change these constants, because the static block runs only once.
      LiveConfig config = LiveSdk.config;
      String value;
      if (config == null) {
         // The mask-4095 fallback has isTestUrl false, so a missing config yields production
         // values.
         config = new LiveConfig((String)null, (String)null, (String)null, (String)null, (String)null, false, 0L, (String)null, 0, (String)null, false, (String)null, 4095);
      }

      // Test values use http and production values use https.
      if (config.isTestUrl) {
         value = "http://sandbox-api.starapp.example";
      } else {
         value = "https://api.starapp.example";
      }

      apiUrl = value;
      // Each constant repeats the same config read, null fallback and isTestUrl test.
      config = LiveSdk.config;
      if (config == null) {
         config = new LiveConfig((String)null, (String)null, (String)null, (String)null, (String)null, false, 0L, (String)null, 0, (String)null, false, (String)null, 4095);
      }

      if (config.isTestUrl) {
         value = "http://sandbox-app-media.skyportal.example";
      } else {
         value = "https://app-media.starapp.example";
      }

      mediaUrl = value;
      config = LiveSdk.config;
      if (config == null) {
         config = new LiveConfig((String)null, (String)null, (String)null, (String)null, (String)null, false, 0L, (String)null, 0, (String)null, false, (String)null, 4095);
      }

      if (config.isTestUrl) {
         value = "http://sandbox-api.skyportal.example";
      } else {
         value = "https://api.skyportal.example";
      }

      platformApiUrl = value;
      config = LiveSdk.config;
      if (config == null) {
         config = new LiveConfig((String)null, (String)null, (String)null, (String)null, (String)null, false, 0L, (String)null, 0, (String)null, false, (String)null, 4095);
      }

      // Each host constant is the host part of its URL counterpart without the scheme, in both the
      // test and the production case.
      if (config.isTestUrl) {
         value = "sandbox-api.skyportal.example";
      } else {
         value = "api.skyportal.example";
      }

      platformApiHost = value;
      config = LiveSdk.config;
      if (config == null) {
         config = new LiveConfig((String)null, (String)null, (String)null, (String)null, (String)null, false, 0L, (String)null, 0, (String)null, false, (String)null, 4095);
      }

      if (config.isTestUrl) {
         value = "sandbox-api.starapp.example";
      } else {
         value = "api.starapp.example";
      }

      apiHost = value;
      config = LiveSdk.config;
      if (config == null) {
         config = new LiveConfig((String)null, (String)null, (String)null, (String)null, (String)null, false, 0L, (String)null, 0, (String)null, false, (String)null, 4095);
      }

      if (config.isTestUrl) {
         value = "sandbox-app-media.skyportal.example";
      } else {
         value = "app-media.starapp.example";
      }

      mediaHost = value;
   }
}
