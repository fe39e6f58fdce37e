// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// one event parameter, a string or a long; setting one clears the other.
package u.aly;

public class ParamValue {
  private String stringValue;
  private Long longValue;

  public void setStringValue(String value) {
    stringValue = value;
    longValue = null;
  }

  public Long getLongValue() {
    return longValue;
  }

  public void setLongValue(long value) {
    longValue = value;
    stringValue = null;
  }

  /** Exactly one value is set. */
  public boolean isValid() {
    return (stringValue != null) != (longValue != null);
  }
}
