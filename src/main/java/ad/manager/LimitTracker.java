package ad.manager;

/**
 * The rsd and e of the latest list answer.
 */
public class LimitTracker
{
  private String rsd;
  private String e;

  /**
   * The setters change the values in place for every holder of this tracker.
   */
  public LimitTracker(String paramRsd, String paramE)
  {
    rsd = paramRsd;
    e = paramE;
  }

  public String getRsd()
  {
    return rsd;
  }

  public void setRsd(String paramRsd)
  {
    rsd = paramRsd;
  }

  public String getE()
  {
    return e;
  }

  public void setE(String paramE)
  {
    e = paramE;
  }
}
