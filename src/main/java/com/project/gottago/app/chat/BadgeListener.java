/*
 * One callback carries the unread count as a string, plus a save flag.
 */
package com.project.gottago.app.chat;

/**
 * Shows the unread chat count; the main bottom bar implements it.
 */
public interface BadgeListener {
    void updateBadge(String number, boolean isSaveToDatabase);
}
