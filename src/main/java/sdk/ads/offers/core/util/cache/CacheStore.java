/*
 * Each value is kept in the ad_cache preferences file under its key, with a long under key +
 * ".expiry" holding the absolute expiry time. put writes both entries in one synchronous commit
 * and returns whether it succeeded. get checks that time before it reads the value.
 */
package sdk.ads.offers.core.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that expire, kept in SharedPreferences beside their expiry time.
 */
public class CacheStore
{
  private static SharedPreferences prefs(Context paramContext)
  {
    return paramContext.getSharedPreferences("ad_cache", Context.MODE_PRIVATE);
  }

  public static boolean put(Context paramContext, String paramKey, String paramValue, long paramTtlMillis)
  {
    return prefs(paramContext).edit().putString(paramKey, paramValue)
      .putLong(paramKey + ".expiry", System.currentTimeMillis() + paramTtlMillis).commit();
  }

  /**
   * Returns null once the value has expired.
   */
  public static String get(Context paramContext, String paramKey)
  {
    SharedPreferences localPrefs = prefs(paramContext);
    // A missing expiry reads as 0, so a key never written returns null; an expired value is not
    // removed from the file.
    if (localPrefs.getLong(paramKey + ".expiry", 0L) < System.currentTimeMillis()) {
      return null;
    }
    return localPrefs.getString(paramKey, null);
  }
}
