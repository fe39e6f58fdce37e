/*
 * Callbacks from PttModel for a reset to idle and for start and stop responses, where a start code
 * of 0 means accepted.
 */
package com.project.gottago.control;

public interface PttListener {
    public void onSpeakingTimeout();
    public void onStartSpeakingResult(int resp_id);
    public void onStopSpeakingResult(int resp_id);
}
