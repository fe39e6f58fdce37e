// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// base of a struct's tuple scheme (set optional fields flagged in a bit set).
package u.aly;

public abstract class TupleScheme<T> implements Scheme<T> {
}
