/*
 * Returns a new DataStructTupleScheme on every getScheme call.
 */
package u.aly;

class DataStructTupleSchemeFactory implements SchemeFactory {
  @Override
  public DataStructTupleScheme getScheme() {
    return new DataStructTupleScheme();
  }
}
