package com.evtanix.android.weituo.hstrade.feature.login.logincomponent;

/**
 * Adapter for the login component's event listener: the events a listener does not override are
 * ignored, and the login result is left to the listener.
 */
public abstract class HandleLoginComponentEventListenerImpl implements WeituoLoginComponentManager.HandleLoginComponentEventListener {

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onSelectedLoginedAccount() {
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginError() {
    }
}
