// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// one change of a tracker's session id (its session key is not kept: nothing reads it).
package u.aly;

public class HistoryEntry {
  String trackerName;
  private String newId;
  private String oldId;

  public void setTrackerName(String trackerName) {
    this.trackerName = trackerName;
  }

  public String getNewId() {
    return newId;
  }

  public void setNewId(String newId) {
    this.newId = newId;
  }

  public String getOldId() {
    return oldId;
  }

  public void setOldId(String oldId) {
    this.oldId = oldId;
  }

  public void setSessionKey(String sessionKey) {
  }
}
