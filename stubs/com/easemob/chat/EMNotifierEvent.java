// Stand-in for the Easemob chat SDK's event (com.easemob.chat): a new message, carried as the event's data.
package com.easemob.chat;

public class EMNotifierEvent {
    private final Object data;

    EMNotifierEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
