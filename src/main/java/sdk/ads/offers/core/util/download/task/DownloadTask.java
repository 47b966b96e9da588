/*
 * Immutable description of one APK download: the source url, the expected md5, the package name
 * and the target file.
 */
package sdk.ads.offers.core.util.download.task;

import java.io.File;

public class DownloadTask
{
  private final String url;
  private final String md5;
  private final String packageName;
  private final File file;

  public DownloadTask(String paramUrl, String paramMd5, String paramPackageName, File paramFile)
  {
    url = paramUrl;
    md5 = paramMd5;
    packageName = paramPackageName;
    file = paramFile;
  }

  /**
   * The url.
   */
  public String getIdentifier()
  {
    // The url also serves as the identifier; the identifierHash that listeners receive is this
    // string's hashCode().
    return url;
  }

  public String getMd5()
  {
    return md5;
  }

  public String getPackageName()
  {
    return packageName;
  }

  public File getFile()
  {
    return file;
  }
}
