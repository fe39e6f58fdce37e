// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// makes the scheme of one struct type.
package u.aly;

public interface SchemeFactory {
  Scheme<?> getScheme();
}
