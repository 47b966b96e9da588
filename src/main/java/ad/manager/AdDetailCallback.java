package ad.manager;

public interface AdDetailCallback
{
  /**
   * The detail passed here is never null. A null result goes to onFailure instead.
   */
  void onSuccess(AdDetail adDetail);

  /**
   * cause is null when the detail came back null.
   */
  void onFailure(Exception cause);
}
