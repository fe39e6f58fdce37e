/*
 * Announces a new fleet member with a 12-byte body of fleetId, invitorId and memberId. When built
 * from a received header it also copies the header timestamp into createdAt. createdAt is not part
 * of the body and is never written.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.lib.util.ByteUtil;

public class NewFleetMemberIndicationPacket2 extends TlvPacket
{
	public int fleetId;
	public int invitorId;
	public int memberId;
	public long createdAt;

	public NewFleetMemberIndicationPacket2()
	{
		// Passes 6 to TlvPacket; memberId and createdAt start at 0 by Java default.
		super(6);
		this.fleetId = 0;
		this.invitorId = 0;
	}

	public NewFleetMemberIndicationPacket2(TlvHeader header)
	{
		super(header);
		this.createdAt = header.timestamp;
	}

	@Override
	protected int bodyLength() {
		return 12;
	}
	@Override
	protected int writeBody(byte[] buffer, int offset) {
		if (buffer != null) {
			offset = ByteUtil.writeInt(buffer, offset, this.fleetId);
			offset = ByteUtil.writeInt(buffer, offset, this.invitorId);
			offset = ByteUtil.writeInt(buffer, offset, this.memberId);
		}
		return offset;
	}
	@Override
	public boolean reflect(byte[] buffer, int[] start, int length) {
		final int startByteOffset = start[0];
		this.fleetId = ByteUtil.readInt(buffer, start);
		this.invitorId = ByteUtil.readInt(buffer, start);
		this.memberId = ByteUtil.readInt(buffer, start);
		Logger.log(4, "NewFleetMemberIndecationPacket" + "reflect: " + " fleetId: " + this.fleetId + " invitorId: " + this.invitorId + " memberId: " + this.memberId);
		return start[0] - startByteOffset == length;
	}
}
