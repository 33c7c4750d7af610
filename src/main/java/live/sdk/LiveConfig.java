/*
 * Holds the settings the live module reads, with value-style equality, hashing and text form over
 * all twelve fields. The full constructor rejects null for every String argument. The mask
 * constructor first swaps selected arguments for defaults, and the no-argument constructor
 * defaults all of them. fromAppProperties fills one from app configuration keys and the app
 * channel. LiveUrls builds the all-default instance when LiveSdk.config is null.
 */
package live.sdk;

import android.content.Context;

import app.config.AppConfig;
import app.support2.AppHelpers;

public final class LiveConfig {
   /**
    * The fields are public and mutable, so nulls can appear after construction. equals compares
    * with the null-safe Intrinsics.areEqual, and hashCode counts a null as 0.
    */
   public String appName;
   public String v1AppId;
   public String v3AppId;
   public String coinPoint;
   public String channel;
   public boolean isTestUrl;
   public long zeGoId;
   public String zeGoSign;
   public int imSdkAppId;
   public String fileClazzName;
   public boolean isHwChannel;
   public String companyName;

   public LiveConfig(String appName, String v1AppId, String v3AppId, String coinPoint, String channel, boolean isTestUrl, long zeGoId, String zeGoSign, int imSdkAppId, String fileClazzName, boolean isHwChannel, String companyName) {
      // Only the eight String arguments are checked, each throwing on null. The long, int and
      // boolean values get no range checks.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(appName, "appName");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v1AppId, "v1AppId");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v3AppId, "v3Appid");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(coinPoint, "coinPoint");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(channel, "channel");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(zeGoSign, "zeGoSign");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fileClazzName, "fileClazzName");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(companyName, "companyName");
      this.appName = appName;
      this.v1AppId = v1AppId;
      this.v3AppId = v3AppId;
      this.coinPoint = coinPoint;
      this.channel = channel;
      this.isTestUrl = isTestUrl;
      this.zeGoId = zeGoId;
      this.zeGoSign = zeGoSign;
      this.imSdkAppId = imSdkAppId;
      this.fileClazzName = fileClazzName;
      this.isHwChannel = isHwChannel;
      this.companyName = companyName;
   }

   // Arguments whose bit is set in mask take their defaults; arguments are otherwise passed on as given.
   public LiveConfig(String appName, String v1AppId, String v3AppId, String coinPoint, String channel, boolean isTestUrl, long zeGoId, String zeGoSign, int imSdkAppId, String fileClazzName, boolean isHwChannel, String companyName, int mask) {
      // Each bit replaces one argument in declaration order, from 1 for appName to 2048 for
      // companyName. Strings become empty, booleans false and numbers 0. For example, mask 6 keeps
      // appName but empties v1AppId and v3AppId. The defaults are chosen before the checked
      // constructor runs.
      this((mask & 1) != 0 ? "" : appName,
            (mask & 2) != 0 ? "" : v1AppId,
            (mask & 4) != 0 ? "" : v3AppId,
            (mask & 8) != 0 ? "" : coinPoint,
            (mask & 16) != 0 ? "" : channel,
            (mask & 32) != 0 ? false : isTestUrl,
            (mask & 64) != 0 ? 0L : zeGoId,
            (mask & 128) != 0 ? "" : zeGoSign,
            (mask & 256) != 0 ? 0 : imSdkAppId,
            (mask & 512) != 0 ? "" : fileClazzName,
            (mask & 1024) != 0 ? false : isHwChannel,
            (mask & 2048) != 0 ? "" : companyName);
   }

   public LiveConfig() {
      // 4095 is 2^12 - 1, which sets all twelve bits. Every field defaults, and the null
      // placeholders never reach the null checks.
      this((String)null, (String)null, (String)null, (String)null, (String)null, false, 0L, (String)null, 0, (String)null, false, (String)null, 4095);
   }

   /** The live settings of src/main/assets/app.properties (keys LIVE_*); a missing key takes its default. */
   public static LiveConfig fromAppProperties(Context context) {
      // channel comes from AppConfig.getChannel rather than a LIVE_ key. Boolean.parseBoolean
      // yields true only for true in any letter case, so yes gives false. Long.parseLong and
      // Integer.parseInt throw NumberFormatException on non-numeric values.
      return new LiveConfig(property(context, "LIVE_APP_NAME", ""), property(context, "LIVE_V1_APP_ID", ""),
            property(context, "LIVE_V3_APP_ID", ""), property(context, "LIVE_COIN_POINT", ""),
            AppConfig.getChannel(context), Boolean.parseBoolean(property(context, "LIVE_IS_TEST_URL", "false")),
            Long.parseLong(property(context, "LIVE_ZEGO_ID", "0")), property(context, "LIVE_ZEGO_SIGN", ""),
            Integer.parseInt(property(context, "LIVE_IM_SDK_APP_ID", "0")), property(context, "LIVE_FILE_CLASS_NAME", ""),
            Boolean.parseBoolean(property(context, "LIVE_HW_CHANNEL", "false")), property(context, "LIVE_COMPANY_NAME", ""));
   }

   private static String property(Context context, String key, String fallback) {
      // Only a null from AppConfig.readConfig is replaced by the fallback. Any other value, blank
      // ones included, is returned as read.
      String value = AppConfig.readConfig(context, key);
      return value == null ? fallback : value;
   }

   @Override
   public boolean equals(Object obj) {
      // The same instance is equal at once. Otherwise the result is true only for another
      // LiveConfig whose twelve fields all match.
      if (this != obj) {
         if (obj instanceof LiveConfig) {
            LiveConfig other = (LiveConfig)obj;
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.appName, other.appName) && kotlin.jvm.internal.Intrinsics.areEqual(this.v1AppId, other.v1AppId) && kotlin.jvm.internal.Intrinsics.areEqual(this.v3AppId, other.v3AppId) && kotlin.jvm.internal.Intrinsics.areEqual(this.coinPoint, other.coinPoint) && kotlin.jvm.internal.Intrinsics.areEqual(this.channel, other.channel) && this.isTestUrl == other.isTestUrl && this.zeGoId == other.zeGoId && kotlin.jvm.internal.Intrinsics.areEqual(this.zeGoSign, other.zeGoSign) && this.imSdkAppId == other.imSdkAppId && kotlin.jvm.internal.Intrinsics.areEqual(this.fileClazzName, other.fileClazzName) && this.isHwChannel == other.isHwChannel && kotlin.jvm.internal.Intrinsics.areEqual(this.companyName, other.companyName)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in the order equals compares them, multiplying by 31 between each. A null
      // counts as 0 and a boolean as 1 or 0, so configs that are equal also hash alike.
      int result = (this.appName != null ? this.appName.hashCode() : 0) * 31;
      result = (result + (this.v1AppId != null ? this.v1AppId.hashCode() : 0)) * 31;
      result = (result + (this.v3AppId != null ? this.v3AppId.hashCode() : 0)) * 31;
      result = (result + (this.coinPoint != null ? this.coinPoint.hashCode() : 0)) * 31;
      result = (result + (this.channel != null ? this.channel.hashCode() : 0)) * 31;
      result = (result + (this.isTestUrl ? 1 : 0)) * 31;
      long zeGoId = this.zeGoId;
      // The long is folded as (int)(v ^ v >>> 32). For example, 2^32 + 5 becomes 5 ^ 1 = 4 before
      // joining the running total.
      result = (((result + (int)(zeGoId ^ zeGoId >>> 32)) * 31 + (this.zeGoSign != null ? this.zeGoSign.hashCode() : 0)) * 31 + this.imSdkAppId) * 31;
      result = (result + (this.fileClazzName != null ? this.fileClazzName.hashCode() : 0)) * 31;
      result = (result + (this.isHwChannel ? 1 : 0)) * 31;
      return result + (this.companyName != null ? this.companyName.hashCode() : 0);
   }

   @Override
   public String toString() {
      // Lists every field as a name=value pair in declaration order, zeGoSign included. appendTwo
      // adds companyName and the closing parenthesis.
      StringBuilder builder = AppHelpers.startBuilder("LiveConfig(appName=").append(this.appName).append(", v1AppId=").append(this.v1AppId).append(", v3Appid=").append(this.v3AppId).append(", coinPoint=").append(this.coinPoint).append(", channel=").append(this.channel).append(", isTestUrl=").append(this.isTestUrl).append(", zeGoId=").append(this.zeGoId).append(", zeGoSign=").append(this.zeGoSign).append(", imSdkAppID=").append(this.imSdkAppId).append(", fileClazzName=").append(this.fileClazzName).append(", isHwChannel=").append(this.isHwChannel).append(", companyName=");
      return AppHelpers.appendTwo(builder, this.companyName, ")");
   }
}
