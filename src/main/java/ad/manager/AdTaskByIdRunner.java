package ad.manager;

/**
 * Reports the task of an ad known only by its id, with the rsd and e of the latest list.
 */
public class AdTaskByIdRunner implements Runnable
{
  private final AdManager manager;
  private final AdTaskCallback callback;
  private final int adId;

  public AdTaskByIdRunner(AdManager paramManager, AdTaskCallback paramCallback, int paramAdId)
  {
    manager = paramManager;
    callback = paramCallback;
    adId = paramAdId;
  }

  @Override
  public void run()
  {
    // The static field is read once into a local, so rsd and e both come from the same tracker.
    LimitTracker localTracker = AdManager.limitTracker;
    if (localTracker == null)
    {
      // No list was loaded yet.
      if (callback != null) {
        callback.onFailure(adId);
      }
      return;
    }
    // Runs on this thread. It reports as done (t=4) only when the status is 3; status 4 reports
    // t=3. The adKey is empty.
    new AdTaskRunner(manager, AdManager.getAdStatus(adId) == 3, callback, adId, localTracker.getRsd(), localTracker.getE(), "").run();
  }
}
