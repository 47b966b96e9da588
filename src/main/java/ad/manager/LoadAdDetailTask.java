/*
 * Runs AdManager.fetchAdDetail for one ad and makes exactly one callback. If the fetch throws,
 * onFailure gets the exception; if it returns null, onFailure gets null; otherwise onSuccess gets
 * the detail. The callback is called on every path, so it must not be null.
 */
package ad.manager;

public class LoadAdDetailTask implements Runnable
{
  private final AdManager manager;
  private final AdInfo adInfo;
  private final AdDetailCallback callback;

  public LoadAdDetailTask(AdManager paramManager, AdInfo paramAdInfo, AdDetailCallback paramCallback)
  {
    manager = paramManager;
    adInfo = paramAdInfo;
    callback = paramCallback;
  }

  @Override
  public void run()
  {
    AdDetail localAdDetail;
    try
    {
      localAdDetail = manager.fetchAdDetail(adInfo);
    }
    catch (Exception localException)
    {
      callback.onFailure(localException);
      return;
    }
    if (localAdDetail == null) {
      callback.onFailure(null);
    } else {
      callback.onSuccess(localAdDetail);
    }
  }
}
