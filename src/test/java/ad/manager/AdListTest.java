/*
 * Checks AdManager's ad-list loading against the local server from AdTestBase. The tests cover the
 * request query, the parsing of download and web ads, the status of installed and zero-point ads,
 * trimming by the install limit, the hot and new lists, and errors. Each test seeds answers
 * through list, answer and ad, then asserts on the returned AdInfo values and the recorded
 * requests.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AdListTest extends AdTestBase
{
  /**
   * Collects the ids in list order, so a whole ordering can be compared in one assertion.
   */
  private static List<Integer> ids(AdList list)
  {
    List<Integer> ids = new ArrayList<Integer>();
    for (int i = 0; i < list.size(); i++) {
      ids.add(list.get(i).getId());
    }
    return ids;
  }

  @Test
  public void asyncListIsParsedAndSortedOut() throws Exception
  {
    JSONArray tasks = new JSONArray().put(new JSONObject().put("status", 1).put("adtext", "done")).put(new JSONObject().put("status", 0).put("adtext", "todo"));
    // Ad 1 has a .apk url, ad 2 has urlt 1, and ad 4 carries only wadid and points and is absent
    // from the expected ids.
    list(ad(1, "com.a", 10).put("url", "http://host/a.apk").put("md5code", "abc").put("etm", 30).put("tasks", tasks),
      ad(2, "com.b", 5).put("url", "http://host/b").put("urlt", 1).put("md5code", "abc"),
      ad(3, "com.c", 0),
      new JSONObject().put("wadid", 4).put("points", 5));
    AtomicReference<AdList> result = new AtomicReference<AdList>();
    // The result passes through an AtomicReference because the callback may run on another thread;
    // waitFor polls for it.
    manager.loadAdListAsync(AdManager.AD_TYPE_APP, true, new AdListCallback()
    {
      public void onSuccess(AdList adList)
      {
        result.set(adList);
      }

      public void onFailure(Exception cause)
      {
        fail("failed: " + cause);
      }
    });
    waitFor(() -> result.get() != null);
    AdList list = result.get();
    // The server records the decoded query, so the s value appears here in plain form.
    assertTrue(requests.contains("/list?s=p=1&n=20&rtype=1&nshw=0&dtype=2&sp=1&v=410"));
    assertEquals(List.of(1, 2, 3), ids(list));
    AdInfo download = list.get(0);
    assertEquals("http://host/a.apk", download.getDownloadUrl());
    assertEquals("abc", download.getMd5());
    assertNull(download.getWebUrl());
    // etm 30 from the server comes back as 30000, a factor of 1000.
    assertEquals(30000, download.getEtm());
    assertEquals("todo", download.getTasks().get(0).getText());
    // Ad 1 has a task that is not done and keeps status 1.
    assertEquals(1, download.getStatus());
    AdInfo web = list.get(1);
    assertEquals("http://host/b", web.getWebUrl());
    assertNull(web.getDownloadUrl());
    assertNull(web.getMd5());
    // An ad paying no points counts as done and shows zero points.
    assertEquals(3, list.get(2).getStatus());
    // The unit is taken from the list's u value, which the helper sets to pts.
    assertEquals("pts", list.get(2).getUnit());
  }

  @Test
  public void listErrors() throws Exception
  {
    // A nonzero c makes getAdList throw an ErrorCodeException that carries the same code.
    answer("/list", "{\"c\":5}");
    try
    {
      manager.getAdList(AdManager.AD_TYPE_GAME, false);
      fail("no error code");
    }
    catch (ErrorCodeException e)
    {
      assertEquals(5, e.getCode());
    }
    requests.clear();
    // The unknown type 7 returns null, and no request is made.
    assertNull(manager.getAdList(7, true));
    assertTrue(requests.isEmpty());
    // With the server stopped, the next load throws NetworkException instead of returning null.
    server.stop(0);
    try
    {
      manager.getAdList(AdManager.AD_TYPE_GAME, false);
      fail("no network error");
    }
    catch (NetworkException expected)
    {
    }
  }

  @Test
  public void installedAppMarkedNotInstalledIsReportedAsDone() throws Exception
  {
    // Robolectric's shadow package manager now reports com.inst as installed.
    install("com.inst");
    AdList list = list(ad(1, "com.inst", 10), ad(2, "com.other", 10));
    // Only the installed package from the list is sent; com.other does not appear in the query.
    assertTrue(requests.contains("/installed?pn=com.inst"));
    // The installed ad gets status 3 and zero points, while the ad that is not installed keeps
    // status 1.
    assertEquals(3, list.get(0).getStatus());
    assertEquals(0, list.get(0).getPoints());
    assertEquals(1, list.get(1).getStatus());
  }

  @Test
  public void downloadLimitKeepsFirstNotDoneAds() throws Exception
  {
    // The list helper's limit answer leaves room for five installs.
    AdList list = list(ad(1, "p1", 1), ad(2, "p2", 0), ad(3, "p3", 1), ad(4, "p4", 1), ad(5, "p5", 1), ad(6, "p6", 1), ad(7, "p7", 1),
      ad(8, "p8", 1));
    // The limit request carries the rsd and e values from the list answer.
    assertTrue(requests.contains("/limit?rsd=r1&e=e1"));
    // Ads 1 and 3 to 6 fill the five places, ad 2 with zero points stays without using one, and
    // ads 7 and 8 are dropped.
    assertEquals(List.of(1, 2, 3, 4, 5, 6), ids(list));
  }

  @Test
  public void hotAndNewListsDropByTheirFlags() throws Exception
  {
    JSONArray tasks = new JSONArray().put(new JSONObject().put("status", 0));
    list(ad(1, "p1", 10), ad(2, "p2", 0), ad(3, "p3", 0).put("tasks", tasks));
    // Hot keeps only ad 2, and new keeps only ad 3, the zero-point ad that has a task not yet
    // done.
    assertEquals(List.of(2), ids(manager.getAdList(AdManager.AD_LIST_HOT, true)));
    assertEquals(List.of(3), ids(manager.getAdList(AdManager.AD_LIST_NEW, true)));
    // The hot and new lists send n=80, while the app list in the helper sends n=20.
    assertTrue(requests.contains("/list?s=p=1&n=80&rtype=1&nshw=0&dtype=2&sp=1&v=410"));
  }
}
