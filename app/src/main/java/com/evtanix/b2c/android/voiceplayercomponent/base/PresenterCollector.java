/*
 * Implemented by screens that accept presenters and drive their bind and release calls.
 */
package com.evtanix.b2c.android.voiceplayercomponent.base;

public interface PresenterCollector {
    void registerPresenter(Presenter presenter);
}
