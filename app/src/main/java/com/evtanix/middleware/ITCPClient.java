/*
 * Groups TCP clients under NetWorkClinet without adding any methods.
 */
package com.evtanix.middleware;

import com.evtanix.android.ui.NetWorkClinet;

public interface ITCPClient extends NetWorkClinet {
}
