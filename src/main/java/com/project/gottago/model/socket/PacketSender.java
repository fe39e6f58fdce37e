/*
 * Declares the single send operation that UdpHelper implements to queue an OutputMessageBuffer.
 */
package com.project.gottago.model.socket;

public interface PacketSender
{
    public void send(OutputMessageBuffer buffer);
}
