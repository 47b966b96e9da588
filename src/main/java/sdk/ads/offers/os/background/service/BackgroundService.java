/*
 * Listens for package-added broadcasts while it runs. For a package whose MD5 key has a stored ad
 * record, it marks that record installed and updates the action status, then passes every added
 * package to the download manager. Each start intent carrying a package key shows a notification
 * titled with the given name. With type 1, the intent also first queues the cached count request
 * on the shared pool, and a c of 0 in the answer sets a further status. ServiceLauncher starts and
 * stops the service, which returns START_STICKY and offers no binding.
 */
package sdk.ads.offers.os.background.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import sdk.ads.offers.core.ad.module.action.ActionStatusManager;
import sdk.ads.offers.core.ad.module.action.ReminderScheduler;
import sdk.ads.offers.core.ad.module.action.model.AdRecord;
import sdk.ads.offers.core.ad.module.action.store.AdRecordStore;
import sdk.ads.offers.core.ad.module.download.ApkDownloadManager;
import sdk.ads.offers.core.common.AsyncExecutor;
import sdk.ads.offers.core.common.http.HttpFetcher;
import sdk.ads.offers.core.common.http.RequestConfig;
import sdk.ads.offers.core.util.cache.CacheStore;
import sdk.ads.offers.core.util.codec.HashUtil;
import sdk.ads.offers.core.util.text.JsonUtil;

/**
 * The SDK's background service: it watches installs while it runs and shows the reminders that
 * ReminderScheduler's alarms deliver.
 */
public class BackgroundService extends Service
{
  /**
   * Registered only between onCreate and onDestroy, so installs that happen while the service is
   * stopped are not seen here.
   */
  private final BroadcastReceiver installReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      // For a package: uri, the scheme-specific part is the bare package name.
      onPackageAdded(paramIntent.getData().getSchemeSpecificPart());
    }
  };

  @Override
  public void onCreate()
  {
    super.onCreate();
    IntentFilter localFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    // Package broadcasts carry a package: data uri, and a filter without that scheme would not
    // match them.
    localFilter.addDataScheme("package");
    registerReceiver(installReceiver, localFilter);
  }

  @Override
  public void onDestroy()
  {
    // Pairs with the registration in onCreate; unregistering a receiver that was never registered
    // throws IllegalArgumentException.
    unregisterReceiver(installReceiver);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  private void onPackageAdded(String paramPackageName)
  {
    // The same MD5 hex of the package name keys the record store, ActionStatusManager and the
    // reminder intents.
    String packageKey = HashUtil.hash(paramPackageName);
    AdRecordStore localStore = AdRecordStore.getInstance(this);
    AdRecord localRecord = localStore.get(packageKey);
    if (localRecord != null)
    {
      localRecord.setInstallStatus(1);
      localStore.update(localRecord);
      ActionStatusManager.getInstance().setStatus(packageKey, 3, 1);
    }
    // Reached for every added package, whether or not it has an ad record.
    ApkDownloadManager.getInstance(this).onPackageAdded(paramPackageName);
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramFlags, int paramStartId)
  {
    // A null intent, as on a sticky restart, or an intent without the key shows nothing and just
    // keeps the service running.
    String packageKey = paramIntent == null ? null : paramIntent.getStringExtra(ReminderScheduler.EXTRA_PACKAGE_KEY);
    if (packageKey != null)
    {
      if (paramIntent.getIntExtra(ReminderScheduler.EXTRA_TYPE, 0) == 1) {
        // HttpFetcher blocks, and onStartCommand runs on the main thread, so the request goes to
        // the pool and the reminder does not wait for it.
        AsyncExecutor.execute(() -> reportExtraTask(packageKey));
      }
      showReminder(packageKey, paramIntent.getStringExtra(ReminderScheduler.EXTRA_NAME));
    }
    return START_STICKY;
  }

  /**
   * Sends the count address that openAd cached for the extra task; c 0 marks the task done.
   */
  private void reportExtraTask(String paramPackageKey)
  {
    // Keyed by the MD5 of "AT4URL" plus the package key; a missing or expired entry means no
    // request is sent.
    String url = CacheStore.get(this, HashUtil.hash("AT4URL" + paramPackageKey));
    if (url == null) {
      return;
    }
    RequestConfig localConfig = new RequestConfig();
    localConfig.setCategory("bg");
    localConfig.setAction("a_task_req");
    // A failed request, an unparsable body or a missing c all yield -1, so only an explicit c of 0
    // sets the status.
    if (JsonUtil.getInt(JsonUtil.parse(HttpFetcher.get(this, url, localConfig)), "c", -1) == 0) {
      ActionStatusManager.getInstance().setStatus(paramPackageKey, 4, 1);
    }
  }

  private void showReminder(String paramPackageKey, String paramName)
  {
    NotificationManager localManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    Notification.Builder localBuilder;
    if (Build.VERSION.SDK_INT >= 26)
    {
      // From API 26, a notification needs a channel, and creating one that already exists with
      // this id is allowed.
      localManager.createNotificationChannel(new NotificationChannel("ad_reminder", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
      localBuilder = new Notification.Builder(this, "ad_reminder");
    }
    else
    {
      localBuilder = new Notification.Builder(this);
    }
    localBuilder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(paramName).setAutoCancel(true);
    // The id is the package key's hashCode, so a new reminder for the same key replaces the one
    // already shown.
    localManager.notify(paramPackageKey.hashCode(), localBuilder.build());
  }
}
