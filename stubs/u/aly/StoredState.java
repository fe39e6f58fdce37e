// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// the saved sessions (by tracker key) and the history entries of all trackers.
package u.aly;

import java.util.List;
import java.util.Map;

public class StoredState {
  private final Map sessions;
  private final List history;

  public StoredState(Map sessions, List history) {
    this.sessions = sessions;
    this.history = history;
  }

  public Map getSessions() {
    return sessions;
  }

  public List getHistory() {
    return history;
  }
}
