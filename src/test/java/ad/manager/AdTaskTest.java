/*
 * Checks AdManager's task reporting and its switch query. installAd and installAdById send a count
 * request whose t depends on whether the ad is done, and the callback names the ad as done or
 * failed. isAdEnabled reads sw and falls back to its argument.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class AdTaskTest extends AdTestBase
{
  /**
   * The expected count query: rsd and e come from the list answer, adk from the ad, and the last
   * value is t.
   */
  static final String COUNT = "/count?rsd=r1&e=e1&s=wadid=%d&adk=%s&entc=512&pos=game&hsd=0&t=%d";

  @Test
  public void taskOfNotDoneAdIsSentAsType3() throws Exception
  {
    AdInfo info = list(ad(9, "com.nine", 10)).get(0);
    answer("/count", "{\"c\":0}");
    manager.installAd(info, this);
    waitFor(() -> !events.isEmpty());
    assertEquals(List.of("task done 9"), events);
    // Ad 9, with 10 points, goes out with t 3, and c 0 reports the task done.
    assertTrue(requests.contains(String.format(COUNT, 9, "k9", 3)));
  }

  @Test
  public void doneAdIsSentAsType4AndAnErrorCodeFails() throws Exception
  {
    AdInfo info = list(ad(8, "com.eight", 0)).get(0);
    answer("/count", "{\"c\":2}");
    // An AdDetail that wraps the info is accepted too; ad 8, with zero points, goes out as t 4,
    // and c 2 reports failure.
    manager.installAd(new AdDetail(info), this);
    waitFor(() -> !events.isEmpty());
    assertEquals(List.of("task failed 8"), events);
    assertTrue(requests.contains(String.format(COUNT, 8, "k8", 4)));
  }

  @Test
  public void taskByIdNeedsALoadedList() throws Exception
  {
    answer("/count", "{\"c\":0}");
    // With no list loaded, the id is unknown, so the task fails without any count request.
    manager.installAdById(9, this);
    waitFor(() -> !events.isEmpty());
    assertEquals(List.of("task failed 9"), events);
    assertFalse(requests.toString().contains("/count"));
    list(ad(9, "com.nine", 10));
    manager.installAdById(9, this);
    waitFor(() -> events.size() == 2);
    assertEquals("task done 9", events.get(1));
    // Sent by id, adk goes out empty even though the ad carries k9.
    assertTrue(requests.contains(String.format(COUNT, 9, "", 3)));
  }

  @Test
  public void switchAnswersOnOffOrTheDefault() throws Exception
  {
    answer("/switch", "{\"c\":0,\"d\":{\"sw\":1}}");
    assertTrue(manager.isAdEnabled(false));
    answer("/switch", "{\"c\":0,\"d\":{\"sw\":0}}");
    assertFalse(manager.isAdEnabled(true));
    answer("/switch", "{\"c\":3,\"d\":{\"sw\":0}}");
    // A nonzero c falls back to the argument, and so does a stopped server below.
    assertTrue(manager.isAdEnabled(true));
    server.stop(0);
    assertTrue(manager.isAdEnabled(true));
    assertFalse(manager.isAdEnabled(false));
  }
}
