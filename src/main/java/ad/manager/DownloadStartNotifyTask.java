/*
 * Packs one onDownloadStart call and its ad id into a Runnable; nothing reaches the listener until
 * run is called.
 */
package ad.manager;

public class DownloadStartNotifyTask implements Runnable
{
  private final DiyAppNotify notify;
  private final int adId;

  public DownloadStartNotifyTask(AdManager paramManager, DiyAppNotify paramNotify, int paramAdId)
  {
    notify = paramNotify;
    adId = paramAdId;
  }

  @Override
  public void run()
  {
    notify.onDownloadStart(adId);
  }
}
