/*
 * Holds a view onto a byte array as the array, a start offset and a length; set fills all three,
 * and clear resets them to null and zero.
 */
package com.project.gottago.model.socket;

public class DataSlice
{
    public byte[] data;
    public int    offset;
    public int    length;

    public DataSlice()
    {}

    public DataSlice(byte[] d, int o, int l)
    {
        set(d, o, l);
    }

    public void clear()
    {
        data = null;
        offset = length = 0;
    }

    public void set(byte[] d, int o, int l)
    {
        data = d;
        offset = o;
        length = l;
    }
}
