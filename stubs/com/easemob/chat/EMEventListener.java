// Stand-in for the Easemob chat SDK's event listener (com.easemob.chat): told of each message that reaches the
// logged-in account.
package com.easemob.chat;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
