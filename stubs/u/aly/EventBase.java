// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// an event's key, time, payload (name -> ParamValue), count and expiry.
package u.aly;

import java.util.HashMap;

public class EventBase {
  private String key;
  private long timestamp;
  private HashMap payload;
  private int count;
  private long expiry;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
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

  public long getExpiry() {
    return expiry;
  }

  public void setExpiry(long expiry) {
    this.expiry = expiry;
  }
}
