/*
 * Plain data holder; fatigueSwitch starts at -1 until a caller assigns it.
 */
package com.evtanix.android.component.ad;

import com.evtanix.android.component.ads.FatigueDegree;

public class BaseAdItemForQs {
	public String recinfo;
	public FatigueDegree fatigueDegree;
	public int fatigueSwitch = -1;
}
