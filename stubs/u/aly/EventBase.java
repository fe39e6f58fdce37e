// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// an event's payload (name -> ParamValue) and count; its key, time and expiry are not kept (nothing reads them).
package u.aly;

import java.util.HashMap;

public class EventBase {
  private HashMap payload;
  private int count;

  public void setKey(String key) {
  }

  public void setTimestamp(long timestamp) {
  }

  public HashMap getPayload() {
    return payload;
  }

  public void setPayload(HashMap payload) {
    this.payload = payload;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setExpiry(long expiry) {
  }
}
