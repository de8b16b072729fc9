/*
 * ResManager checks isDisposed on each theme switch and calls dispose when it returns true.
 */
package com.evtanix.hxnewtheme.control;

/**
 * 资源标记的观察者
 */

public interface ResObject {
    boolean isDisposed();
    void dispose();
}
