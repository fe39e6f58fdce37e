// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// a tracked session: its id, how many ids it has had, when it last changed.
package u.aly;

public class SessionInfo {
  private String id;
  private int count;
  private long timestamp;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  /** The key of this session's record: its id and the time it took it. */
  public String getRecordKey() {
    return id + "_" + timestamp;
  }
}
