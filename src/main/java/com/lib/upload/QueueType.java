/*
 * Chosen per ImageLoader, where a null type falls back to LIFO.
 */
package com.lib.upload;

/**
 * Order in which queued tasks are taken: FIFO runs the oldest first, LIFO the newest.
 */
public enum QueueType {
	FIFO, LIFO
}
