/*
 * Performs a blocking GET and returns the body as UTF-8 text. Every failure, whether a bad url, a
 * timeout, a refused connection or a non-2xx code, becomes null plus a warning tagged with the
 * RequestConfig's category and action. Callers must handle null as having no answer.
 */
package sdk.ads.offers.core.common.http;

import android.content.Context;

import sdk.ads.offers.core.common.log.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher
{
  /**
   * Returns the body of a 2xx answer, else null.
   */
  public static String get(Context paramContext, String paramUrl, RequestConfig paramConfig)
  {
    HttpURLConnection localConnection = null;
    try
    {
      localConnection = (HttpURLConnection)new URL(paramUrl).openConnection();
      // Each 15-second limit applies separately to connecting and to every single read wait, so a
      // slow body can take longer in total.
      localConnection.setConnectTimeout(15000);
      localConnection.setReadTimeout(15000);
      int code = localConnection.getResponseCode();
      // A non-2xx code, such as the test server's 404 for an unknown path, returns null without
      // reading the body.
      if ((code < 200) || (code > 299))
      {
        DebugLog.warn("[%s/%s] http %d : %s", paramConfig.getCategory(), paramConfig.getAction(), code, paramUrl);
        return null;
      }
      ByteArrayOutputStream localOutput = new ByteArrayOutputStream();
      InputStream localInput = localConnection.getInputStream();
      byte[] buffer = new byte[4096];
      // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
      for (int n = localInput.read(buffer); n != -1; n = localInput.read(buffer)) {
        localOutput.write(buffer, 0, n);
      }
      localInput.close();
      // Decoding runs only once the whole body is read, so a multi-byte character split across two
      // chunks stays intact.
      return localOutput.toString("UTF-8");
    }
    catch (Exception localException)
    {
      // paramConfig must not be null, since this log line reads it on the failure path.
      DebugLog.warn("[%s/%s] request failed : %s (%s)", paramConfig.getCategory(), paramConfig.getAction(), paramUrl, localException);
      return null;
    }
    finally
    {
      if (localConnection != null) {
        // Runs on every path, the early returns included.
        localConnection.disconnect();
      }
    }
  }
}
