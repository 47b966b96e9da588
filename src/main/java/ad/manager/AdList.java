/*
 * Wraps an ArrayList of ads in insertion order. get throws outside 0 to size-1. removeItems drops
 * every entry that equals one in the given list, which for AdInfo means the same object.
 */
package ad.manager;

import java.util.ArrayList;
import java.util.List;

public class AdList
{
  private final List<AdInfo> ads = new ArrayList<AdInfo>();

  public void add(AdInfo paramAdInfo)
  {
    ads.add(paramAdInfo);
  }

  public AdInfo get(int paramIndex)
  {
    return ads.get(paramIndex);
  }

  public int size()
  {
    return ads.size();
  }

  public boolean isEmpty()
  {
    return ads.isEmpty();
  }

  public void removeItems(List<AdInfo> paramItems)
  {
    ads.removeAll(paramItems);
  }
}
