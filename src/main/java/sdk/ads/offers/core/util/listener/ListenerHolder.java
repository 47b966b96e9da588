package sdk.ads.offers.core.util.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners of any type. Holders cast each one to the interface they call.
 */
public class ListenerHolder
{
  private final List<Object> listeners = new ArrayList<Object>();

  public synchronized void registerListener(Object paramListener)
  {
    // Null is ignored, and so is a listener equal to one already held.
    if ((paramListener != null) && (!listeners.contains(paramListener))) {
      listeners.add(paramListener);
    }
  }

  public synchronized void removeListener(Object paramListener)
  {
    listeners.remove(paramListener);
  }

  public synchronized List<Object> getListeners()
  {
    // A copy, so a listener can register or remove listeners while the caller loops, without a
    // ConcurrentModificationException.
    return new ArrayList<Object>(listeners);
  }
}
