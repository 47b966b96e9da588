/*
 * Asks AdManager to build a count request from the ad id, rsd, e and ad key. It then turns that
 * request into a typed url and reads the "c" code of the server's JSON answer. Success needs both
 * a non-null request and a code of 0. Either way, the callback, if any, gets the ad id.
 */
package ad.manager;

import sdk.ads.offers.core.ad.module.url.UrlBuilder;
import sdk.ads.offers.core.ad.net.request.ApiRequest;
import sdk.ads.offers.core.common.http.HttpFetcher;
import sdk.ads.offers.core.common.http.RequestConfig;
import sdk.ads.offers.core.util.text.JsonUtil;

/**
 * Reports an ad task to the count address: t=3 for a task of an ad not done, t=4 for a done ad.
 */
public class AdTaskRunner implements Runnable
{
  private final AdManager manager;
  /**
   * Selects the url type: true gives 4, false gives 3.
   */
  private final boolean done;
  private final AdTaskCallback callback;
  private final int adId;
  private final String rsd;
  private final String e;
  private final String adKey;

  public AdTaskRunner(AdManager paramManager, boolean paramDone, AdTaskCallback paramCallback, int paramAdId, String paramRsd, String paramE,
    String paramAdKey)
  {
    manager = paramManager;
    done = paramDone;
    callback = paramCallback;
    adId = paramAdId;
    rsd = paramRsd;
    e = paramE;
    adKey = paramAdKey;
  }

  @Override
  public void run()
  {
    boolean success = false;
    ApiRequest localRequest = manager.buildCountRequest(adId, rsd, e, adKey);
    // A null request skips the network call, so success stays false and the callback gets
    // onFailure.
    if (localRequest != null)
    {
      RequestConfig localConfig = new RequestConfig();
      localConfig.setCategory("wl");
      localConfig.setAction("a_task_req");
      String url = UrlBuilder.buildTypedRequestUrl(AdManager.appContext, localRequest, done ? 4 : 3);
      // -1 is passed as the fallback, which never equals 0, so only an explicit code of 0 counts
      // as success.
      success = JsonUtil.getInt(JsonUtil.parse(HttpFetcher.get(AdManager.appContext, url, localConfig)), "c", -1) == 0;
    }
    // With no callback the request has still been sent; only the report is skipped.
    if (callback == null) {
      return;
    }
    if (success) {
      callback.onSuccess(adId);
    } else {
      callback.onFailure(adId);
    }
  }
}
