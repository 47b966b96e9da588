/*
 * Tests the background service. While it runs, a package-added broadcast marks a listed ad
 * installed and fires the install event; after release and destroy it no longer does. An installed
 * app with an extra task gets an alarm, and delivering that alarm to the service reports the task
 * and posts a notification.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import sdk.ads.offers.core.ad.module.action.store.AdRecordStore;
import sdk.ads.offers.core.util.cache.CacheStore;
import sdk.ads.offers.core.util.codec.HashUtil;
import sdk.ads.offers.os.background.service.BackgroundService;

public class ServiceTest extends AdTestBase
{
  /**
   * Reads the install status that AdRecordStore keeps under the hash of the package name.
   */
  private int installStatus(String packageName)
  {
    return AdRecordStore.getInstance(app).get(HashUtil.hash(packageName)).getInstallStatus();
  }

  private void added(String packageName)
  {
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    // Idles the main looper so the broadcast's receivers run before the caller asserts.
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void serviceWatchesInstallsUntilRelease() throws Exception
  {
    answer("/apk/demo.apk", OpenAdTest.APK);
    AdList list = list(ad(7, "com.demo", 10).put("url", base + "/apk/demo.apk"), ad(8, "com.later", 10));
    manager.startService();
    assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    // Robolectric only records startService, so the service is built and created here to run its
    // creation code.
    ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
    manager.openAd(list.get(0));
    waitFor(() -> events.contains("success 7"));
    added("com.demo");
    assertTrue(events.contains("installed 7"));
    assertEquals(1, installStatus("com.demo"));
    manager.release();
    assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    // Destroying the built service after the recorded stop is what leaves the later install of
    // com.later at status 0.
    service.destroy();
    added("com.later");
    assertEquals(0, installStatus("com.later"));
  }

  @Test
  public void extraTaskReminderReportsTheTask() throws Exception
  {
    install("com.task");
    JSONArray tasks = new JSONArray().put(new JSONObject().put("status", 1).put("etm", 60));
    AdInfo info = list(ad(11, "com.task", 10).put("tasks", tasks)).get(0);
    // An installed app with a pending task is expected at status 4.
    assertEquals(4, info.getStatus());
    manager.openAd(info);
    AlarmManager alarms = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
    // etm 60 is read as seconds: the alarm is due 60000 ms after now, within 1 s.
    assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs(), 1000);
    // openAd caches the report URL under a key built from the package hash; the test answers
    // /count before the reminder runs.
    String url = CacheStore.get(app, HashUtil.hash("AT4URL" + HashUtil.hash("com.task")));
    assertEquals(base + "/count?rsd=r1&e=e1&s=wadid%3D11%26adk%3Dk11%26entc%3D512%26pos%3Dgame%26hsd%3D0&t=4", url);
    answer("/count", "{\"c\":0}");
    Intent reminder = shadowOf(alarm.operation).getSavedIntent();
    // Delivers the alarm's saved intent to a fresh service with flags 0 and start id 1; status 3
    // then shows the task was reported.
    Robolectric.buildService(BackgroundService.class, reminder).create().startCommand(0, 1);
    waitFor(() -> info.getStatus() == 3);
    Notification shown = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    assertEquals("Ad 11", shown.extras.getString(Notification.EXTRA_TITLE));
  }
}
