/*
 * Couples the UDP thread to packet handling: send reports the outcome of a send, and receive
 * decodes a datagram into a header.
 */
package com.project.gottago.model.socket;

import java.net.DatagramPacket;

public interface PacketTransport
{
    public boolean send(OutputMessageBuffer buffer, boolean success);
    public PacketHeader receive(DatagramPacket dp);
}
