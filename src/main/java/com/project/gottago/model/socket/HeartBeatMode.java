/*
 * Heartbeat modes that HeartBeatManager maps to no timer, 3000 ms, or 125 ms.
 */
package com.project.gottago.model.socket;

public enum HeartBeatMode {
    None,
    Default,
    Ptt
}
