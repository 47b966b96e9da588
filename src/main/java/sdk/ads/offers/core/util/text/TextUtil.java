/*
 * Treats null and the zero-length string alike as empty; whitespace counts as content.
 */
package sdk.ads.offers.core.util.text;

public class TextUtil
{
  public static boolean isEmpty(String paramString)
  {
    return (paramString == null) || (paramString.length() == 0);
  }
}
