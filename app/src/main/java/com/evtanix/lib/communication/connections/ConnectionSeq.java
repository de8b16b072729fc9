/*
 * Declares shared int sequence constants: SEQ_FIRST is 1, SEQ_NONE 0.
 */
package com.evtanix.lib.communication.connections;

public interface ConnectionSeq {
    int SEQ_FIRST = 1;

    int SEQ_NONE = 0;
}
