/*
 * Plain JUnit tests. SessionTracker is fed ids through an overridden fetchId, AnalyticsEvent is
 * filed into an ItemSet, and a DataStruct written by the standard scheme is read back by the tuple
 * scheme.
 */
package u.aly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class AnalyticsTest {
  @Test
  public void sessionChangesAreCounted() {
    // The id is held in an array so the anonymous trackers see later changes. The spaces show that
    // ids are trimmed, since history records "42".
    String[] id = {" 42 "};
    SessionTracker tracker = new SessionTracker("imei") {
      @Override
      public String fetchId() {
        return id[0];
      }
    };
    assertTrue(tracker.update());
    assertFalse(tracker.update());
    id[0] = "unknown";
    // "unknown" neither counts as a change nor replaces "42". The later switch to "43" counts,
    // giving a count of 2: the first id, then 42 to 43.
    assertFalse(tracker.update());
    id[0] = "43";
    assertTrue(tracker.update());
    assertEquals("43", tracker.getSession().getId());
    assertEquals(2, tracker.getSession().getCount());
    HistoryEntry last = (HistoryEntry) tracker.getHistory().get(1);
    assertEquals("42", last.getOldId());
    assertEquals("43", last.getNewId());

    SessionTracker restored = new SessionTracker("imei") {
      @Override
      public String fetchId() {
        return id[0];
      }
    };
    restored.load(new StoredState(Collections.singletonMap("imei", tracker.getSession()), null));
    // A tracker loaded with the saved session under the same key sees "43" as unchanged.
    assertFalse(restored.update());
  }

  @Test
  public void eventIsFiledAndStructRoundTrips() throws Exception {
    Map atts = new LinkedHashMap();
    atts.put("speed", 2.9f);
    atts.put("team", "red");
    // The plain Object is dropped, leaving 2 of 3 entries in the payload, and 2.9f is kept as long
    // 2, cut rather than rounded.
    atts.put("bad", new Object());
    AnalyticsEvent event = new AnalyticsEvent("join", atts, 0, 0);
    ItemSet items = new ItemSet();
    event.register(items, "club");
    // Registered under the same "club", both events land in a single item.
    new AnalyticsEvent("leave", new LinkedHashMap(), 0, 3).register(items, "club");
    assertEquals(1, items.size());
    assertEquals(2, items.getItems().get(0).getEvents().size());
    assertEquals(2, event.getPayload().size());
    assertEquals(Long.valueOf(2), ((ParamValue) event.getPayload().get("speed")).getLongValue());
    assertEquals(1, event.getCount());

    DataStruct out = new DataStruct();
    out.code = 7;
    out.name = "ride";
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new DataStructStandardSchemeFactory().getScheme().write(new BinaryProtocol(bytes), out);
    DataStruct in = new DataStruct();
    // Code and name survive the change of scheme, and extra, which was never set, reads back as
    // null.
    new DataStructTupleSchemeFactory().getScheme().read(new BinaryProtocol(new ByteArrayInputStream(bytes.toByteArray())), in);
    assertEquals(7, in.code);
    assertEquals("ride", in.name);
    assertNull(in.extra);
  }
}
