/*
 * Turns Falcon program events into behavior-tracking records of the form
 * "<programId>.<eventName>", lowercased and sent as a CbasModel through AppProvider. onTrackEvent
 * maps the event to a name and sends the record. For a close event on one of two known programs,
 * it also stops that program's speech work. trackMore builds "<id>.more.<item>" records through
 * the same sendBehavior path.
 */
package com.evtanix.android.dsl.falcon.adapter

import com.tordabex.HXSpeechRecognize
import com.evtanix.android.dsl.falcon.instance.HXAIVoiceInstance
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.zenvivo.android.b2c.falcon.adapter.TrackEvent
import com.zenvivo.android.b2c.falcon.adapter.TrackEventAdapter
import java.util.Locale

class FalconTrackEventAdapter : TrackEventAdapter {

    override fun onTrackEvent(programId: String?, event: TrackEvent) {
        // A null program id drops the event entirely, including the close clean-up below.
        programId ?: return
        trackEvent(programId, getEventName(event))

        // The record is sent before clean-up. Only the voice translater program stops recording,
        // and only the topic program releases the shared recognizer that HXAITopicFalconApi uses.
        if (event == TrackEvent.ON_CLICK_CLOSE) {
            if (programId == voiceTranslaterProgramId) {
                HXAIVoiceInstance.getInstance().stopRecording()
            }else if(programId == topicProgramId ){
                HXSpeechRecognize.getInstance().release()
            }
        }


    }

    /**
     * Events without a mapping give null, which trackEvent treats as "send nothing".
     */
    private fun getEventName(trackEvent: TrackEvent): String? {
        return when (trackEvent) {
            TrackEvent.ON_SHOW -> "show"
            TrackEvent.ON_CLICK_CLOSE -> "guanbi"
            TrackEvent.ON_CLICK_REMOVE -> "quxiaotianjia"
            TrackEvent.ON_CLICK_ADD -> "tianjia"
            TrackEvent.ON_CLICK_MORE -> "gengduo"
            else -> null
        }
    }

    private fun trackEvent(programId: String, eventName: String?) {
        eventName ?: return
        // For example, "PROGRAM-AITopicMobile" with ON_SHOW gives "PROGRAM-AITopicMobile.show",
        // which sendBehavior turns into "program-aitopicmobile.show".
        val item = "$programId.$eventName"
        sendBehavior(item)
    }


    companion object {

        fun trackMore(id: String?, item: String?) {
            // A null id or item appears as the text "null", following Kotlin string templates.
            val behavior = "$id.more.$item"
            sendBehavior(behavior)
        }

        fun sendBehavior(behavior: String) {
            val model = CbasModel()
            model.actionType = 1
            model.isAppendPageCbas = false
            // Lowercasing uses the device's default locale.
            model.behavior = behavior.lowercase(Locale.getDefault())
            AppProvider.instance.sendStandardCbas(model)
        }
    }

    private val voiceTranslaterProgramId = "PROGRAM-AIVoiceTranslater"
    private val topicProgramId = "PROGRAM-AITopicMobile"
}
