/*
 * Returns a new DataStructStandardScheme on every getScheme call.
 */
package u.aly;

class DataStructStandardSchemeFactory implements SchemeFactory {
  @Override
  public DataStructStandardScheme getScheme() {
    return new DataStructStandardScheme();
  }
}
