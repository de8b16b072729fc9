package com.evtanix.exception;

/**
 * Thrown when no instance id is free for another network client, or a delivery queue is full.
 */
public class QueueFullException extends RuntimeException {

    public QueueFullException(String message) {
        super(message);
    }
}
