/*
 * Schedules one reminder. It puts the reminder's package key, name and type into extras of an
 * intent for BackgroundService, then sets a one-shot alarm that fires the delay in milliseconds
 * from now.
 */
package sdk.ads.offers.core.ad.module.action;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import sdk.ads.offers.core.ad.module.action.model.Reminder;
import sdk.ads.offers.os.background.service.BackgroundService;

public class ReminderScheduler
{
  public static final String EXTRA_PACKAGE_KEY = "reminder_package_key";
  public static final String EXTRA_NAME = "reminder_name";
  public static final String EXTRA_TYPE = "reminder_type";

  /**
   * When the delay has passed the alarm starts the background service with the reminder.
   */
  public static void schedule(Context paramContext, Reminder paramReminder)
  {
    Intent localIntent = new Intent(paramContext, BackgroundService.class);
    localIntent.putExtra(EXTRA_PACKAGE_KEY, paramReminder.getPackageKey());
    localIntent.putExtra(EXTRA_NAME, paramReminder.getName());
    localIntent.putExtra(EXTRA_TYPE, paramReminder.getType());
    // The request code is the package key's hashCode, so scheduling the same key again reuses the
    // pending intent: FLAG_UPDATE_CURRENT refreshes its extras and the new alarm replaces the old
    // one. A null key throws.
    PendingIntent localPendingIntent = PendingIntent.getService(paramContext, paramReminder.getPackageKey().hashCode(), localIntent,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
    // Counted on elapsed time since boot and wakes the device. A delay of 60000 fires about one
    // minute later; set may deliver late on recent Android.
    localAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + paramReminder.getDelay(), localPendingIntent);
  }
}
