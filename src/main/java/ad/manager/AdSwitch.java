package ad.manager;

import android.content.Context;

import sdk.ads.offers.core.common.http.HttpFetcher;
import sdk.ads.offers.core.common.http.RequestConfig;
import sdk.ads.offers.core.util.text.JsonUtil;

import org.json.JSONObject;

/**
 * Asks the server whether ads are on.
 */
public class AdSwitch
{
  /**
   * sw 1 is on and sw 0 off; any other answer, or none, gives the default.
   */
  public static boolean isEnabled(Context paramContext, boolean paramDefault)
  {
    RequestConfig localConfig = new RequestConfig();
    localConfig.setCategory("wl");
    localConfig.setAction("a_sw_req");
    JSONObject localJSONObject = JsonUtil.parse(HttpFetcher.get(paramContext, ServerUrls.getSwitchUrl(), localConfig));
    // Any code other than c 0 gives the default without reading d.
    if (JsonUtil.getInt(localJSONObject, "c", -1) != 0) {
      return paramDefault;
    }
    int sw = JsonUtil.getInt(JsonUtil.getJSONObject(localJSONObject, "d", null), "sw", -1);
    // Values other than 0 and 1 also give the default. For example, sw 2 returns paramDefault.
    return ((sw == 0) || (sw == 1)) ? sw == 1 : paramDefault;
  }
}
