package sdk.ads.offers.core.common.http;

/**
 * Names a request in the log: its category and action.
 */
public class RequestConfig
{
  /**
   * Either may be left null; the log then prints null in its place.
   */
  private String category;
  private String action;

  public String getCategory()
  {
    return category;
  }

  public void setCategory(String paramCategory)
  {
    category = paramCategory;
  }

  public String getAction()
  {
    return action;
  }

  public void setAction(String paramAction)
  {
    action = paramAction;
  }
}
