/*
 * Wraps URLEncoder with UTF-8, which turns spaces into + and commas into %2C.
 */
package sdk.ads.offers.core.util.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryEncoder
{
  /**
   * URL encoding in UTF-8.
   */
  public static String encode(String paramString)
  {
    try
    {
      return URLEncoder.encode(paramString, "UTF-8");
    }
    catch (UnsupportedEncodingException localException)
    {
      // Java requires every platform to support UTF-8, so this branch is not reached.
      throw new IllegalStateException(localException);
    }
  }
}
