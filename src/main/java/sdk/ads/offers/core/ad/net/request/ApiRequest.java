/*
 * Carries what UrlBuilder.buildRequestUrl joins into a request address: the base url, the rsd and
 * e values, and an optional s query.
 */
package sdk.ads.offers.core.ad.net.request;

public class ApiRequest
{
  private String url;
  private String rsd;
  private String e;
  // Already URL-encoded, sent as s.
  private String params;

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String paramUrl)
  {
    url = paramUrl;
  }

  public String getRsd()
  {
    return rsd;
  }

  public void setRsd(String paramRsd)
  {
    rsd = paramRsd;
  }

  public String getE()
  {
    return e;
  }

  public void setE(String paramE)
  {
    e = paramE;
  }

  public String getParams()
  {
    return params;
  }

  public void setParams(String paramParams)
  {
    params = paramParams;
  }
}
