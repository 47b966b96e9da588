package ad.manager;

import java.util.ArrayList;
import java.util.List;

public class AdTaskList
{
  /**
   * Tasks stay in insertion order until someone sorts the list returned by getList.
   */
  private final List<AdTask> tasks = new ArrayList<AdTask>();

  public void add(AdTask paramTask)
  {
    tasks.add(paramTask);
  }

  public AdTask get(int paramIndex)
  {
    return tasks.get(paramIndex);
  }

  public int size()
  {
    return tasks.size();
  }

  /**
   * The live list, so sorting it orders the tasks.
   */
  public List<AdTask> getList()
  {
    return tasks;
  }
}
