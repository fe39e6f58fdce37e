/*
 * Builds an analytics event from a key, an attribute map, an expiry and a count, and registers it
 * under a named Item in an ItemSet. The constructor timestamps the event and turns up to ten
 * usable attributes into ParamValue entries. It forces count to at least 1 and sets expiry only
 * when it is positive. Static helpers make a plain TrackingEvent and join a key with an id.
 */
package u.aly;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnalyticsEvent extends EventBase implements Registrant {
  public AnalyticsEvent(String key, Map attsMap, long expire, int count) {
    this.setKey(key);
    this.setTimestamp(System.currentTimeMillis());

    // attsMap must be non-null; an empty map leaves the payload unset.
    if (attsMap.size() > 0) {
      this.setPayload(buildPayload(attsMap));
    }
    if (count <= 0){
      count = 1;
    }
    this.setCount(count);
    if (expire > 0) {
      this.setExpiry(expire);
    }
  }

  public static TrackingEvent createEvent(String id, String eventName,
      Map params) {
    TrackingEvent event = new TrackingEvent();
    event.id = id;
    event.name = eventName;
    event.params = params;
    return event;
  }

  /**
   * Returns key followed by id, so ("a", "b", m) gives "ab"; params does not affect the result.
   */
  public static String joinKeys(String key, String id, Map params) {
    return key + id;
  }

  private HashMap buildPayload(Map params) {
    Iterator it = params.entrySet().iterator();
    HashMap payload = new HashMap();
    int n = 0;
    // Stops after ten accepted entries, and entries rejected by isValid() do not count toward that
    // limit. Float and Double values are truncated to long, so 2.9f becomes 2.
    while ((n < 10) && it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      ParamValue param = new ParamValue();
      Object valueObj = entry.getValue();
      if (valueObj instanceof String) {
        param.setStringValue((String) valueObj);
      } else if (valueObj instanceof Long) {
        param.setLongValue(((Long) valueObj).longValue());
      } else if (valueObj instanceof Integer) {
        param.setLongValue(((Integer) valueObj).longValue());
      } else if (valueObj instanceof Float) {
        param.setLongValue(((Float) valueObj).longValue());
      } else if (valueObj instanceof Double) {
        param.setLongValue(((Double) valueObj).longValue());
      }

      if (param.isValid()) {
        payload.put(entry.getKey(), param);
        ++n;
      }
    }
    return payload;
  }

  /**
   * Reuses the first Item whose name equals itemName, or creates and adds one when none matches,
   * then attaches this event to it.
   */
  @Override
  public void register(ItemSet items, String itemName) {
    Item item = null;
    if (items.size() > 0) {
      for (Iterator iter = items.getItems().iterator(); iter.hasNext();) {
        Item element = (Item) iter.next();
        if (itemName.equals(element.getName())) {
          item = element;
          break;
        }
      }
    }

    if (item == null) {
      item = new Item();
      item.setName(itemName);
      items.add(item);
    }
    item.attach(this);
  }
}
