/*
 * Packs one onInstallSuccess call and its ad id into a Runnable; nothing reaches the listener
 * until run is called.
 */
package ad.manager;

public class InstallSuccessNotifyTask implements Runnable
{
  private final DiyAppNotify notify;
  private final int adId;

  public InstallSuccessNotifyTask(AdManager paramManager, DiyAppNotify paramNotify, int paramAdId)
  {
    notify = paramNotify;
    adId = paramAdId;
  }

  @Override
  public void run()
  {
    notify.onInstallSuccess(adId);
  }
}
