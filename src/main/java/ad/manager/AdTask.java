/*
 * A plain bean for one task of an ad: action type, text, points, status and wait time, set through
 * setters and read back unchanged. TaskComparator sorts these by status, so tasks with status 0
 * come before those with status 1.
 */
package ad.manager;

/**
 * A task of an ad: status 0 not done, 1 done; etm is its wait time in seconds.
 */
public class AdTask
{
  private int actionType;
  private String text;
  private int points;
  private int status;
  private int etm;

  public int getActionType()
  {
    return actionType;
  }

  public void setActionType(int paramActionType)
  {
    actionType = paramActionType;
  }

  public String getText()
  {
    return text;
  }

  public void setText(String paramText)
  {
    text = paramText;
  }

  public int getPoints()
  {
    return points;
  }

  public void setPoints(int paramPoints)
  {
    points = paramPoints;
  }

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int paramStatus)
  {
    status = paramStatus;
  }

  public int getEtm()
  {
    return etm;
  }

  public void setEtm(int paramEtm)
  {
    etm = paramEtm;
  }
}
