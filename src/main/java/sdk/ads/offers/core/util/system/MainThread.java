/*
 * Tells whether the caller runs on Android's main looper, and queues runnables onto it through a
 * new Handler built on each post.
 */
package sdk.ads.offers.core.util.system;

import android.os.Handler;
import android.os.Looper;

public class MainThread
{
  private static final MainThread instance = new MainThread();

  public static MainThread getInstance()
  {
    return instance;
  }

  public static boolean isMainThread()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public void post(Runnable paramRunnable)
  {
    new Handler(Looper.getMainLooper()).post(paramRunnable);
  }
}
