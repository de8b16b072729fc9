/*
 * Declares the listener that applyVideoRoadShow calls with accepted apply result data.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew

import com.evtanix.ifind.istrategymodule.component.luyannew.model.RoadShowApplyAudioModel

interface RoadShowApplyCallBack {
   fun onApplyResult(data: RoadShowApplyAudioModel.Data?)
}
