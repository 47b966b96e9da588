/*
 * Checks whether a package is installed by asking PackageManager for its info; an unknown name
 * yields false.
 */
package sdk.ads.offers.core.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil
{
  public static boolean isInstalled(Context paramContext, String paramPackageName)
  {
    try
    {
      // Flag 0 requests no extra details, so the call only tests whether the package exists.
      paramContext.getPackageManager().getPackageInfo(paramPackageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException localException)
    {
      return false;
    }
  }
}
