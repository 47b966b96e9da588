/*
 * Captures one progress snapshot in final fields when built: total length, bytes done, percent and
 * speed. run passes exactly those values, even if the download has moved on by the time it
 * executes.
 */
package ad.manager;

public class DownloadProgressNotifyTask implements Runnable
{
  private final DiyAppNotify notify;
  private final int adId;
  private final long contentLength;
  private final long completeLength;
  private final int percent;
  private final long bytesPerSecond;

  public DownloadProgressNotifyTask(AdManager paramManager, DiyAppNotify paramNotify, int paramAdId, long paramContentLength,
    long paramCompleteLength, int paramPercent, long paramBytesPerSecond)
  {
    notify = paramNotify;
    adId = paramAdId;
    contentLength = paramContentLength;
    completeLength = paramCompleteLength;
    percent = paramPercent;
    bytesPerSecond = paramBytesPerSecond;
  }

  @Override
  public void run()
  {
    notify.onDownloadProgressUpdate(adId, contentLength, completeLength, percent, bytesPerSecond);
  }
}
