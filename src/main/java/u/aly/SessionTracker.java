package u.aly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tracks session information based on a session Id.
*/
public abstract class SessionTracker {
  /**
   * History keeps at most this many changes.
   */
  private final int MAX_HISTORY = 10;

  private final int MAX_COUNT = 20;

  private final String name;

  private SessionInfo session;

  private List history;

  public SessionTracker(String name) {
    this.name = name;
  }

  /**
   * Gets a new ID via fetchId() and compares it to the current session ID.
   * If the ID has changed, the session is updated and the change is added
   * to the history.
   */
  private boolean updateSession() {
    boolean changed = false;

    String oldId = null;
    int oldCount = 0;

    if (this.session != null) {
      oldId = session.getId();
      oldCount = session.getCount();
    }

    // determine if the session ID has changed
    String newId = normalize(fetchId());
    // A null, blank, "0" or "unknown" ID never replaces the session, and an unchanged ID returns
    // false.
    if (newId == null || newId.equals(oldId)) {
      return changed;
    }

    // set the new session ID
    SessionInfo session = this.session;
    // An existing SessionInfo is updated in place; a new one is made only for the first ID.
    if (session == null) {
      session = new SessionInfo();
    }
    session.setId(newId);
    session.setTimestamp(System.currentTimeMillis());
    // The count is 1 for the first ID and grows by one on each change.
    session.setCount(++oldCount);

    // record the change in the history
    HistoryEntry event = new HistoryEntry();
    event.setTrackerName(this.name);
    event.setNewId(newId);
    // Null on the first change.
    event.setOldId(oldId);
    event.setSessionKey(session.getRecordKey());

    if (this.history == null) {
      this.history = new ArrayList(2);
    }

    this.history.add(event);
    // Keeps the last 10 changes and drops the oldest.
    if (this.history.size() > MAX_HISTORY) {
      this.history.remove(0);
    }

    this.session = session;
    return true;
  }

  /**
   * Trims the string and returns it, or null if it is null, empty, "0" or
   * "unknown".
   * 
   * @param str string to check
   * @return the trimmed string or null
   */
  public String normalize(String str) {
    // The "unknown" check ignores case.
    String result = null;
    if (str != null) {
      str = str.trim();
      if (str.length() != 0 && !"0".equals(str)
          && !"unknown".equals(str.toLowerCase(Locale.US))) {
        result = str;
      }
    }
    return result;
  }

  /**
   * Fetch the session Id
   */
  public abstract String fetchId();

  public void setHistory(List history) {
    // Stores the caller's list itself, so later changes append to it.
    this.history = history;
  }

  /**
   * Loads the session and this tracker's history entries from a stored state.
   * 
   * @param state is the stored state to load data from
   */
  public void load(StoredState state) {
    Map sessions = state.getSessions();
    this.session = (SessionInfo) sessions.get(name);

    List history = state.getHistory();
    if (history != null && history.size() > 0) {
      if (this.history == null) {
        // Loaded entries are appended to any existing history without applying the 10-entry cap.
        this.history = new ArrayList();
      }
      Iterator it = history.iterator();
      while (it.hasNext()) {
        HistoryEntry entry = (HistoryEntry) it.next();
        if (name.equals(entry.trackerName)) {
          this.history.add(entry);
        }
      }
    }
  }

  public boolean update() {
    return updateSession();
  }

  public String getName() {
    return name;
  }

  public boolean isUnderLimit() {
    // True when there is no session or the count is 20 or less.
    return session == null || session.getCount() <= MAX_COUNT;
  }

  public SessionInfo getSession() {
    return this.session;
  }

  public List getHistory() {
    return this.history;
  }
}
