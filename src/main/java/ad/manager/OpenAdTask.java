/*
 * Acts on one ad detail. A non-empty web url is opened with a view intent. Otherwise the download
 * url is used, fetching the detail from AdManager first when that url is empty. A downloaded file
 * that passes the md5 check goes to the installer; failing that, the url's hash is mapped to the
 * ad id and a download starts. Any exception, or a missing download url even after the fetch, ends
 * in onFailure. Otherwise onSuccess gets the detail actually used.
 */
package ad.manager;

import android.content.Intent;
import android.net.Uri;

import sdk.ads.offers.core.ad.module.download.ApkDownloadManager;
import sdk.ads.offers.core.common.log.DebugLog;
import sdk.ads.offers.core.util.text.TextUtil;

import java.io.File;

/**
 * Opens a web ad in the browser, or installs or downloads the APK of an app that is not installed.
 */
public class OpenAdTask implements Runnable
{
  private final AdManager manager;
  private final AdDetail adDetail;
  private final AdOpenCallback callback;

  public OpenAdTask(AdManager paramManager, AdDetail paramAdDetail, AdOpenCallback paramCallback)
  {
    manager = paramManager;
    adDetail = paramAdDetail;
    callback = paramCallback;
  }

  @Override
  public void run()
  {
    AdDetail localAdDetail = adDetail;
    try
    {
      if (!TextUtil.isEmpty(localAdDetail.getWebUrl()))
      {
        Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(localAdDetail.getWebUrl()));
        // Android requires NEW_TASK to start an activity from a context that is not an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdManager.appContext.startActivity(localIntent);
      }
      else
      {
        if (TextUtil.isEmpty(localAdDetail.getDownloadUrl())) {
          // The fetch may return null or a detail still without a download url; both fall into the
          // failure below.
          localAdDetail = manager.fetchAdDetail(localAdDetail);
        }
        if ((localAdDetail == null) || (TextUtil.isEmpty(localAdDetail.getDownloadUrl())))
        {
          // A null fetch result reports the detail the task was given, so the callback never gets
          // null.
          fail(localAdDetail == null ? adDetail : localAdDetail);
          return;
        }
        String url = localAdDetail.getDownloadUrl();
        ApkDownloadManager localManager = ApkDownloadManager.getInstance(AdManager.appContext);
        File localFile = localManager.getDownloadedFile(url, localAdDetail.getMd5());
        if (localFile != null)
        {
          localManager.install(localFile);
        }
        else
        {
          // ApkDownloadManager reports an install by the hashCode of the url it downloaded, so
          // this entry turns that event back into the ad id. It must be stored before the download
          // starts.
          AdManager.wadIdByHash.put(url.hashCode(), localAdDetail.getId());
          localManager.download(url, localAdDetail.getMd5(), localAdDetail.getPackageName());
        }
      }
    }
    catch (Exception localException)
    {
      DebugLog.exception(localException);
      fail(localAdDetail == null ? adDetail : localAdDetail);
      return;
    }
    if (callback != null) {
      callback.onSuccess(localAdDetail);
    }
  }

  private void fail(AdDetail paramAdDetail)
  {
    if (callback != null) {
      callback.onFailure(paramAdDetail);
    }
  }
}
