/*
 * Base class for the ad-manager tests, run under Robolectric. Before each test it clears the SDK
 * singletons, AdManager's static sparse arrays and limitTracker, then starts an HTTP server on a
 * free local port and publishes its url as the ad.server property. It then builds a fresh
 * AdManager with this class registered as listener. The server records each path and query in
 * requests and answers from answers by path, or with a 404 when unset. Helpers build ad JSON,
 * serve a list with its limit answer, mark packages installed, and poll conditions while draining
 * the main looper.
 */
package ad.manager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.ads.offers.core.ad.module.action.ActionStatusManager;
import sdk.ads.offers.core.ad.module.action.store.AdRecordStore;
import sdk.ads.offers.core.ad.module.download.ApkDownloadManager;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Each test gets fresh SDK singletons, a local ad server answering from `answers`, and `events`
 * recorded from the host's listener and callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase implements DiyAppNotify, AdTaskCallback
{
  /**
   * Keyed by path alone, so one body serves every query on that path; a concurrent map because the
   * server thread reads it.
   */
  protected final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
  /**
   * Written on the server's threads and read by the tests, hence copy-on-write lists.
   */
  protected final List<String> requests = new CopyOnWriteArrayList<String>();
  protected final List<String> events = new CopyOnWriteArrayList<String>();
  protected HttpServer server;
  protected String base;
  protected Application app;
  protected AdManager manager;

  @Before
  public void setUpServerAndSdk() throws Exception
  {
    // The Robolectric sandbox keeps static fields from test to test.
    for (Class<?> c : new Class<?>[] { AdManager.class, ApkDownloadManager.class, AdRecordStore.class, ActionStatusManager.class })
    {
      Field f = c.getDeclaredField("instance");
      f.setAccessible(true);
      // The record store is closed before its singleton field is cleared.
      if (f.get(null) instanceof AdRecordStore) {
        ((AdRecordStore)f.get(null)).close();
      }
      // Each listed class must declare a static field named instance, or getDeclaredField throws
      // and every test fails in setup.
      f.set(null, null);
    }
    for (Field f : AdManager.class.getDeclaredFields())
    {
      f.setAccessible(true);
      // Cleared in place; f.get(null) requires these sparse-array fields to be static.
      if (f.getType() == SparseIntArray.class) {
        ((SparseIntArray)f.get(null)).clear();
      } else if (f.getType() == SparseArray.class) {
        ((SparseArray<?>)f.get(null)).clear();
      }
    }
    // Reset so that no limit state from an earlier test carries over.
    AdManager.limitTracker = null;
    // Port 0 lets the system pick a free port, which is read back below to build base.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      String query = exchange.getRequestURI().getQuery();
      // URI.getQuery returns the decoded query, so the recorded strings show plain characters such
      // as = and & inside s.
      requests.add(query == null ? path : path + "?" + query);
      byte[] body = answers.get(path);
      // A length of -1 sends the 404 with no body.
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      if (body != null) {
        exchange.getResponseBody().write(body);
      }
      // Closing ends the exchange, so the client's read loop reaches the end of the stream.
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    System.setProperty("ad.server", base);
    app = RuntimeEnvironment.getApplication();
    manager = AdManager.getInstance(app);
    // Registering this class routes download and install events into record.
    manager.registerListener(this);
  }

  @After
  public void stopServer()
  {
    server.stop(0);
  }

  protected void answer(String path, String body)
  {
    // A later call replaces the body for the same path, which AdTaskTest uses to change the switch
    // answer mid-test.
    answers.put(path, body.getBytes(StandardCharsets.UTF_8));
  }

  protected static JSONObject ad(int id, String packageName, int points) throws Exception
  {
    // pkid is 100 plus the id and adk is k plus the id, so ad 9 gets pkid 109 and adk k9.
    return new JSONObject().put("wadid", id).put("pkid", 100 + id).put("pn", packageName).put("name", "Ad " + id).put("points", points)
      .put("adk", "k" + id);
  }

  /**
   * Serves the ads as the list, with room for five more installs, and loads the app list.
   */
  protected AdList list(JSONObject... ads) throws Exception
  {
    JSONObject data = new JSONObject().put("rsd", "r1").put("e", "e1").put("u", "pts").put("ad", new JSONArray(java.util.Arrays.asList(ads)));
    answer("/list", new JSONObject().put("c", 0).put("d", data).toString());
    // The room for five installs matches il 7 minus it 2.
    answer("/limit", "{\"c\":0,\"d\":{\"it\":2,\"il\":7}}");
    // A blocking load of the app-type list, the step most tests take before they act on an ad.
    return manager.getAdList(AdManager.AD_TYPE_APP, true);
  }

  protected void install(String packageName)
  {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    // Adds the package to Robolectric's shadow package manager, so installed-package lookups find
    // it.
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  protected static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    // Up to 500 rounds of 20 ms each, about ten seconds, before the test fails.
    for (int i = 0; i < 500; i++)
    {
      // Draining the main looper first runs the callbacks posted there, so a condition that
      // depends on them can become true.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(20);
    }
    fail("timed out");
  }

  private void record(String event)
  {
    // Events delivered off the main thread get a suffix, so an expected entry such as start 9
    // matches only when delivery happened on the main looper.
    events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
  }

  @Override
  public void onDownloadStart(int adId)
  {
    record("start " + adId);
  }

  @Override
  public void onDownloadProgressUpdate(int adId, long contentLength, long completeLength, int percent, long bytesPerSecond)
  {
    record("progress " + adId + " " + completeLength + "/" + contentLength + " " + percent + "%");
  }

  @Override
  public void onDownloadSuccess(int adId)
  {
    record("success " + adId);
  }

  @Override
  public void onDownloadFailed(int adId)
  {
    record("failed " + adId);
  }

  @Override
  public void onInstallSuccess(int adId)
  {
    record("installed " + adId);
  }

  @Override
  public void onSuccess(int adId)
  {
    // Task callbacks add no thread suffix, so their events read the same whichever thread delivers
    // them.
    events.add("task done " + adId);
  }

  @Override
  public void onFailure(int adId)
  {
    events.add("task failed " + adId);
  }
}
