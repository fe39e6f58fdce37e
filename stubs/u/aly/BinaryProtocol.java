// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// ints as 4 bytes big-endian, strings as a length and UTF-8 bytes (length -1 for null), bit sets as
// ceil(width / 8) bytes.
package u.aly;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.BitSet;

public class BinaryProtocol extends Protocol {
  private DataOutputStream out;
  private DataInputStream in;

  public BinaryProtocol(OutputStream out) {
    this.out = new DataOutputStream(out);
  }

  public BinaryProtocol(InputStream in) {
    this.in = new DataInputStream(in);
  }

  @Override
  public void writeInt(int value) throws SerializationException {
    try {
      out.writeInt(value);
    } catch (IOException e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public int readInt() throws SerializationException {
    try {
      return in.readInt();
    } catch (IOException e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void writeString(String value) throws SerializationException {
    if (value == null) {
      writeInt(-1);
      return;
    }
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeInt(bytes.length);
    writeBytes(bytes);
  }

  @Override
  public String readString() throws SerializationException {
    int length = readInt();
    return length < 0 ? null : new String(readBytes(length), StandardCharsets.UTF_8);
  }

  @Override
  public void writeBitSet(BitSet bits, int width) throws SerializationException {
    writeBytes(Arrays.copyOf(bits.get(0, width).toByteArray(), (width + 7) / 8));
  }

  @Override
  public BitSet readBitSet(int width) throws SerializationException {
    return BitSet.valueOf(readBytes((width + 7) / 8)).get(0, width);
  }

  private void writeBytes(byte[] bytes) throws SerializationException {
    try {
      out.write(bytes);
    } catch (IOException e) {
      throw new SerializationException(e);
    }
  }

  private byte[] readBytes(int length) throws SerializationException {
    byte[] bytes = new byte[length];
    try {
      in.readFully(bytes);
    } catch (IOException e) {
      throw new SerializationException(e);
    }
    return bytes;
  }
}
