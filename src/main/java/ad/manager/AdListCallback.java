package ad.manager;

public interface AdListCallback
{
  /**
   * The list passed here is never null. A null result goes to onFailure instead.
   */
  void onSuccess(AdList adList);

  /**
   * cause is null when the list came back null.
   */
  void onFailure(Exception cause);
}
