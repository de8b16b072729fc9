package com.evtanix.evmelin;

/**
 * One-method interface for objects that can be cancelled through cancel().
 */
public interface LoginCall {
    public void cancel();
}
