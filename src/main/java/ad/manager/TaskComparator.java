package ad.manager;

import java.util.Comparator;

/**
 * Orders tasks by status, 0 before 1; the sort is stable, so tasks of one status keep their order.
 */
public class TaskComparator
{
  public static Comparator<AdTask> create()
  {
    // The comparator itself gives no stability. That comes from the sort that uses it, such as
    // List.sort.
    return (a, b) -> Integer.compare(a.getStatus(), b.getStatus());
  }
}
