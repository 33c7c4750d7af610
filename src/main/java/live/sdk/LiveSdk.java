/*
 * Holds static state shared across the live module: the Application, an activity filter and the
 * config.
 */
package live.sdk;

import android.app.Activity;
import android.app.Application;

public final class LiveSdk {
   public static Application application;
   public static ActivityFilter activityFilter;
   public static LiveConfig config;

   public interface ActivityFilter {
      boolean canShow(Activity activity);
   }
}
