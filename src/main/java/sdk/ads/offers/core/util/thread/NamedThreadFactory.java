package sdk.ads.offers.core.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread with the prefix and a running number, at the given priority.
 */
public class NamedThreadFactory implements ThreadFactory
{
  private final AtomicInteger count = new AtomicInteger();
  private final int priority;
  private final String prefix;

  public NamedThreadFactory(int paramPriority, String paramPrefix)
  {
    priority = paramPriority;
    prefix = paramPrefix;
  }

  @Override
  public Thread newThread(Runnable paramRunnable)
  {
    // The count starts at 1 and belongs to this factory, so its first thread with prefix "async-"
    // is async-1.
    Thread localThread = new Thread(paramRunnable, prefix + count.incrementAndGet());
    // setPriority throws for values outside 1 to 10.
    localThread.setPriority(priority);
    return localThread;
  }
}
