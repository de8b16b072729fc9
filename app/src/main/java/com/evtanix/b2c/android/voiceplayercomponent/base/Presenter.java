/*
 * Lifecycle hooks that a collector calls to attach a presenter to its view and detach it again.
 */
package com.evtanix.b2c.android.voiceplayercomponent.base;

public interface Presenter {
    void bind();

    void release();
}
