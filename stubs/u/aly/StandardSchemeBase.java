// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// base of a struct's standard (field by field) scheme.
package u.aly;

public abstract class StandardSchemeBase<T> implements Scheme<T> {
}
