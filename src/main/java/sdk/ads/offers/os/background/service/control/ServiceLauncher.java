/*
 * Starts and stops BackgroundService by an explicit intent; a start without extras only keeps the
 * service alive.
 */
package sdk.ads.offers.os.background.service.control;

import android.content.Context;
import android.content.Intent;

import sdk.ads.offers.os.background.service.BackgroundService;

public class ServiceLauncher
{
  public static void start(Context paramContext)
  {
    paramContext.startService(new Intent(paramContext, BackgroundService.class));
  }

  public static void stop(Context paramContext)
  {
    paramContext.stopService(new Intent(paramContext, BackgroundService.class));
  }
}
