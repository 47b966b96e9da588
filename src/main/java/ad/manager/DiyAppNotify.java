package ad.manager;

/**
 * The host app's listener, registered with AdManager.registerListener. It is called on the main
 * thread.
 */
public interface DiyAppNotify
{
  /**
   * Each *NotifyTask is a Runnable that makes exactly one of these calls, so it can be posted to
   * the main thread.
   */
  void onDownloadStart(int adId);

  void onDownloadProgressUpdate(int adId, long contentLength, long completeLength, int percent, long bytesPerSecond);

  void onDownloadSuccess(int adId);

  void onDownloadFailed(int adId);

  void onInstallSuccess(int adId);
}
