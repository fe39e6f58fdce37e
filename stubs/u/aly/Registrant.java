// Stand-in for the analytics vendor's internal record types (package u.aly), plain Java:
// something that files itself under a named item of an ItemSet.
package u.aly;

public interface Registrant {
  void register(ItemSet items, String itemName);
}
