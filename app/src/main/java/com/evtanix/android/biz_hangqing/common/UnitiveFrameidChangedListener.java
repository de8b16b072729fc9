/*
 * Marker interface that brings the handicap package's frame id change listener into this package.
 */
package com.evtanix.android.biz_hangqing.common;

public interface UnitiveFrameidChangedListener extends com.evtanix.ifind.market.detail.handicap.interfaces.UnitiveFrameidChangedListener {

}
