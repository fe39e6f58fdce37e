/*
 * Encodes and decodes packet type 3, a fleet record of id, a fixed 32-byte name, captain id and a
 * counted list of member ids. On the way out, TlvPacket asks bodyLength for the size and calls
 * writeBody to lay the fields out in that order. On the way in, the factory builds it from a
 * TlvHeader and calls reflect, which reads the same order back and checks the count against the
 * body length. The 32-byte name buffer is shared by both directions.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class FleetAssemblagePacket extends TlvPacket 
{
    public int      fleetId;
    public String   name;
    private byte[]  nameInBytes;
    
    public int      captainId;

    public int      nMembers;
    public int[]    members;
	
	public long timestamp;
    public FleetAssemblagePacket()
    {
        super(3);

        fleetId = 0;
        captainId = 0;
        nMembers = 0;
    }

    protected int bodyLength()
    {
        // 32 bytes of name, plus three 4-byte ints (fleet id, captain id, count), plus 4 bytes per
        // member; with 3 members this is 32 + 12 + 12 = 56.
        return 32 + 12 + nMembers * 4;
    }

    protected int writeBody(byte[] packetData, int offset)
    {
        // A null array writes nothing and returns the offset unchanged.
        if (packetData != null) {
            offset = ByteUtil.writeInt(packetData, offset, fleetId);
            // nameInBytes is set by reflect; a packet built locally fills it from name here.
            if (nameInBytes == null) {
                nameInBytes = ByteUtil.toFixedBytes(name, 32);
            }
            System.arraycopy(nameInBytes, 0, packetData, offset, nameInBytes.length);
            offset += nameInBytes.length;
            offset = ByteUtil.writeInt(packetData, offset, captainId);
            offset = ByteUtil.writeInt(packetData, offset, nMembers);

            if (nMembers > 0) {
	            for (int i = 0; i < nMembers; i++) {
	                offset = ByteUtil.writeInt(packetData, offset, members[i]);
	            }
            }
        }
        return offset;
    }
    
    public FleetAssemblagePacket(TlvHeader header)
    {
        super(header);
        // Copies the decoded header's timestamp into the field, which the local constructor leaves
        // at zero.
        timestamp = header.timestamp;
    }

    @Override
    public boolean reflect(byte[] packetData, int[] poffset, int bodyLen)
    {
        int startOffset = poffset[0];
        
        // The buffer is allocated once and reused across reflect calls, and its length fixes the
        // 32 bytes read for the name.
        if(nameInBytes == null)
        	nameInBytes = new byte[32];
        
        fleetId = ByteUtil.readInt(packetData, poffset);
        ByteUtil.readBytes(packetData, poffset, nameInBytes, 0, nameInBytes.length);
        captainId = ByteUtil.readInt(packetData, poffset);
        nMembers = ByteUtil.readInt(packetData, poffset);
        // Bounds the count by what the body can hold before allocating. For bodyLen 56, (56 - 44)
        // / 4 = 3 members at most. A negative or larger count fails without reading any members.
        if (nMembers < 0 || nMembers > (bodyLen - 32 - 12) / 4) {
            Logger.log(1, "FleetAssemblagePacket reflect invalid nMembers: " + nMembers
                    + " length: " + bodyLen);
            return false;
        }
        
        try {
			// All 32 bytes are decoded, padding included; the model cuts the name at the first NUL.
			name = new String(nameInBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        
        StringBuilder sb = new StringBuilder();
        
        if (nMembers > 0) {
	        members = new int[nMembers];
	        for (int i = 0; i < nMembers; i++) {
	            members[i] = ByteUtil.readInt(packetData, poffset);
	            sb.append(" Member[" + i + "]: " + members[i]);
	        }
        }

        Logger.log(4, "FleetAssemblagePacket" 
                + " reflect: "
                + " fleetId: " + fleetId
                + " captainId: " + captainId
                + " nMembers: " + nMembers
                + sb.toString()
                );
        
        // Success needs the bytes consumed to equal bodyLen exactly; with bodyLen 60 and 3
        // members, only 56 bytes are read, so the packet is rejected.
        return (poffset[0] - startOffset == bodyLen);
    }
}
