/*
 * Shows a full-width popup with a wave animation while speech recognition runs, and feeds the
 * recognized text back into the voice assistant. The constructor builds the views and then
 * registers this window as the listener of the shared SpeechRecognizer, so the recognizer's
 * callbacks drive the rest. startRecognition resets any running session and starts the animation
 * and the recognizer. onPartialResult swaps the wave area for a hint plus a live, end-truncated
 * transcript. onResult and onError each end in stopRecognition and give up audio focus. onResult
 * also forwards the final text as a "recognizeResult" event, and onError shows a toast and logs an
 * analytics status.
 */
package com.tordabex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.util.DensityUtils;
import com.evtanix.android.view.HXToast;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;
import com.zenvivo.synthesize.library.middleware.SessionProxy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognizePopWindow extends PopupWindow implements RecognitionListener {
    private static final String TAG = "VoiceRecognizePopWindow";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 识别回来的wave view
     */
    private WaverView waverView;
    /**
     * 语音文字内容
     */
    private TextView resultTextView;
    /**
     * 提示文本
     */
    private TextView tipTextView;

    /**
     * Holds the wave view at first; the first non-empty partial result clears it and puts the hint
     * and result text views in its place.
     */
    private LinearLayout waveLayout;
    /**
     * 语音识别内容与提示语
     * */
    private boolean hintAdded = false;
    /**
     * Root of the inflated popup layout; its width, minus padding, is also the budget used to
     * truncate partial results.
     */
    private RelativeLayout contentLayout;
    /**
     * Recognizer singleton from SpeechRecognizer.getInstance; this window is its listener, so its
     * callbacks arrive in the methods below.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * 水平方向padding
     * */
    private static final int HORIZONTAL_PADDING_DP = 10;
    /**
     * 结果模糊后最大行数
     * */
    private static final int MAX_LINES = 3;

    private static final int RESULT_TEXT_SIZE = 20;
    /**
     * Used as a dp size to measure preview text in pixels and as the estimated width of one
     * character when truncating.
     */
    private static final int PREVIEW_TEXT_SIZE = 20;
    private static final int HINT_TEXT_SIZE = 13;
    /**
     * Kept for inflating views, creating text views and looking up message strings.
     */
    private Context context;
    /**
     * Views are built before the recognizer is set up, so the window is complete before any
     * recognizer callback can reach it.
     */
    VoiceRecognizePopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
        initRecognizer();
    }

    private void initView() {
        // If PatchProxy reports the call as supported, the method returns at once and none of the
        // view setup below runs; every other method here opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the popup's own width and height settings below decide its
        // size.
        contentLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.voice_pop_window_wave_view,null);
        waverView = contentLayout.findViewById(R.id.wave_view);
        waveLayout = contentLayout.findViewById(com.evtanix.ifind.weituo.R.id.wave_layout);
        tipTextView = contentLayout.findViewById(R.id.tip_text_view);

        // A tap anywhere on the popup content ends the session through stopRecognition.
        contentLayout.setOnClickListener(view -> {
            onContentClick(view);
        });
        // The width comes from ScreenUtils.getScreenWidthLegacy, and the height wraps whatever the
        // wave area currently holds.
        setWidth(ScreenUtils.getScreenWidthLegacy(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentLayout);
    }

    private void initRecognizer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // SpeechManager.init() runs before the recognizer instance is fetched with the application
        // context.
        SpeechManager.init();
        speechRecognizer = SpeechRecognizer.getInstance(MiddlewareProxy.getAppContext());
        speechRecognizer.setRecognitionListener(this);
    }

    private void onContentClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 462, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        stopRecognition();
    }

    /**
     * 结束识别
     * */
    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 461, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onError: " + errorCode +",msg: " + errorMsg);

        // Audio focus is released before the user is told about the failure.
        SpeechModule.abandonAudioFocus();
         String msg;
         String cbasStatus;
         // Each listed code picks its own message string and analytics suffix. Any other code
         // falls back to the system error message with the "qita" suffix, so msg and cbasStatus
         // are always set.
         switch (errorCode) {
             case -2003:
                 msg = this.context.getResources().getString(R.string.voice_recognizing);
                 cbasStatus = "result.plaintext.qita";
                 break;
             case -2001:
                 msg = this.context.getResources().getString(R.string.voice_no_net);
                 cbasStatus = "result.plaintext.yyerror";
                 break;
             case -2006:
                 msg = this.context.getResources().getString(R.string.voice_mic_using);
                 cbasStatus = "result.plaintext.qita";
                 break;
             case -2005:
                 msg = this.context.getResources().getString(R.string.voice_permission_tip);
                 cbasStatus = "result.plaintext.qita";
                 break;
             case -2106:
                 msg = this.context.getResources().getString(R.string.voice_time_out);
                 cbasStatus = "result.plaintext.yyerror";
                 break;
             default:
                 msg = this.context.getResources().getString(R.string.voice_system_error);
                 cbasStatus = "result.plaintext.qita";
         }

        HXToast.makeToast(this.context,msg,2000,1).showUnlessBusy();

        // The suffix is appended to "yuyinzhushou.", for example
        // "yuyinzhushou.result.plaintext.yyerror" for -2001.
        HexinCBASUtil.sendBehaviorCbas("yuyinzhushou." + cbasStatus, false);

        // Errors end the session the same way a tap or a final result does.
        stopRecognition();
    }

    @Override
    public void onPartialResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 459, new Class[]{String.class}, Void.TYPE).isSupported ) {
            return;
        }
        // Null or empty partials are ignored, so the wave view stays until real text arrives.
        if (TextUtils.isEmpty(result)){
            return;
        }
        // Chinese full stops are dropped from the preview.
        result = result.replace("。", "");
        // Runs only once per popup, because nothing in this class sets hintAdded back to false.
        // After that, later partials only update resultTextView's text.
        if(!hintAdded) {
            waveLayout.removeAllViews();
            TextView tv1 = new TextView(this.context);
            tv1.setText(com.evtanix.ifind.weituo.R.string.voice_assistant_speech_speak);
            tv1.setTextSize(HINT_TEXT_SIZE);
            tv1.setTextColor(Color.parseColor("#999999"));
            tv1.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tv_params_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv1.setLayoutParams(tv_params_1);
            tv1.setVisibility(View.VISIBLE);
            // The result view is created lazily on first use. If it already exists, its old text
            // is cleared before it is re-added.
            if(null == resultTextView) {
                resultTextView = new TextView(this.context);
                resultTextView.setTextSize(RESULT_TEXT_SIZE);
                resultTextView.setTextColor(Color.parseColor("#323232"));
                resultTextView.setGravity(Gravity.CENTER);
                resultTextView.setMaxLines(MAX_LINES);

                LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_params.setMargins(0, 2, 0, 0);
                resultTextView.setLayoutParams(tv_params);
                resultTextView.setVisibility(View.VISIBLE);
            }else{
                resultTextView.setText("");
            }
            waveLayout.addView(tv1);
            waveLayout.addView(resultTextView);
            hintAdded = true;
        }

        if (null != resultTextView) {
            //文字超过最大行数时，只保留末尾部分并以"..."开头
            int reallyWidth = contentLayout.getWidth() - DensityUtils.dpToPx(contentLayout.getContext(),HORIZONTAL_PADDING_DP)*2;
            Paint tip = new Paint();
            tip.setTextSize(DensityUtils.dpToPx(contentLayout.getContext(), PREVIEW_TEXT_SIZE));
            float textWidth = tip.measureText(result);
            if (textWidth > reallyWidth) {
                // The row count is estimated from the measured width. With 1020 px available, text
                // 4000 px wide gives ceil(4000/1020) = 4 rows, which is above MAX_LINES.
                int textRows = (int) Math.ceil((double) textWidth / reallyWidth);
                if (textRows > MAX_LINES) {
                    int textLen = result.length();
                    // The budget is three full rows plus the width of the "..." prefix.
                    float tipWidth = MAX_LINES * reallyWidth + tip.measureText("...");
                    // Dividing by the text size in pixels treats every character as one text-size
                    // wide. With a 60 px size and a 3120 px budget, that gives 52 characters.
                    float charCount = tipWidth / DensityUtils.dpToPx(contentLayout.getContext(), PREVIEW_TEXT_SIZE);
                    // Three characters are set aside for "...". In the example, 52 − 3 = 49
                    // characters from the end are kept.
                    int remainderIndex = (int) Math.floor(charCount) - 3;
                    // Keeps the tail, so the most recently spoken words stay visible.
                    result = "..." + result.substring(textLen-remainderIndex, textLen);
                }
            }
            resultTextView.setText(result);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {

        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 458, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onResult(RecognizeResult recognizeResult) {
        if (PatchProxy.proxy(new Object[]{recognizeResult}, this, changeQuickRedirect, false, 460, new Class[]{RecognizeResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null result becomes "", so the replace call and the empty check below are always
        // valid.
        String results = recognizeResult.getResult();
        if (results == null){
            results = "";
        }
        results = results.replace("。", "");
        if (resultTextView != null) {
            resultTextView.setText(results);
        }
        // The wave animation returns to its idle line as soon as a final result arrives.
        waverView.stopAnimation();
        HashMap<String, String> extraData = new HashMap<>();
        extraData.put("result", results);

        // The result is sent to the assistant as JSON {"result": text}. A JSONException is only
        // printed, and the event is still sent.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("result", results);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The event goes to VoiceAssistantSDK.defaultTab, even when the text is empty.
        VASdkManager.getInstance().sendEvent( VASdkManager.wrapMessage("recognizeResult",resultJsonObject), VoiceAssistantSDK.defaultTab);

        // An empty final result is logged as the "notspeak" status.
        if (TextUtils.isEmpty(results)) {
            HexinCBASUtil.sendBehaviorCbas("yuyinzhushou.result.plaintext.notspeak", false);
        }
        stopRecognition();
        SpeechModule.abandonAudioFocus();
    }

    void startRecognition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // EventResult(21, 101) is posted at start; stopRecognition posts EventResult(21, 102).
        EventBus.getDefault().post(new EventResult(21, 101));
        SessionProxy.cleanup();
        if (null != speechRecognizer) {
            // Any session already in progress is cancelled before a new one starts.
            speechRecognizer.cancel();
        }
        waverView.setVisibility(View.VISIBLE);

        tipTextView.setVisibility(View.VISIBLE);
        // The animation reads its volume level from this recognizer.
        waverView.startAnimation(speechRecognizer);

        if (null != speechRecognizer) {
            speechRecognizer.start();
        }
    }

    /**
     * 停止语音识别
     */
    public void stopRecognition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stop event is posted before the stop is attempted, so listeners see it even if
        // stopping throws.
        EventBus.getDefault().post(new EventResult(21, 102));
        // An exception from the animation or the recognizer is only logged, so callbacks such as
        // onError and onResult always finish their own work.
        try {
            waverView.stopAnimation();
            speechRecognizer.stop();
        } catch (Exception e) {
            Log.errorWithException(TAG,e.getMessage(), e);
        }
    }
}
