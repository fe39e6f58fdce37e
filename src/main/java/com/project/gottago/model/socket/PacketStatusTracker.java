/*
 * Remembers the serial number of the last sent packet of each tracked type. When a decoded reply
 * carries that serial, it reports the paired status code to the listener. trackSent records
 * serials on the send path and onDecoded clears them on the receive path, so each tracked type has
 * at most one pending serial at a time.
 */
package com.project.gottago.model.socket;

/**
 * Track send status of interested packet.
 * 
 */

public class PacketStatusTracker
{
    // pairs of packet type and the status reported for it
    private static final int[]  statusIds  = {
        8, 1879375885, 9, 1879375886,
    };

    /**
     * Two tracked types, since statusIds holds two pairs.
     */
    private static final int    statusCount= statusIds.length / 2;
    /**
     * One past the last slot; both lookups return it to mean not found.
     */
    private static final int    missingIndex=statusCount;

    private StatusListener      listener;
    private int[]               pendingSerials;

    public PacketStatusTracker(StatusListener l)
    {
        listener = l;
        // Zero marks a slot with no pending serial.
        pendingSerials = new int[statusCount];
        for (int i = 0; i < statusCount; i++) {
            pendingSerials[i] = 0;
        }
    }

    private int indexOfStatus(int id)
    {
        int idx = 0;
        while (idx < statusCount) {
            // idx << 1 is idx * 2, which steps over the status half of each pair; type 9 is found
            // at idx 1.
            if (statusIds[idx << 1] == id) return idx;
            idx++;
        }
        return missingIndex;
    }

    private void notifyStatus(int id, Integer param)
    {
        if (listener != null) listener.onPacketStatus(id, param);
    }
    
    private int indexOfSerial(int serial)
    {
        int idx = 0;
        while (idx < statusCount) {
            if (pendingSerials[idx] == serial) return idx;
            idx++;
        }
        return missingIndex;
    }
    
    public void onDecoded(InputSocketPacket decoder)
    {
        if (decoder == null || !decoder.header.isReady()) return;
        
        // Matches the decoded serial against the pending slots, not the packet type, so any reply
        // whose serial is pending triggers that slot's status.
        int index = indexOfSerial(decoder.getSerialNumber());
        if (missingIndex != index) {
            int id = statusIds[index * 2 + 1];    // STATUS of PACKET at this index
            
            // The status goes out with the decoded header length as its parameter, and the slot is
            // then cleared so a repeated reply reports nothing.
            notifyStatus(id, Integer.valueOf(decoder.header.getLength()));
            pendingSerials[index] = 0;
        }
    }
    
    public boolean trackSent(OutputMessageBuffer buffer)
    {
        if (buffer == null) return false;

        int index = indexOfStatus(buffer.getPacketType());
        // A second send of the same type overwrites the earlier serial; untracked types are
        // ignored but still return true.
        if (missingIndex != index) pendingSerials[index] = buffer
                .getSerialNumber();
        return true;
    }
}
