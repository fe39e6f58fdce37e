package com.project.gottago.model.socket;

import com.common.base.util.Logger;

public class TlvPacketFactory
{
    /**
     * Create TlvPacket of type as specified by {@link TlvHeader}.
     * @param h TlvHeader info.
     * @param packetData byte array containing data for the packet, right AFTER {@link TlvHeader}
     *            <br>
     *            The restored data will be limited to h.length
     * @param poffset offset from which to decode data.
     * @param packetLen total number of bytes.
     * @return a typed child class.
     */
    public static TlvPacket decodePacket(TlvHeader h, byte[] packetData, int[] poffset, int packetLen)
    {
        TlvPacket p = null;

        // The body length is checked against the whole packet length, not against the bytes left
        // after the offset.
        if (h != null && h.length <= packetLen) {
            switch (h.type) {
                case 1:
                    p = new HeartBeatPacket(h);
                    break;

                case 2:
                    p = new FleetLocationUpdatePacket(h);
                    break;

                case 3:
                    p = new FleetAssemblagePacket(h);
                    break;

                case 4:
                    p = new FleetDisbandPacket(h);
                    break;

                case 5:
                    p = new FleetInvitationPacket(h);
                    break;

                case 6:
                    p = new NewFleetMemberIndicationPacket2(h);
                    break;

                case 7:
                    p = new NewFleetMemberIndicationPacket(h);
                    break;

                // Types 8 and 9 both decode as PttCommand; the header keeps the type.
                case 8:
                	p = new PttCommand(h);
                	break;
                case 9:
                	p = new PttCommand(h);
                	break;
                case 10:
                    p = new PttDataPacket(h);
                    break;

                case 11:
                    p = new FleetCmdFollowPacket(h);
                    break;

                case 12:
                    p = new FleetCmdApproachPointsPacket(h);
                    break;

                case 13:
                    p = new FleetDeviceLocationUpdate(h);
                    break;
                case 14:
                    p = new FleetDeviceStatusUpdate(h);
                    break;
                case 15:
                    p = new FleetDeviceAddedNotification(h);
                    break;
                case 16:
                    p = new FleetDeviceRemovedNotification(h);
                    break;

                // Type 19 and unknown types give null, which the caller must treat as undecoded.
                case 19:
                    p = null;
                    break;
                default:
                    p = null;
                    break;
            }

            if (p != null) {
                // A body that fails its own checks is discarded, yet poffset stays wherever
                // reflect stopped.
                if (!p.reflect(packetData, poffset, h.length)) {
                    Logger.log(1, "TlvPacketFactory decodeTlvPacket reflect failed:" + h + " v.s. length: " + packetLen);
                    p = null;
                }
            }
        } else {
            Logger.log(1, "TlvPacketFactory decodeTlvPacket failed:" + h + " v.s. length: " + packetLen);
        }

        return p;
    }

    /**
     * Delegates to TlvPacket.decodeHeader.
     */
    public static TlvHeader decodeHeader(byte[] buf, int[] offset, int len) 
    {
        return TlvPacket.decodeHeader(buf, offset, len);
    }
}
