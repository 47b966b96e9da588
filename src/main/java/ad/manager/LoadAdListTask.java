/*
 * Runs AdManager.getAdList with the list type and the download-url flag, and makes exactly one
 * callback. A thrown exception goes to onFailure, a null list gives onFailure with null, and any
 * other list goes to onSuccess. Every path calls the callback, so it must not be null.
 */
package ad.manager;

public class LoadAdListTask implements Runnable
{
  private final AdManager manager;
  private final int type;
  private final boolean withDownloadUrl;
  private final AdListCallback callback;

  public LoadAdListTask(AdManager paramManager, int paramType, boolean paramWithDownloadUrl, AdListCallback paramCallback)
  {
    manager = paramManager;
    type = paramType;
    withDownloadUrl = paramWithDownloadUrl;
    callback = paramCallback;
  }

  @Override
  public void run()
  {
    AdList localAdList;
    try
    {
      localAdList = manager.getAdList(type, withDownloadUrl);
    }
    catch (Exception localException)
    {
      callback.onFailure(localException);
      return;
    }
    if (localAdList == null) {
      callback.onFailure(null);
    } else {
      callback.onSuccess(localAdList);
    }
  }
}
