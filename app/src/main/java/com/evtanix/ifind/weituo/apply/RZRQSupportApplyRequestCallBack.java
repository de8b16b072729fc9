/*
 * A single-method callback that receives a WeituoJumpEntity.
 */
package com.evtanix.ifind.weituo.apply;

import com.evtanix.ifind.weituo.WeituoJumpEntity;

public interface RZRQSupportApplyRequestCallBack {
    void onJumpEntity(WeituoJumpEntity entity);
}
