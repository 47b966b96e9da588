package sdk.ads.offers.core.common;

import sdk.ads.offers.core.util.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool shared by all background work of the SDK.
 */
public class AsyncExecutor
{
  /**
   * A cached pool adds a thread whenever none is idle, so a long task never holds back another.
   * Idle threads are reused.
   */
  private static final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory(Thread.NORM_PRIORITY, "async-"));

  public static void execute(Runnable paramRunnable)
  {
    pool.execute(paramRunnable);
  }
}
