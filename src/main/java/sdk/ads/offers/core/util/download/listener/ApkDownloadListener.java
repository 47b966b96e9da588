package sdk.ads.offers.core.util.download.listener;

import sdk.ads.offers.core.util.download.task.DownloadTask;

/**
 * Every callback but the last names its DownloadTask. An install is reported only by
 * identifierHash, the hashCode of the task's url.
 */
public interface ApkDownloadListener
{
  /**
   * The url is downloading already, so no second download starts.
   */
  void onApkDownloadBeforeStart_FileLock(DownloadTask task);

  void onApkDownloadStart(DownloadTask task);

  void onApkDownloadProgressUpdate(DownloadTask task, long contentLength, long completeLength, int percent, long bytesPerSecond);

  void onApkDownloadSuccess(DownloadTask task);

  void onApkDownloadStop(DownloadTask task);

  void onApkDownloadFailed(DownloadTask task);

  /**
   * identifierHash is the hashCode() of the installed download's identifier.
   */
  void onApkInstallSuccess(int identifierHash);
}
