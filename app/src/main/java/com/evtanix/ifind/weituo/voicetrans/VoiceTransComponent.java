/*
 * Shows a popup that records speech, displays the live recognized text and passes the final text
 * to VoiceTransManager. The constructor picks an IVoiceTransComponent implementation from
 * config.function; setup then builds the content view through it, binds the stop and help clicks,
 * configures SpeechEvaluator and the SpeechRecognizer, and registers this class as the recognition
 * listener. Recording starts through startRecording; onPartialResult updates the text while
 * speaking, onResult formats the final text through impl and sends it on, and onError either
 * toasts and dismisses or switches to the error layout through showError. dismiss frees the wave
 * animation, the recognizer and impl and then releases VoiceTransManager, so an instance ends with
 * its dismissal.
 */
package com.evtanix.ifind.weituo.voicetrans;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordabex.WaverView;
import com.tordabex.util.DensityUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.RecognizeSdk;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

public class VoiceTransComponent extends PopupWindow implements RecognitionListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "VoiceTransComponent";
    /**
     * Passed to SpeechEvaluator in configureRecognizer as the vad_bos timeout; KEY_SPEECH_TIMEOUT
     * and MAX_SPEECH_DURATION below go to the same object as key_speech_timeout and the maximum
     * duration.
     */
    private static final int VAD_BOS_TIMEOUT = 6;
    private static final int KEY_SPEECH_TIMEOUT = 30;
    private static final int MAX_SPEECH_DURATION = 13;
    private static final int VAD_EOS_TIMEOUT = 20;
    private static final int DISMISS_DELAY_TYPE = 3;
    private static final int MAX_TEXT_LENGTH_CHUNK = 10;
    /**
     * Used both as the toast duration in onError and as the delay before the automatic dismiss in
     * showError.
     */
    private static final int DISMISS_DELAY_MS = 2000;
    /**
     * 录音波纹view
     */
    private WaverView waveView;
    /**
     * 录音提示文字
     */
    private TextView tipTextView;
    /**
     * 录音文字freezeTextView
     */
    private TextView tipTextExplain;
    /**
     * 松开停止文本
     */
    private TextView stopRecordTip;
    /**
     * 结束按钮
     */
    private TextView stopButton;
    /**
     * 录音错误文字展示view
     */
    private TextView errorTextView;
    /**
     * 录音错误类型
     */
    private int errorType;

    private Context context;
    private VoiceTransManager.Config config;
    /**
     * 语音识别引擎实例
     */
    private SpeechRecognizer recognizer;
    /**
     * Supplies the layout, titles, button ids and texts, result formatting and event tracking;
     * release sets it to null.
     */
    private IVoiceTransComponent impl;

    /**
     * 录音文字展示标记
     */
    private boolean recognizing = false;


    /**
     * Private, so instances come only from create; TradeVoiceDefaultImpl is the default and any
     * function other than TYPE_TJD keeps it.
     */
    private VoiceTransComponent(Context context, VoiceTransManager.Config config) {
        super(context);
        this.context = context;
        this.config = config;
        impl = new TradeVoiceDefaultImpl();
        if (config.function == VoiceTransManager.Function.TYPE_TJD) {
            impl = new ConditionVoiceImpl();
        }
        // setup has to run after impl is chosen, because createContentView asks impl for the
        // layout.
        setup(context);
    }

    public static VoiceTransComponent create(Context context, VoiceTransManager.Config config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 98489, new Class[]{Context.class, VoiceTransManager.Config.class}, VoiceTransComponent.class);
        if (proxyResult.isSupported) {
            return (VoiceTransComponent) proxyResult.result;
        }

        return new VoiceTransComponent(context, config);
    }

    private void setup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 98490, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs first because it fills waveView, stopButton and the tip views that bindListeners
        // and the later steps use.
        View view = createContentView(context);

        // 绑定监听事件
        bindListeners();

        // 初始化语音识别引擎
        if (recognizer == null) {
            // release and showError set this field to null; startRecording fetches an instance
            // again when it finds it missing.
            recognizer = SpeechRecognizer.getInstance(context);
        }
        RecognizeSdk.setDebugMode(true);
        configureRecognizer();
        recognizer.setRecognitionListener(this);

        setOutsideTouchable(true);
        //测量内容view的大小
        if (view != null) {
            // Measuring with UNSPECIFIED gives the content's natural size, which calculateLocation
            // reads through getMeasuredWidth and getMeasuredHeight.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        impl.setupComponent(context, this);
        setTouchable(true);
        setFocusable(true);
        setContentView(view);
    }

    /**
     * Called only from dismiss: stops recording, detaches the three wave runnables so none keeps
     * running on the view, cancels and drops the recognizer, and clears the recognizing flag and
     * impl.
     */
    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopRecognition();
        if (waveView != null) {
            // Callbacks are removed before the fields are nulled, because removeCallbacks needs
            // the same Runnable instances that were posted.
            waveView.removeCallbacks(waveView.bufferAction);
            waveView.removeCallbacks(waveView.stretchAction);
            waveView.removeCallbacks(waveView.waverAction);
            waveView.bufferAction = null;
            waveView.stretchAction = null;
            waveView.waverAction = null;
        }
        if (recognizer != null) {
            recognizer.cancel();
            recognizer = null;
        }
        recognizing = false;
        impl = null;
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the stop button is bound here; the help image gets its listener in
        // createContentView.
        stopButton.setOnClickListener(this);
    }

    private void configureRecognizer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These settings go to the SpeechEvaluator.getInstance() object rather than to the
        // recognizer field.
        SpeechEvaluator evaluator = SpeechEvaluator.getInstance();
        evaluator.setMode(1);
        evaluator.setPunctuation(true);
        evaluator.setVadTimeout("vad_bos", VAD_BOS_TIMEOUT);
        evaluator.setVadTimeout("vad_eos", 2);
        evaluator.setVadTimeout("key_speech_timeout", KEY_SPEECH_TIMEOUT);
        evaluator.setMaxDuration(MAX_SPEECH_DURATION);
        evaluator.setReprocess(true);
    }

    /**
     * Resets the tip area to its idle look: a large dark title from impl.getDialogTitle, a smaller
     * grey explanation, the error text hidden, and either the release-to-stop hint in long-press
     * mode or the stop button with impl's non-error id and text. Called when the view is built, on
     * the first partial result, and on a restart click.
     */
    private void initTipViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.font_36));
        tipTextView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        tipTextView.setText(impl.getDialogTitle(context));

        tipTextExplain.setText(impl.getExplainText(context));
        tipTextView.setVisibility(View.VISIBLE);
        tipTextExplain.setVisibility(View.VISIBLE);
        tipTextExplain.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.font_30));
        tipTextExplain.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999));
        errorTextView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        if (config.longPress) {
            stopRecordTip.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        } else {
            stopRecordTip.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            // Changing the button id is how onClick later tells which action the button currently
            // stands for.
            stopButton.setId(impl.getButtonId(context, false));
            stopButton.setText(impl.getStopButtonText(context, false));
        }

        errorTextView.setVisibility(View.GONE);
    }

    private View createContentView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 98492, new Class[]{Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // A null view from impl leaves every view field unset and is returned to setup as it is.
        View view = impl.createView(this, context);
        if (view == null) {
            return null;
        }
        waveView = view.findViewById(R.id.wave_view);
        tipTextView = view.findViewById(R.id.tip_text_view);
        tipTextExplain = view.findViewById(R.id.tip_text_explain);
        stopRecordTip = view.findViewById(R.id.tip_stop_record);
        stopRecordTip.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999));
        stopButton = view.findViewById(R.id.btn_stop_text_view);
        errorTextView = view.findViewById(R.id.error_text_view);
        ImageView image = view.findViewById(R.id.iv_help);
        image.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_voice_comp_question));
        image.setOnClickListener(this);
        if (config.showHelp) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        initTipViews();
        return view;
    }

    /**
     * freeze状态展示
     */
    private void showRecognizingTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.font_26));
        tipTextView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999));
        String tip = impl.getTitle(context);
        tipTextView.setText(tip);
        tipTextExplain.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.font_36));
        tipTextExplain.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        tipTextExplain.setText("");
    }

    private void stopRecognition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from the animation or the recognizer are printed and swallowed, so dismiss
        // and showError carry on with their remaining steps.
        try {
            if (waveView != null) {
                waveView.stopAnimation();
            }
            if (recognizer != null) {
                recognizer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 98508, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.error(TAG, "onVoiceRecognizeError: " + code + ",msg: " + msg);
        // Codes -2006 and -2001 each show a toast from a string resource for 2000 ms and close the
        // popup; every other code, -2106 included, shows the error layout with type -1 and keeps
        // the popup open.
        switch (code) {
            case -2006:
                ToastUtil.showTextToastOnMain(context, context.getString(R.string.voice_transaction_micphone_unuseful), DISMISS_DELAY_MS);
                dismiss();
                break;
            case -2001:
                ToastUtil.showTextToastOnMain(context, context.getString(R.string.voice_transaction_network_unuseful), DISMISS_DELAY_MS);
                dismiss();
                break;
            case -2106:
                showError(-1);
                break;
            default:
                showError(-1);
                break;
        }
    }

    @Override
    public void onResult(RecognizeResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 98507, new Class[]{RecognizeResult.class}, Void.TYPE).isSupported) {
            return;
        }
        String rawText = result.getResult();
        // A null result becomes an empty string, and every Chinese full stop is removed before
        // display and formatting.
        String text = (rawText == null ? "" : rawText).replace("。", "");
        if (tipTextExplain != null) {
            tipTextExplain.setText(text);
        }

        waveView.stopAnimation();
        // impl.formatResult receives the cleaned text together with config.defaultStock, and its
        // output is the string VoiceTransManager.queryVoiceAnswer gets.
        String voiceStr = impl.formatResult(text, config.defaultStock);
        VoiceTransManager.getInstance().queryVoiceAnswer(voiceStr);
    }

    /**
     * 最近一次识别的部分结果
     */
    @Override
    public void onPartialResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 98505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.debug(TAG, "onCurrentResult:" + "result=" + result);
        // Empty partial results are ignored, so the tip area keeps whatever it showed before.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String freezeText = result.replace("。", "");
        // Only the first non-empty partial result of a session resets the tip views; release and
        // showError clear recognizing again.
        if (!recognizing) {
            initTipViews();
            recognizing = true;
        }
        showRecognizingTip();
        if (tipTextExplain != null) {
            // Available width is the screen width minus 10dp on each side, compared against text
            // measured at the same font_36 size the explanation uses.
            int screenWidth = VoiceCompUtil.getScreenWidth(context) - TradeProxy.dpToPx(TradeProxy.getCurrentActivity(), 10.0F) * 2;
            Paint paint = new Paint();
            paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.font_36));
            float textWidth = paint.measureText(freezeText);
            // 超过三行时只保留末尾部分并以省略号开头
            if (textWidth > screenWidth && (int) Math.ceil((double) textWidth / screenWidth) > 3) {
                int length = freezeText.length();
                // Estimates how many characters fit in three lines using a 20dp character width;
                // if "..." measures 30 px and 20dp is 60 px, floor(3030/60)=50, so the last 47
                // characters are kept after the "..." prefix.
                int panchulLength = (int) Math.floor((paint.measureText("...") + 3 * screenWidth) / DensityUtils.dpToPx(context, 20.0F));
                freezeText = "..." + freezeText.substring(length - (panchulLength - 3), length);
            }
            tipTextExplain.setText(freezeText);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 98503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onEndOfSpeech: " + volume);
    }

    @Override
    public void onEndOfSpeech() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onStartOfSpeech");
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        release();
        VoiceTransManager.getInstance().release();
    }

    /**
     * Places the popup at the right screen edge and above the parent: with a 1080 px screen, 600
     * px content width, parent top at y=1500, content height 400 and yOffset 20, the result is
     * {480, 1080}.
     */
    int[] calculateLocation(View parent, int yOffset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, yOffset}, this, changeQuickRedirect, false, 98495, new Class[]{View.class, Integer.TYPE}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }

        int[] location = new int[2];
        int[] loc = new int[2];
        parent.getLocationOnScreen(loc);
        int windowWidth = VoiceCompUtil.getScreenWidth(context);
        int contentWidth = getContentView().getMeasuredWidth();
        int contentHeight = getContentView().getMeasuredHeight();
        location[0] = windowWidth - contentWidth;
        location[1] = loc[1] - contentHeight - yOffset;
        return location;
    }

    /**
     * 展示错误状态的view
     */
    void showError(int error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 98496, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        errorType = error;
        impl.trackVoiceEvent(error, config.cbasPrefix);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(VoiceCompUtil.getErrorMessage(error));
        if (config.longPress) {
            // INVISIBLE keeps the control's space in the layout, whereas GONE removes it.
            stopRecordTip.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.GONE);
        } else {
            stopRecordTip.setVisibility(View.GONE);
            stopButton.setVisibility(View.INVISIBLE);
        }
        tipTextView.setVisibility(View.GONE);
        tipTextExplain.setVisibility(View.GONE);

        stopRecognition();
        // After this, startRecording fetches a new recognizer with the application context.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer = null;
        }

        recognizing = false;
        // With autoDismiss the popup closes after 2000 ms; otherwise the stop button reappears
        // with impl's error-state id and text so the user can act from the error layout.
        if (config.autoDismiss) {
            GlobalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98509, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            }, DISMISS_DELAY_MS);
        } else {
            stopButton.setVisibility(View.VISIBLE);
            stopButton.setId(impl.getButtonId(context, true));
            stopButton.setText(impl.getStopButtonText(context, true));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98493, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The button id set by initTipViews, startRecording or showError decides the action:
        // voice_condition_start restarts recording and tracks a respeak with the last errorType,
        // voice_condition_end stops recording, and the help icon opens config.helpUrl and closes
        // the popup.
        int id = v.getId();
        if (id == R.id.voice_condition_start) {
            initTipViews();
            startRecording();
            impl.trackRespeakEvent(errorType, config.cbasPrefix);
        } else if (id == R.id.voice_condition_end) {
            impl.trackStopEvent(config.cbasPrefix);
            showRecognizingState();
        } else if (id == R.id.iv_help) {
            impl.openHelp(config.cbasPrefix, config.helpUrl);
            dismiss();
        }
    }


    /**
     * Starts the recognizer, drives the wave animation from it, and turns the stop button into
     * voice_condition_end so the next click stops recording.
     */
    void startRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.getInstance(HXCommonContext.getAppContext());
        }
        recognizer.start();
        waveView.startAnimation(recognizer);
        waveView.setVisibility(View.VISIBLE);
        tipTextView.setVisibility(View.VISIBLE);
        waveView.stretchAnimation();
        stopButton.setText(R.string.voice_transaction_stop_btn_text);
        stopButton.setId(R.id.voice_condition_end);
    }

    /**
     * Shows the recognizing text in whichever control the mode uses, then stops the animation and
     * the recognizer without cancelling it, unlike release and showError.
     */
    void showRecognizingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98494, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (config.longPress) {
            stopRecordTip.setText(R.string.voice_transaction_recognizing);
        } else {
            stopButton.setText(R.string.voice_transaction_recognizing);
        }
        stopRecognition();
    }
}
