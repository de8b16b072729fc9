/*
 * Marker interface with no methods for implementers to provide.
 */
package com.evtanix.common.ui.listener;

public interface BaseListener {
}
