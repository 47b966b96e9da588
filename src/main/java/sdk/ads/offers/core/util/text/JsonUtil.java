/*
 * Lets callers chain parse and the getters over an HTTP body without null checks. A null body from
 * HttpFetcher parses to null, and each getter then returns its default, the way BackgroundService
 * reads c.
 */
package sdk.ads.offers.core.util.text;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getter returns the default for a null object or a missing key.
 */
public class JsonUtil
{
  /**
   * Returns null for a body that is not a JSON object.
   */
  public static JSONObject parse(String paramString)
  {
    try
    {
      // An array or plain text throws JSONException, and the NullPointerException catch covers a
      // null body.
      return new JSONObject(paramString);
    }
    catch (JSONException | NullPointerException localException)
    {
      return null;
    }
  }

  public static int getInt(JSONObject paramObject, String paramKey, int paramDefault)
  {
    // optInt also converts numeric text such as "5"; a value that is not numeric gives the
    // default.
    return paramObject == null ? paramDefault : paramObject.optInt(paramKey, paramDefault);
  }

  public static String getString(JSONObject paramObject, String paramKey, String paramDefault)
  {
    // A key holding a number comes back as its text, so 7 gives "7".
    return (paramObject == null) || (!paramObject.has(paramKey)) ? paramDefault : paramObject.optString(paramKey, paramDefault);
  }

  public static JSONObject getJSONObject(JSONObject paramObject, String paramKey, JSONObject paramDefault)
  {
    JSONObject localObject = paramObject == null ? null : paramObject.optJSONObject(paramKey);
    // A key that holds a value other than an object also falls back to the default.
    return localObject == null ? paramDefault : localObject;
  }

  public static JSONArray getJSONArray(JSONObject paramObject, String paramKey, JSONArray paramDefault)
  {
    JSONArray localArray = paramObject == null ? null : paramObject.optJSONArray(paramKey);
    return localArray == null ? paramDefault : localArray;
  }
}
