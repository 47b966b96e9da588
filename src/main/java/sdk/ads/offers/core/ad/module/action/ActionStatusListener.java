package sdk.ads.offers.core.ad.module.action;

/**
 * Implementations run on whatever thread calls ActionStatusManager.setStatus.
 */
public interface ActionStatusListener
{
  /**
   * actionType 3 is install, 13 is open and 4 is an extra task; status 1 means done.
   */
  void onActionType_StatusChange(String packageKey, int actionType, int status);
}
