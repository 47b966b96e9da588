/*
 * Tests what openAd and the detail fetches do for each kind of ad, using the server answers, ad
 * lists, event log and request log from AdTestBase. Download ads are checked for listener events,
 * stored status and the installer; a wrong md5 must end in a failure with no installer. Web ads
 * must open the browser, installed apps their launcher, and details must parse only with an image
 * list.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import sdk.ads.offers.core.util.codec.HashUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class OpenAdTest extends AdTestBase
{
  /**
   * Served as the APK body; at 22 ASCII characters it is also 22 bytes, the content length the
   * progress event reports.
   */
  static final String APK = "placeholder apk bytes\n";

  /**
   * Serves the APK and lists one download ad with the given md5 for it.
   */
  AdInfo listDownloadAd(String md5) throws Exception
  {
    answer("/apk/demo.apk", APK);
    return list(ad(7, "com.demo", 10).put("url", base + "/apk/demo.apk").put("md5code", md5)).get(0);
  }

  @Test
  public void openDownloadAdDownloadsNotifiesAndInstalls() throws Exception
  {
    AdInfo info = listDownloadAd(HashUtil.hash(APK));
    manager.openAd(info);
    waitFor(() -> events.contains("success 7"));
    // The test expects a single progress event for the whole body, here "progress 7 22/22 100%".
    int size = APK.length();
    assertEquals(List.of("start 7", "progress 7 " + size + "/" + size + " 100%", "success 7"), events);
    assertEquals(1, info.getDownloadStatus());
    // The installer is expected as an ACTION_VIEW intent of the package-archive type whose path
    // names the downloaded file on disk.
    Intent installer = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, installer.getAction());
    assertEquals("application/vnd.android.package-archive", installer.getType());
    assertTrue(new File(installer.getData().getPath()).exists());
  }

  @Test
  public void adWithoutUrlTakesItFromTheDetailAndWrongMd5Fails() throws Exception
  {
    answer("/apk/demo.apk", APK);
    // Ad 7's detail is served at /detail/107.js. Its url fills in the one the listed ad lacks, and
    // its md5code does not match the served bytes. The empty liu array is kept because a detail
    // without it yields null, as the last test shows.
    answer("/detail/107.js", new JSONObject().put("d", new JSONObject().put("url", base + "/apk/demo.apk").put("md5code", "0123")
      .put("liu", new JSONArray())).toString());
    manager.openAd(list(ad(7, "com.demo", 10)).get(0));
    waitFor(() -> events.contains("failed 7"));
    // The APK is requested before the failure event, so the URL taken from the detail was used.
    assertTrue(requests.contains("/apk/demo.apk"));
    assertFalse(events.contains("success 7"));
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void webAdStartsTheBrowser() throws Exception
  {
    // With urlt set to 1 the test expects the browser to open on the listed URL.
    manager.openAd(list(ad(2, "com.web", 5).put("url", "http://host/offer").put("urlt", 1)).get(0));
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    Intent browser = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("http://host/offer", browser.getDataString());
  }

  @Test
  public void installedAppIsLaunched() throws Exception
  {
    install("com.inst");
    // Registers a MAIN/LAUNCHER activity for the package so the package manager can resolve a
    // launch intent for it.
    ComponentName main = new ComponentName("com.inst", "com.inst.Main");
    PackageManager pm = app.getPackageManager();
    shadowOf(pm).addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(pm).addIntentFilterForActivity(main, filter);
    manager.openAd(list(ad(3, "com.inst", 10)).get(0));
    // Read with no waitFor, so the launch is expected during openAd itself; FLAG_ACTIVITY_NEW_TASK
    // is needed to start an activity from the application context.
    Intent launch = shadowOf(app).getNextStartedActivity();
    assertEquals(main, launch.getComponent());
    assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void detailIsParsedAndNeedsImages() throws Exception
  {
    AdInfo info = list(ad(5, "com.d", 10)).get(0);
    JSONObject data = new JSONObject().put("pvn", "1.2").put("desc", "A game").put("liu", new JSONArray().put("http://host/1.png"));
    answer("/detail/105.js", new JSONObject().put("d", data).toString());
    AtomicReference<AdDetail> result = new AtomicReference<AdDetail>();
    manager.fetchAdDetailAsync(info, new AdDetailCallback()
    {
      public void onSuccess(AdDetail adDetail)
      {
        result.set(adDetail);
      }

      public void onFailure(Exception cause)
      {
        fail("failed: " + cause);
      }
    });
    waitFor(() -> result.get() != null);
    assertEquals("1.2", result.get().getVersionName());
    assertEquals("http://host/1.png", result.get().getImageUrls()[0]);
    // The name comes from the listed ad, since the served detail carries none.
    assertEquals("Ad 5", result.get().getName());
    // Serving the same detail without liu makes the blocking fetchAdDetail return null.
    data.remove("liu");
    answer("/detail/105.js", new JSONObject().put("d", data).toString());
    assertNull(manager.fetchAdDetail(info));
  }
}
