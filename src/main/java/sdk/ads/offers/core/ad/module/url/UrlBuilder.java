/*
 * Joins a base url and query values into GET addresses: buildUrl takes a ready s value and a code,
 * buildRequestUrl reads an ApiRequest, and buildTypedRequestUrl adds t to the latter.
 */
package sdk.ads.offers.core.ad.module.url;

import android.content.Context;

import sdk.ads.offers.core.ad.net.request.ApiRequest;
import sdk.ads.offers.core.util.codec.QueryEncoder;

public class UrlBuilder
{
  /**
   * url?s=encodedQuery&v=code; the query comes already encoded.
   */
  public static String buildUrl(Context paramContext, String paramUrl, String paramEncodedQuery, int paramCode)
  {
    // Nothing is encoded here, so a raw query holding & or = would split into extra parameters.
    return paramUrl + "?s=" + paramEncodedQuery + "&v=" + paramCode;
  }

  public static String buildRequestUrl(Context paramContext, ApiRequest paramRequest)
  {
    StringBuilder localBuilder = new StringBuilder(paramRequest.getUrl());
    // String.valueOf turns a null rsd or e into the text null before encoding, so both keys are
    // always present.
    localBuilder.append("?rsd=").append(QueryEncoder.encode(String.valueOf(paramRequest.getRsd())));
    localBuilder.append("&e=").append(QueryEncoder.encode(String.valueOf(paramRequest.getE())));
    if (paramRequest.getParams() != null) {
      // Appended as stored, without encoding; when params is null the s key is left out entirely.
      localBuilder.append("&s=").append(paramRequest.getParams());
    }
    return localBuilder.toString();
  }

  public static String buildTypedRequestUrl(Context paramContext, ApiRequest paramRequest, int paramType)
  {
    return buildRequestUrl(paramContext, paramRequest) + "&t=" + paramType;
  }
}
