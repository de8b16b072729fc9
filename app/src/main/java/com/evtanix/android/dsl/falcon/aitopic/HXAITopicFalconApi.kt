/*
 * Exposes voice input to Falcon web pages. voiceInputStart asks for microphone permission, then
 * sets up the shared recognizer held by HXSpeechRecognize and starts it; voiceInputCancel and
 * voiceInputEnd cancel or release that recognizer. Recognition output flows back as
 * "voiceInputCallBack" custom events on the page's WebView, each carrying an endRecognize flag
 * and, for text, the recognized words. The start callback is resolved with fail when permission is
 * denied, or with success at end of speech. Because the recognizer is shared, each start replaces
 * its listener, so events follow the latest context and callback.
 */
package com.evtanix.android.dsl.falcon.aitopic

import android.text.TextUtils
import android.util.Log
import com.tordabex.HXSpeechRecognize
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.recognize.library.RecognitionListener
import com.zenvivo.recognize.library.SpeechEvaluator
import com.zenvivo.recognize.library.SpeechRecognizer
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult

/**
 * The entry points are JvmStatic functions in the companion, so they are exposed as static methods
 * of this component.
 */
@FalconComponent("fl")
class HXAITopicFalconApi : IFalconComponent {

    companion object{

        private const val TAG=  "HXAITopicFalconApi"
        private const val SUCCESS = "success"
        private const val RECORD_BACK_EVENT = "voiceInputCallBack"
        private const val FAIL = "fail"

        private fun initVoice(context: FalconContext?, callback: FalconCallback?) {
            // The recognizer is created, and the evaluator's VAD timeouts set, only while no
            // recognizer is held; later starts reuse the existing one.
            if (HXSpeechRecognize.getInstance().speechRecognizer == null) {
                val speechRecognizer = SpeechRecognizer.getInstance(HXCommonContext.getAppContext())
                HXSpeechRecognize.getInstance().speechRecognizer = speechRecognizer
                val speechEvaluator = SpeechEvaluator.getInstance()
                speechEvaluator.setVadTimeout("vad_bos", 6)
                speechEvaluator.setVadTimeout("vad_eos", 2)
            }
            // The listener is replaced on every call and captures this call's context and
            // callback, so an earlier page's callback stops receiving results.
            HXSpeechRecognize.getInstance().speechRecognizer?.setRecognitionListener(object : RecognitionListener {

                // Errors do not resolve the callback; the page sees only an endRecognize true
                // event.
                override fun onError(code: Int, message: String?) {
                    notifyVoiceEnd(context)
                }

                // Partial results are dropped for a non-WebView context, and null or empty text
                // sends nothing.
                override fun onPartialResult(partialResult: String?) {
                    if (context is FalconWebViewContext) {
                        val map = LinkedTreeMap<String, Any>()
                        var msg = partialResult
                        if (TextUtils.isEmpty(msg)) {
                            return
                        }
                        // Each ideographic full stop is stripped from anywhere in the text, so
                        // "abc。" becomes "abc".
                        msg = msg?.replace("。", "")
                        Log.v(TAG, "onCurrentResult$msg")
                        map["text"] = msg as String
                        // An endRecognize value of false marks the text as partial, as opposed to
                        // the final text that onResult sends with true.
                        map["endRecognize"] = false
                        FalconSDK.sendCustomEvent(context.webView, RECORD_BACK_EVENT, map)
                    }
                }

                override fun onVolumeChanged(volume: Int) {
                    if (context is FalconWebViewContext) {
                        val map = LinkedTreeMap<String, Any>()
                        // Volume changes send only endRecognize true, with no text.
                        map["endRecognize"] = true
                        FalconSDK.sendCustomEvent(context.webView, RECORD_BACK_EVENT, map)
                    }
                }

                override fun onEndOfSpeech() {
                    // End of speech resolves the start callback with success true. The recognized
                    // text itself reaches the page only through custom events.
                    val result = mutableMapOf<String, Any>()
                    result[SUCCESS] = true
                    callback?.resolve(result)
                }

                override fun onResult(recognizeResult: RecognizeResult?) {
                    if (context is FalconWebViewContext) {
                        var msg = recognizeResult?.result
                        if (TextUtils.isEmpty(msg)) {
                            return
                        }
                        msg = msg?.replace("。", "")
                        val map = LinkedTreeMap<String, Any>()
                        Log.v(TAG, "onResult$msg")
                        // The cast holds because null and empty text already returned above.
                        map["text"] = msg as String
                        map["endRecognize"] = true
                        FalconSDK.sendCustomEvent(context.webView, RECORD_BACK_EVENT, map)
                    }
                }

            })
        }

        /**
         * Shared by the error path to tell the page recognition has ended when there is no text.
         */
        private fun notifyVoiceEnd(context: FalconContext?) {
            if (context is FalconWebViewContext) {
                val map = LinkedTreeMap<String, Any>()
                map["endRecognize"] = true
                FalconSDK.sendCustomEvent(context.webView, RECORD_BACK_EVENT, map)
            }
        }

        @JvmStatic
        @FalconApi
        fun voiceInputCancel(context: FalconContext?, callback: FalconCallback?) {
            // Cancel keeps the recognizer instance, unlike voiceInputEnd, which releases it;
            // neither touches the callback.
            HXSpeechRecognize.getInstance().speechRecognizer?.cancel()
        }

        @JvmStatic
        @FalconApi
        fun voiceInputEnd(context: FalconContext?, callback: FalconCallback?) {
            HXSpeechRecognize.getInstance().release()
        }

        @JvmStatic
        @FalconApi
        fun voiceInputStart(context: FalconContext?, callback: FalconCallback?) {
            // Events need a WebView to reach, so other contexts return without resolving the
            // callback.
            if (context !is FalconWebViewContext) {
                return
            }

            // The WebView's Android context supplies both the permission request and its tip text.
            SimpleCheckPermissions.instance.requestRecordAudioPermission(context.webView.context,
                context.webView.context.resources.getString(R.string.hxrecord_contact_permission_tip), object : SimpleCheckPermissions.OnRequestListener {
                // Denial resolves the start callback with fail true, so the page learns that
                // recording never began.
                override fun onFailed(isSync: Boolean): Boolean {
                    val result = mutableMapOf<String, Any>()
                    result[FAIL] = true
                    callback?.resolve(result)
                    return false
                }

                override fun onSuccess(isSync: Boolean): Boolean {
                    // initVoice must run before start so the recognizer exists and its listener is
                    // bound to this callback; if no recognizer is held, the safe call skips start.
                    initVoice(context, callback)
                    HXSpeechRecognize.getInstance().speechRecognizer?.start()
                    return true
                }


            })
        }

    }

}
