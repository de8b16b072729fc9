/*
 * Single callback for an incoming call, carrying the caller id, the call type and the audio or
 * video media kind.
 */
package com.evtanix.imsdk.calllib.notice;

import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.calllib.message.CallMediaType;

public interface HXNewCallNotification {
    /**
     *新的通话呼入
     * @param callerId  主叫用户id
     * @param mediaType 是否是音视频呼叫
     */
    void onNewCallIn(String callerId,
                     CallConstantData.HXIMCallTypeEnum callType,
                     CallMediaType mediaType);
}
