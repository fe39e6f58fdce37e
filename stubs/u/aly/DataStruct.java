// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// a struct of a code, a name and an optional extra; clearing a string field's set flag clears the field.
package u.aly;

public class DataStruct {
  public int code;
  public String name;
  public String extra;

  public void setCodeIsSet(boolean value) {
  }

  public void setNameIsSet(boolean value) {
    if (!value) {
      name = null;
    }
  }

  public boolean isSetExtra() {
    return extra != null;
  }

  public void setExtraIsSet(boolean value) {
    if (!value) {
      extra = null;
    }
  }
}
