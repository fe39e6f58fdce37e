/*
 * Serializes DataStruct over a BinaryProtocol in a fixed order: code, name, then a one-bit BitSet
 * flag that tells whether extra follows. read consumes the same order, so both methods must change
 * together, and proto must be a BinaryProtocol.
 */
package u.aly;

import java.util.BitSet;

class DataStructStandardScheme extends StandardSchemeBase<DataStruct> {
  @Override
  public void write(Protocol proto, DataStruct struct)
      throws SerializationException {
    BinaryProtocol oprot = (BinaryProtocol) proto;
    oprot.writeInt(struct.code);
    oprot.writeString(struct.name);
    BitSet optionals = new BitSet();
    if (struct.isSetExtra()) {
      optionals.set(0);
    }
    oprot.writeBitSet(optionals, 1);
    if (struct.isSetExtra()) {
      oprot.writeString(struct.extra);
    }
  }

  @Override
  public void read(Protocol proto, DataStruct struct)
      throws SerializationException {
    BinaryProtocol iprot = (BinaryProtocol) proto;
    struct.code = iprot.readInt();
    struct.setCodeIsSet(true);
    struct.name = iprot.readString();
    struct.setNameIsSet(true);
    // code and name are always marked set, but extra only when bit 0 arrives set.
    BitSet incoming = iprot.readBitSet(1);
    if (incoming.get(0)) {
      struct.extra = iprot.readString();
      struct.setExtraIsSet(true);
    }
  }
}
