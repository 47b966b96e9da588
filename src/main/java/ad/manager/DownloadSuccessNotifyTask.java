/*
 * Packs one onDownloadSuccess call and its ad id into a Runnable; nothing reaches the listener
 * until run is called.
 */
package ad.manager;

public class DownloadSuccessNotifyTask implements Runnable
{
  private final DiyAppNotify notify;
  private final int adId;

  public DownloadSuccessNotifyTask(AdManager paramManager, DiyAppNotify paramNotify, int paramAdId)
  {
    notify = paramNotify;
    adId = paramAdId;
  }

  @Override
  public void run()
  {
    notify.onDownloadSuccess(adId);
  }
}
