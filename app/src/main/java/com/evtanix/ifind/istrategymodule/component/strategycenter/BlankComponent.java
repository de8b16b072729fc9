/*
 * A plain View that draws nothing and serves as a hook for runtime parameters: each EQParam passed
 * to parseRuntimeParam is forwarded to every listener registered through
 * addComponentParseRuntimeParamListner. The listener list is created on the first add and dropped
 * entirely by onRemove, and all changes to it and all passes over it hold listenerLock. The other
 * Component callbacks do nothing, and OnNotifyProcess returns 0.
 */
package com.evtanix.ifind.istrategymodule.component.strategycenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

import java.util.ArrayList;
import java.util.List;

public class BlankComponent extends View implements Component {

    /**
     * Guards creation, mutation, clearing and iteration of listeners, so an add or remove from
     * another thread waits until a dispatch in progress finishes.
     */
    private final Object listenerLock = new Object();
    /**
     * Null before the first add and again after onRemove; null means there is nobody to notify.
     */
    private List<OnComponentParseRuntimeParamListner> listeners;

    public BlankComponent(Context context) {
        super(context);
    }

    public BlankComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per parameter; a null entry
     * may be added and is skipped at dispatch.
     */
    public void addComponentParseRuntimeParamListner(OnComponentParseRuntimeParamListner listner) {
        synchronized (listenerLock) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listner);
        }
    }

    /**
     * Drops every listener at once; a later add starts a new, empty list.
     */
    @Override
    public void onRemove() {
        synchronized (listenerLock) {
            listeners = null;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
        // Unlocked fast path; dispatch checks again under the lock because onRemove may clear the
        // list between this check and the dispatch.
        if (listeners != null) {
            dispatchParseRuntimeParam(eqparam);
        }
    }

    /**
     * Calls each non-null listener in the order it was added, on the caller's thread, while
     * holding the lock; callbacks should not add or remove listeners, since the same thread
     * re-enters the lock and the list would change under the loop.
     */
    private void dispatchParseRuntimeParam(EQParam eqparam) {
        synchronized (listenerLock) {
            if (listeners != null) {
                for (OnComponentParseRuntimeParamListner onComponentParseRuntimeParamListner : listeners) {
                    if (onComponentParseRuntimeParamListner != null) {
                        onComponentParseRuntimeParamListner.onComponentParseRuntimeParam(eqparam);
                    }
                }
            }
        }
    }

    /**
     * Removes only the first entry equal to the argument; it does nothing when the list is null or
     * the listener is absent.
     */
    public void removeComponentParseRuntimeParamListner(OnComponentParseRuntimeParamListner listner) {
        synchronized (listenerLock) {
            if (listeners != null) {
                listeners.remove(listner);
            }
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    /**
     * Receives each EQParam given to parseRuntimeParam, including null ones.
     */
    public interface OnComponentParseRuntimeParamListner {
        void onComponentParseRuntimeParam(EQParam eqparam);
    }
}
