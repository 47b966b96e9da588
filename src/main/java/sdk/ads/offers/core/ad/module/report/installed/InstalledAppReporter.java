/*
 * Sends the given package names to the installed-apps address as one GET, comma-joined and
 * URL-encoded as the pn parameter, and ignores the answer.
 */
package sdk.ads.offers.core.ad.module.report.installed;

import android.content.Context;

import ad.manager.ServerUrls;
import sdk.ads.offers.core.common.http.HttpFetcher;
import sdk.ads.offers.core.common.http.RequestConfig;
import sdk.ads.offers.core.util.codec.QueryEncoder;

import java.util.List;

/**
 * Tells the server which listed apps are installed already.
 */
public class InstalledAppReporter
{
  public static void report(Context paramContext, List<String> paramPackageNames)
  {
    RequestConfig localConfig = new RequestConfig();
    localConfig.setCategory("wl");
    localConfig.setAction("a_inst_rpt");
    // The whole joined list is encoded at once, so the separating commas go out as %2C.
    HttpFetcher.get(paramContext, ServerUrls.getInstalledUrl() + "?pn=" + QueryEncoder.encode(String.join(",", paramPackageNames)), localConfig);
  }
}
