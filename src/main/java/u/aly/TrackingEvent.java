/*
 * Serializable record of an event id, name and params, timestamped when it is constructed.
 */
package u.aly;

import java.io.Serializable;
import java.util.Map;

public class TrackingEvent implements Serializable {
  public String id;

  public long timestamp;

  public String name;

  public Map params;

  public TrackingEvent() {
    this.timestamp = System.currentTimeMillis();
  }
}
