/*
 * Plain values for one reminder, read by ReminderScheduler. The package key identifies the alarm,
 * name and type travel in the intent, and delay sets when it fires.
 */
package sdk.ads.offers.core.ad.module.action.model;

public class Reminder
{
  private String packageKey;
  private String name;
  /**
   * Milliseconds after scheduling, counted on elapsed realtime.
   */
  private long delay;
  // 0: after trying the app; 1: an extra task.
  private int type = 0;

  public String getPackageKey()
  {
    return packageKey;
  }

  public void setPackageKey(String paramPackageKey)
  {
    packageKey = paramPackageKey;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String paramName)
  {
    name = paramName;
  }

  public long getDelay()
  {
    return delay;
  }

  public void setDelay(long paramDelay)
  {
    delay = paramDelay;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int paramType)
  {
    type = paramType;
  }
}
