/*
 * Abstract IPushFlow base that stores the object passed to its constructor and hands the same
 * reference back through getPushFlower.
 */
package com.evtanix.ifind.biz.media.push;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BasePushFlowImp<ALT_IDS> implements IPushFlow{

	public static ChangeQuickRedirect changeQuickRedirect;

	private ALT_IDS pushFlower;

	public BasePushFlowImp(ALT_IDS pushFlower){
		this.pushFlower = pushFlower;
	}

	public ALT_IDS getPushFlower(){
		return pushFlower;
	}

}
