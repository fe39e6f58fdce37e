package com.project.gottago.model.socket;

/**
 * TLV Header Info
 * 
 */
public class TlvHeader
{
    /**
     * Field order matches the wire order in decodeHeader.
     */
    int   type;

    /**
     * length of data AFTER TlvHeader of a TlvPacket. 
     */
    int   length;
    
    /**
     * Milliseconds, from System.currentTimeMillis when built locally.
     */
    long  timestamp;
    
    public String toString()
    {
    	return "TlvHeader "
    			+ " type: " + type
    			+ " length: " + length
    			+ " timestamp: " + timestamp
    			;
    }
}
