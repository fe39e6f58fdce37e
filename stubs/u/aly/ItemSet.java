// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// the named items that events are filed under, in the order they were added.
package u.aly;

import java.util.ArrayList;
import java.util.List;

public class ItemSet {
  private final List<Item> items = new ArrayList<Item>();

  public int size() {
    return items.size();
  }

  public List<Item> getItems() {
    return items;
  }

  public void add(Item item) {
    items.add(item);
  }
}
