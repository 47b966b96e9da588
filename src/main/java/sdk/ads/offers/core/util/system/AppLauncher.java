package sdk.ads.offers.core.util.system;

import android.content.Context;
import android.content.Intent;

public class AppLauncher
{
  /**
   * Starts the package's launch intent as a new task; a package without one is left alone.
   */
  public static void launch(Context paramContext, String paramPackageName)
  {
    Intent localIntent = paramContext.getPackageManager().getLaunchIntentForPackage(paramPackageName);
    if (localIntent == null) {
      return;
    }
    // NEW_TASK is required when the context is not an activity, as with an application or a
    // service.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    paramContext.startActivity(localIntent);
  }
}
