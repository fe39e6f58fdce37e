// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// writes a struct's fields to a protocol and reads them back in the same order.
package u.aly;

public interface Scheme<T> {
  void write(Protocol proto, T struct) throws SerializationException;

  void read(Protocol proto, T struct) throws SerializationException;
}
