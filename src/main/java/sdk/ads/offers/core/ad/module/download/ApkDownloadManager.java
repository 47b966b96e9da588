/*
 * Keeps one process-wide instance that downloads each APK to a file under the app's files
 * directory, named by a hash of its url. download refuses a url already running; otherwise it runs
 * the job on AsyncExecutor. There, bytes go to a .tmp file with progress events, then the md5 is
 * checked, the file is renamed into place, the task is kept by package name and the installer is
 * started. onPackageAdded later matches an installed package to its task and reports install
 * success with the url's hashCode. Listeners receive start, progress, success, failure, file-lock
 * and install events through notifyListeners.
 */
package sdk.ads.offers.core.ad.module.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import sdk.ads.offers.core.common.AsyncExecutor;
import sdk.ads.offers.core.common.log.DebugLog;
import sdk.ads.offers.core.util.codec.HashUtil;
import sdk.ads.offers.core.util.download.listener.ApkDownloadListener;
import sdk.ads.offers.core.util.download.task.DownloadTask;
import sdk.ads.offers.core.util.listener.ListenerHolder;
import sdk.ads.offers.core.util.text.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Downloads APKs into the app's own files, one file per url, and starts the installer on them.
 */
public class ApkDownloadManager extends ListenerHolder
{
  private static ApkDownloadManager instance;
  private final Context context;
  /**
   * Urls being downloaded, guarded by locking the set. An entry is added in download and removed
   * in run's finally, so one url never runs twice at once.
   */
  private final Set<String> running = new HashSet<String>();
  // Finished downloads by package name, until that package is installed.
  private final Map<String, DownloadTask> finished = new HashMap<String, DownloadTask>();

  private ApkDownloadManager(Context paramContext)
  {
    context = paramContext.getApplicationContext();
  }

  public static synchronized ApkDownloadManager getInstance(Context paramContext)
  {
    if (instance == null) {
      instance = new ApkDownloadManager(paramContext);
    }
    return instance;
  }

  private File fileFor(String paramUrl)
  {
    // The same url always maps to the same file, which is how getDownloadedFile finds an earlier
    // download.
    return new File(context.getFilesDir(), HashUtil.hash(paramUrl));
  }

  private void notifyListeners(Consumer<ApkDownloadListener> paramEvent)
  {
    for (Object localListener : getListeners()) {
      paramEvent.accept((ApkDownloadListener)localListener);
    }
  }

  /**
   * Returns the finished file when it exists and matches a given md5, else null.
   */
  public File getDownloadedFile(String paramUrl, String paramMd5)
  {
    File localFile = fileFor(paramUrl);
    try
    {
      // An empty md5 accepts any existing file without hashing it; a given one must match the
      // file's digest hex, ignoring case. A read error gives null.
      if ((localFile.exists()) && ((TextUtil.isEmpty(paramMd5)) || (paramMd5.equalsIgnoreCase(md5Of(localFile))))) {
        return localFile;
      }
    }
    catch (IOException localException)
    {
      DebugLog.exception(localException);
    }
    return null;
  }

  private static String md5Of(File paramFile) throws IOException
  {
    MessageDigest localDigest = HashUtil.md5();
    try (InputStream localInput = new FileInputStream(paramFile))
    {
      byte[] buffer = new byte[8192];
      // Hashes in 8 KB chunks, so a large APK is never held in memory whole.
      for (int n = localInput.read(buffer); n != -1; n = localInput.read(buffer)) {
        localDigest.update(buffer, 0, n);
      }
    }
    return HashUtil.hex(localDigest.digest());
  }

  public void download(String paramUrl, String paramMd5, String paramPackageName)
  {
    final DownloadTask localTask = new DownloadTask(paramUrl, paramMd5, paramPackageName, fileFor(paramUrl));
    synchronized (running)
    {
      // add returns false when the url is already running; listeners then get the file-lock event
      // and nothing is started.
      if (!running.add(paramUrl))
      {
        notifyListeners(l -> l.onApkDownloadBeforeStart_FileLock(localTask));
        return;
      }
    }
    AsyncExecutor.execute(() -> run(localTask));
  }

  private void run(DownloadTask paramTask)
  {
    // A partial download sits under .tmp, never at the final name that getDownloadedFile checks.
    File localTemp = new File(paramTask.getFile().getPath() + ".tmp");
    try
    {
      notifyListeners(l -> l.onApkDownloadStart(paramTask));
      HttpURLConnection localConnection = (HttpURLConnection)new URL(paramTask.getIdentifier()).openConnection();
      long contentLength = localConnection.getContentLengthLong();
      long completeLength = 0L;
      long startTime = SystemClock.elapsedRealtime();
      try (InputStream localInput = localConnection.getInputStream(); OutputStream localOutput = new FileOutputStream(localTemp))
      {
        byte[] buffer = new byte[8192];
        for (int n = localInput.read(buffer); n != -1; n = localInput.read(buffer))
        {
          localOutput.write(buffer, 0, n);
          completeLength += n;
          // A fresh local per chunk, because the listener lambda can only capture effectively
          // final values.
          long done = completeLength;
          // The multiplication is done in long. For example, 500,000 of 2,000,000 bytes gives 25;
          // an unknown length of -1 gives 0.
          int percent = contentLength > 0 ? (int)(100 * done / contentLength) : 0;
          // Average speed since the start. 500,000 bytes after 2,000 ms gives 250,000; the max
          // keeps the first millisecond from dividing by zero.
          long bytesPerSecond = 1000 * done / Math.max(1L, SystemClock.elapsedRealtime() - startTime);
          notifyListeners(l -> l.onApkDownloadProgressUpdate(paramTask, contentLength, done, percent, bytesPerSecond));
        }
      }
      finally
      {
        localConnection.disconnect();
      }
      // The check runs on the temp file before the rename. A mismatch goes to the catch, which
      // deletes the temp file and reports failure.
      if ((!TextUtil.isEmpty(paramTask.getMd5())) && (!paramTask.getMd5().equalsIgnoreCase(md5Of(localTemp)))) {
        throw new IOException("md5 does not match: " + paramTask.getIdentifier());
      }
      if (!localTemp.renameTo(paramTask.getFile())) {
        throw new IOException("can't keep " + paramTask.getFile());
      }
      synchronized (finished)
      {
        // Keyed by package name, so a later download of the same package replaces the earlier
        // entry.
        finished.put(paramTask.getPackageName(), paramTask);
      }
      notifyListeners(l -> l.onApkDownloadSuccess(paramTask));
      install(paramTask.getFile());
    }
    catch (IOException localException)
    {
      DebugLog.exception(localException);
      // Removes the partial temp file so a retry starts from zero; an earlier finished file at the
      // final name is left alone.
      localTemp.delete();
      notifyListeners(l -> l.onApkDownloadFailed(paramTask));
    }
    finally
    {
      synchronized (running)
      {
        // In finally, so the url is freed after success, failure or any other throw and can be
        // downloaded again.
        running.remove(paramTask.getIdentifier());
      }
    }
  }

  /**
   * Starts the system installer on the file.
   */
  public void install(File paramFile)
  {
    Intent localIntent = new Intent(Intent.ACTION_VIEW);
    // The APK MIME type is what routes the intent to the package installer.
    localIntent.setDataAndType(Uri.fromFile(paramFile), "application/vnd.android.package-archive");
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      context.startActivity(localIntent);
    }
    catch (RuntimeException localException)
    {
      // It runs on a worker thread after a download, where a throw would end the app.
      DebugLog.exception(localException);
    }
  }

  /**
   * Called by the install watch: a package downloaded here gives onApkInstallSuccess.
   */
  public void onPackageAdded(String paramPackageName)
  {
    DownloadTask localTask;
    synchronized (finished)
    {
      // Removing the entry makes install success fire once per download; packages not downloaded
      // here find nothing and are ignored.
      localTask = finished.remove(paramPackageName);
    }
    if (localTask != null) {
      // The identifier is the url the connection opened, so its hashCode matches the key
      // OpenAdTask stores in AdManager.wadIdByHash.
      notifyListeners(l -> l.onApkInstallSuccess(localTask.getIdentifier().hashCode()));
    }
  }
}
