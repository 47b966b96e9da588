/*
 * Packs one onDownloadFailed call and its ad id into a Runnable; nothing reaches the listener
 * until run is called.
 */
package ad.manager;

public class DownloadFailedNotifyTask implements Runnable
{
  private final DiyAppNotify notify;
  private final int adId;

  public DownloadFailedNotifyTask(AdManager paramManager, DiyAppNotify paramNotify, int paramAdId)
  {
    notify = paramNotify;
    adId = paramAdId;
  }

  @Override
  public void run()
  {
    notify.onDownloadFailed(adId);
  }
}
