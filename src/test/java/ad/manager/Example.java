/*
 * Drives the host app's calls once each against a live ad server and prints what comes back. It
 * registers a listener that prints download and install events, then lists app ads and fetches the
 * first ad's detail. It opens the first ad that has a download URL, reports a task for the first
 * ad, and finally starts and releases the service. Each later step depends on the list fetched
 * first.
 */
package ad.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host app's part, once each, against the ad server named by -Dad.server; Robolectric is the
 * host and gives the Context. Run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
  @Test
  public void run() throws Exception
  {
    AdManager manager = AdManager.getInstance(RuntimeEnvironment.getApplication());
    manager.registerListener(new DiyAppNotify()
    {
      public void onDownloadStart(int adId)
      {
        System.out.println("download start: ad " + adId);
      }

      public void onDownloadProgressUpdate(int adId, long contentLength, long completeLength, int percent, long bytesPerSecond)
      {
        System.out.println("download progress: ad " + adId + ", " + completeLength + "/" + contentLength + " bytes, " + percent + "%");
      }

      public void onDownloadSuccess(int adId)
      {
        System.out.println("download success: ad " + adId);
      }

      public void onDownloadFailed(int adId)
      {
        System.out.println("download failed: ad " + adId);
      }

      public void onInstallSuccess(int adId)
      {
        System.out.println("installed: ad " + adId);
      }
    });
    AdList list = manager.getAdList(AdManager.AD_TYPE_APP, true);
    AdInfo download = null;
    for (int i = 0; i < list.size(); i++)
    {
      AdInfo ad = list.get(i);
      System.out.println("ad " + ad.getId() + ": " + ad.getName() + ", " + ad.getPoints() + " " + ad.getUnit() + ", status " + ad.getStatus());
      // Keeps the first ad that has a download URL; if none has one, download stays null.
      if ((download == null) && (ad.getDownloadUrl() != null)) {
        download = ad;
      }
    }
    AdDetail detail = manager.fetchAdDetail(list.get(0));
    System.out.println("detail of ad " + detail.getId() + ": " + detail.getDescription() + ", version " + detail.getVersionName() + ", "
      + detail.getImageUrls().length + " image(s)");
    manager.openAd(download);
    // Polls every 20 ms, up to 500 times (about 10 s), until the download status reaches 1, the
    // value the tests expect after a successful download.
    for (int i = 0; (i < 500) && (download.getDownloadStatus() != 1); i++) {
      Thread.sleep(20);
    }
    // Runs the tasks queued on the main looper, which do not run on their own while this thread
    // sleeps.
    shadowOf(Looper.getMainLooper()).idle();
    Object done = new Object();
    // Taking the lock before installAd and holding it until wait releases it means a callback on
    // another thread cannot notify before this thread waits. wait(10000) lets the run go on after
    // 10 s if no callback comes.
    synchronized (done)
    {
      manager.installAd(list.get(0), new AdTaskCallback()
      {
        public void onSuccess(int adId)
        {
          System.out.println("task report: ad " + adId + " sent");
          synchronized (done)
          {
            done.notify();
          }
        }

        public void onFailure(int adId)
        {
          System.out.println("task report: ad " + adId + " failed");
          synchronized (done)
          {
            done.notify();
          }
        }
      });
      done.wait(10000);
    }
    System.out.println("ads enabled: " + manager.isAdEnabled(false));
    manager.startService();
    manager.release();
    System.out.println("service started and released");
  }
}
