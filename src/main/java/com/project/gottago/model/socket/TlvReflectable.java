package com.project.gottago.model.socket;

/***
 * Abstract interface for classes whose members can be initialized by reflect().
 * 
 */
public interface TlvReflectable
{
    /**
     * The body represented by the reflect TlvReflectable can be restored to data members.
     * 
     * @param packetData bytes from which the data can be restored.
     * @param poffset on input, start offset from which the data can be read, on output the end of data last
     *            read.
     * @param bodyLen total number of bytes available for reading body content.
     * @return true if the bytes represented by the length have been successfully decoded. False otherwise.
     */
    public boolean reflect(byte[] packetData, int[] poffset, int bodyLen);
}
