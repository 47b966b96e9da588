package ad.manager;

public interface AdOpenCallback
{
  /**
   * The ad was opened, or its download or install started.
   */
  void onSuccess(AdDetail adDetail);

  /**
   * Receives the fetched detail when there is one, otherwise the detail that was passed in.
   */
  void onFailure(AdDetail adDetail);
}
