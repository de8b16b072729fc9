/*
 * Receives one drag step from one adapter position to another.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

public interface CangweiItemTouchListener {
	void onItemMove(int fromPosition, int toPostion);
}
