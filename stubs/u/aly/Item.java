// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// a named item and the events attached to it.
package u.aly;

import java.util.ArrayList;
import java.util.List;

public class Item {
  private String name;
  private final List<EventBase> events = new ArrayList<EventBase>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void attach(EventBase event) {
    events.add(event);
  }

  public List<EventBase> getEvents() {
    return events;
  }
}
