// Stand-in for the analytics vendor's internal serialisation types (package u.aly), plain Java:
// the tuple scheme of DataStruct; DataStructStandardScheme already writes the tuple form, so it does the same.
package u.aly;

class DataStructTupleScheme extends TupleScheme<DataStruct> {
  private final DataStructStandardScheme fields = new DataStructStandardScheme();

  @Override
  public void write(Protocol proto, DataStruct struct) throws SerializationException {
    fields.write(proto, struct);
  }

  @Override
  public void read(Protocol proto, DataStruct struct) throws SerializationException {
    fields.read(proto, struct);
  }
}
