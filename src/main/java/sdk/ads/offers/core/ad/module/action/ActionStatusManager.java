/*
 * A lazily created singleton that passes each setStatus call to every registered listener in
 * getListeners order. Each listener is cast to ActionStatusListener, so one of another type throws
 * ClassCastException.
 */
package sdk.ads.offers.core.ad.module.action;

import sdk.ads.offers.core.util.listener.ListenerHolder;

public class ActionStatusManager extends ListenerHolder
{
  private static ActionStatusManager instance;

  public static synchronized ActionStatusManager getInstance()
  {
    if (instance == null) {
      instance = new ActionStatusManager();
    }
    return instance;
  }

  public void setStatus(String paramPackageKey, int paramActionType, int paramStatus)
  {
    for (Object localListener : getListeners()) {
      ((ActionStatusListener)localListener).onActionType_StatusChange(paramPackageKey, paramActionType, paramStatus);
    }
  }
}
