/*
 * Keeps one shared HXAIVoiceInstance that stops AI voice recording. Callers hand it an MP3Recorder
 * through setRecorder, and stopRecording then stops both the record SDK and that recorder.
 * getInstance creates the object lazily, and every method first lets the Robust PatchProxy run a
 * hot patch in its place.
 */
package com.evtanix.android.dsl.falcon.instance

import com.evtanix.ifind.hxrecord.control.RecordSdkControl
import com.evtanix.ifind.hxrecord.control.encode.MP3Recorder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * AI语音功能实例
 */
class HXAIVoiceInstance {

    /**
     * Set only through setRecorder and may be null, in which case stopRecording stops only the
     * SDK.
     */
    private var recorder : MP3Recorder? = null

    companion object {

        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null

        /**
         * Volatile so the double-checked lock in getInstance hands other threads a fully built
         * instance.
         */
        @Volatile
        private var instance : HXAIVoiceInstance?= null

        fun getInstance() : HXAIVoiceInstance {
            val result : PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39801,
                    arrayOfNulls<Class<*>>(0),HXAIVoiceInstance::class.java)
            if(result.isSupported)
            {
            return result.result as HXAIVoiceInstance
            }

            // The outer check skips the lock once the instance exists; the inner check stops two
            // threads that both passed it from each creating one.
            if (instance == null) {
                synchronized(HXAIVoiceInstance::class.java) {
                    if (instance == null) {
                        instance = HXAIVoiceInstance()
                    }
                }
            }
            return instance!!
        }
    }

    fun stopRecording(){
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39800,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported)
        {
            return
        }
        // The SDK is stopped first, then the held recorder if there is one; the reference is kept,
        // so a later call stops that recorder again.
        RecordSdkControl.getInstance().stopRecording()
        recorder?.stop()
    }

    fun setRecorder(mp3Recorder: MP3Recorder?){
        recorder = mp3Recorder
    }
}
