/*
 * Callback that MessageBuffer.accept calls once per packet, in list order.
 */
package com.project.gottago.model.socket;

public interface PacketVisitor {
    void visit(TlvPacket p);
}
