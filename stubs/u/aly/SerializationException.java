// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// a struct could not be written or read.
package u.aly;

public class SerializationException extends Exception {
  public SerializationException() {
  }

  public SerializationException(String message) {
    super(message);
  }

  public SerializationException(Throwable cause) {
    super(cause);
  }
}
