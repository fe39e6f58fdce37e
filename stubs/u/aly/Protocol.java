// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// the encoding a scheme writes ints, strings and bit sets with.
package u.aly;

import java.util.BitSet;

public abstract class Protocol {
  public abstract void writeInt(int value) throws SerializationException;

  public abstract int readInt() throws SerializationException;

  public abstract void writeString(String value) throws SerializationException;

  public abstract String readString() throws SerializationException;

  /** Writes the first width bits. */
  public abstract void writeBitSet(BitSet bits, int width) throws SerializationException;

  public abstract BitSet readBitSet(int width) throws SerializationException;
}
