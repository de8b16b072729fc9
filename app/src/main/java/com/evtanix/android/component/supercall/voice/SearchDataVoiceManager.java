/*
 * A bottom popup for hold-to-talk speech input. show() builds the popup once, sets up the shared
 * speech recognizer and registers this object for network status callbacks. A long press starts
 * recognition and installs a RecognitionListener. The first result is appended to resultBuilder,
 * the recognizer is stopped and the popup is dismissed before the text goes to
 * OnGetResultInterface. Network callbacks may arrive on any thread and are moved to the main
 * looper before they touch views. release() should be called when the owner is done, to drop the
 * dialog, clear pending posts and stop recognition.
 */
package com.evtanix.android.component.supercall.voice;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.view.LongPressImageView;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.RecognizeSdk;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

public class SearchDataVoiceManager implements View.OnClickListener, LongPressImageView.OnLongPressInterface, NetStatusChangeListener {

    /**
     * Robust hot-patch hook passed to the PatchProxy.proxy check that opens most methods here.
     * When a loaded patch reports the call as supported, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SearchDataVoiceManager";
    /**
     * Activity used to inflate the layout, build the dialog and dim its own window while the popup
     * shows. This class never clears it.
     */
    private Activity context;
    /**
     * Controls whether the keyboard icon is visible at all. It also decides whether a long press
     * hides that icon and a release restores it.
     */
    private boolean showKeyboard;


    /**
     * Created on the first show() and reused afterwards. Every view field below stays null until
     * then, which is why the view helpers at the end check for null.
     */
    private PopupWindow popupWindow;
    private ImageView keyboardImageView;
    private LongPressImageView voiceImageView;
    private ImageView voiceAnimImageView;
    private LinearLayout tipLayout;
    private TextView tipText1;
    private TextView tipText2;
    private TextView tipText3;
    /**
     * Bound to the main looper whatever thread builds this object. It carries status updates from
     * other threads and the deferred dialog dismissal, and release() removes anything still
     * queued.
     */
    private Handler handler;

    /**
     * Built lazily by showLanguageDialog and dropped by release().
     */
    private CustomDialog settingDialog;
    /**
     * Index of the checked item in the language dialog: 0 for the first item, 1 for the second.
     * reset() returns it to 0.
     */
    private int languageIndex = 0;
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAILURE = 1;
    private SpeechRecognizer speechRecognizer;
    /**
     * Collects recognized text. It is created on the first result and set back to null by reset(),
     * so each popup session starts empty.
     */
    private StringBuilder resultBuilder;
    // 0 为并没开始识别 1为开始识别
    private int recognizingState = 0;
    /**
     * Values for recognizingState. startListening sets RECORDING, stopListening sets IDLE, and
     * onLongPressCancel reads the state to pick its tip text.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;

    private OnKeyboardClickInterface keyboardClickListener;
    private OnGetResultInterface resultListener;

    /**
     * Notified when the keyboard icon is tapped, just before the popup is dismissed.
     */
    public interface OnKeyboardClickInterface {

        void onKeyboardClick();
    }

    /**
     * Receives the final recognized text. If no listener is set, the text is dropped.
     */
    public interface OnGetResultInterface {
        void onResult(String result);
    }

    /**
     * Stores its arguments and creates the main-thread handler only. Views, the recognizer and the
     * network listener are not set up until show().
     */
    public SearchDataVoiceManager(Activity context, boolean showKeyboard, OnKeyboardClickInterface listener) {
        this.context = context;
        this.showKeyboard = showKeyboard;
        this.keyboardClickListener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    public void setOnGetResultListener(OnGetResultInterface listener) {
        this.resultListener = listener;
    }


    /**
     * Variant with the keyboard icon hidden and no keyboard listener.
     */
    public SearchDataVoiceManager(Activity context) {
        this(context, false, null);
    }

    /**
     * 显示popwindow
     */
    public void show(View viewParent) {
        // If a patch handles this call, the method returns here without running its own body.
        if (PatchProxy.proxy(new Object[]{viewParent}, this, changeQuickRedirect, false, 36408, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view tree, recognizer set-up and network registration happen only on the first call.
        // Later calls just show the existing popup again.
        if (popupWindow == null) {
            LinearLayout root = (LinearLayout) View.inflate(context, R.layout.im_layout_search_data_voice, null);
            bindViews(root);
            initRecognizer();
            // Full screen width, with the height wrapping the inflated layout.
            popupWindow = new PopupWindow(root, HexinUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.report_table_popupwindow_anim_style);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Focusable and outside-touchable, with a background drawable set, so that a tap
            // outside dismisses the popup, including on platform versions that need a background
            // for this.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Every way the popup closes (close icon, keyboard icon, result, outside tap) runs
            // through here. The window alpha is restored and the tips and collected text are
            // cleared.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36430, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setWindowAlpha(1.0f);
                    reset();
                }
            });
        }

        // Prevents a second showAtLocation while the popup is open. The activity window is dimmed
        // to 0.3 first, and onDismiss sets it back to 1.0.
        if (!popupWindow.isShowing()) {
            setWindowAlpha(0.3f);
            popupWindow.showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * The popup is dismissed first, so the dismiss listener's reset() runs. The result string was
     * already built by the caller, so clearing resultBuilder cannot empty it.
     */
    private void dismissWithResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 36421, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissPopup();
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    private void bindViews(LinearLayout root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 36415, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound for a null root, and every view field then stays null.
        if (root != null) {
            keyboardImageView = (ImageView) root.findViewById(R.id.imageView_keyboard);
            if (showKeyboard) {
                keyboardImageView.setVisibility(View.VISIBLE);
            } else {
                keyboardImageView.setVisibility(View.GONE);
            }
            // The click listener is attached even when the icon is GONE. A GONE view receives no
            // taps, so it only matters when showKeyboard is true.
            keyboardImageView.setOnClickListener(this);
            voiceAnimImageView = (ImageView) root.findViewById(R.id.imageView_voice_ani);
            tipLayout = (LinearLayout) root.findViewById(R.id.linearLayout_tip);
            tipText1 = (TextView) root.findViewById(R.id.textView_tip1);
            tipText2 = (TextView) root.findViewById(R.id.textView_tip2);
            root.findViewById(R.id.imageView_close).setOnClickListener(this);
            voiceImageView = (LongPressImageView) root.findViewById(R.id.imageView_voice);
            voiceImageView.setOnLongPressInterface(this);
            voiceImageView.setLongTime(0);
            tipText3 = (TextView) root.findViewById(R.id.textView_tip3);
            root.findViewById(R.id.imageView_setting).setOnClickListener(this);
        }

    }

    /**
     * 初始化语记对象
     */
    private void initRecognizer() {
        // Reuses the recognizer singleton if one is already held. The evaluator settings below go
        // to SpeechEvaluator's shared instance and are passed as they stand.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.getInstance(context);
        }
        RecognizeSdk.setDebugMode(true);
        SpeechEvaluator speechEvaluator = SpeechEvaluator.getInstance();
        speechEvaluator.setMode(1);
        speechEvaluator.setPunctuation(true);
        speechEvaluator.setVadTimeout("vad_bos", 6);
        speechEvaluator.setVadTimeout("vad_eos", 2);
        speechEvaluator.setVadTimeout("key_speech_timeout", 30);
        speechEvaluator.setMaxDuration(13);

        // Registering makes onStatusChange receive network updates. With no proxy, no updates
        // arrive.
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            proxy.addNetStatusListener(this);
        }
    }

    /**
     * Runs only on the main thread, reached through onStatusChange. NO_NETWORK stops recognition
     * and shows the same idle offline state as the offline branch of onLongPress. RECOGNIZING and
     * TIMEOUT hide the tips. Any other status is ignored.
     */
    private void updateStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 36429, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (status == NetStatusChangeListener.STATUS_NO_NETWORK) {
            stopListening();
            setVoiceImage(voiceImageView, R.drawable.im_voice_pop);
            setVisible(tipLayout, true);
            stopAnimation();
            setVisible(voiceAnimImageView, false);
            setTextRes(tipText3, R.string.hold_to_talk);
            setTextRes(tipText1, R.string.net_not_work);
            setTextRes(tipText2, R.string.net_not_work_tip);
        } else if (status == NetStatusChangeListener.STATUS_RECOGNIZING || status == NetStatusChangeListener.STATUS_TIMEOUT) {
            setVisible(tipLayout, false);
            setTextString(tipText1, "");
            setTextString(tipText2, "");
        }
    }

    /**
     * 重置UI
     */
    public void reset() {
        // Called from the dismiss listener. It clears the collected text, the language index and
        // the tip texts, but leaves the voice image and tipText3 as they were.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resultBuilder = null;
        languageIndex = 0;
        setTextString(tipText1, "");
        setTextString(tipText2, "");
        setVisible(tipLayout, false);

        setVisible(voiceAnimImageView, false);
    }


    /**
     * 释放语记
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed and dropped, so showLanguageDialog will build a new one next
        // time.
        if (settingDialog != null) {
            if (settingDialog.isShowing()) {
                settingDialog.dismiss();
            }
            settingDialog = null;
        }
        keyboardClickListener = null;
        // Pending status updates or a queued dialog dismissal would otherwise still run after
        // release.
        handler.removeCallbacksAndMessages(null);
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            proxy.stopCall();
        }
        // The null check matters because stopListening dereferences speechRecognizer. Clearing the
        // listener afterwards keeps late recognizer callbacks from touching the views.
        if (speechRecognizer != null) {
            stopListening();
            speechRecognizer.setRecognitionListener(null);
        }
    }


    /**
     * 关闭popwindow
     */
    public void dismissPopup() {
        // Does nothing before the first show() or when the popup is already hidden. Otherwise the
        // dismiss listener runs and resets the UI.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Any alpha below 1.0 also adds FLAG_DIM_BEHIND, and exactly 1.0 clears it. For example,
     * show() passes 0.3 to dim the window and onDismiss passes 1.0 to undo it.
     */
    private void setWindowAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 36416, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            Window window = context.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            if (alpha < 1.0f) {
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The modified attributes only take effect once they are set back on the window.
            context.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 显示语言切换列表
     */
    public void showLanguageDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) return;
        // The dialog is built once. languageIndex is read here only to pick the initially checked
        // item, so later changes to the field do not move the check in an existing dialog.
        if (settingDialog == null) {
            final String[] items = {"中文语音输入", "英文语音输入"};
            settingDialog = new CustomDialog.Builder(context)
                    .setTitleText("语言设置")
                    .setSingleChoiceItems(items, languageIndex, new DialogInterface.OnClickListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 36431, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Position 0 maps to index 0. Every other position maps to 1.
                            if (which == 0) {
                                //中文设置

                                languageIndex = 0;
                            } else {
                                //英文设置

                                languageIndex = 1;
                            }
                            // The dismissal is posted rather than called directly, so the dialog
                            // closes after this click handler has returned.
                            if (handler != null) {
                                handler.post(new Runnable() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36432, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        dialog.dismiss();

                                    }
                                });
                            }
                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancel), null)
                    .create();
        }
        // Avoids calling show() on a dialog that is already visible.
        if (!settingDialog.isShowing()) {
            settingDialog.show();
        }

    }

    /**
     * Only an AnimationDrawable on voiceAnimImageView is started. Any other drawable, or none,
     * leaves this call with no effect, and stopAnimation below follows the same rule.
     */
    private void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (voiceAnimImageView != null) {
            Drawable drawable = voiceAnimImageView.getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            }
        }

    }

    private void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (voiceAnimImageView != null) {
            Drawable drawable = voiceAnimImageView.getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }
        }

    }

    /**
     * Routes clicks by view id. The keyboard icon notifies its listener before the popup closes,
     * and the close icon only closes it. The setting icon opens the language dialog.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36410, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.imageView_keyboard) {
            if (keyboardClickListener != null) {
                keyboardClickListener.onKeyboardClick();
            }
            dismissPopup();
        } else if (id == R.id.imageView_close) {
            dismissPopup();
        } else if (id == R.id.imageView_setting) {
            showLanguageDialog();
        }

    }

    /**
     * sessionType is ignored. On the main thread the UI is updated at once. Otherwise the update
     * is posted to the main-looper handler, which is why status is final.
     */
    @Override
    public void onStatusChange(int sessionType, final int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(sessionType), new Integer(status)}, this, changeQuickRedirect, false, 36428, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateStatus(status);
        } else {
            if (handler != null) {
                handler.post(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36436, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        updateStatus(status);
                    }
                });
            }
        }
    }

    /**
     * Status changes that carry an error code have no effect here.
     */
    @Override
    public void onStatusChange(int sessionType, int status, int errorCode) {

    }


    /**
     * Press start. If a proxy exists and reports no network, the offline tips are shown and
     * recognition is not started. With no proxy, recording proceeds without a network check.
     */
    @Override
    public void onLongPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTextString(tipText1, "");
        setTextString(tipText2, "");

        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            if (!proxy.isNetworkAvailable()) {
                stopListening();
                setVoiceImage(voiceImageView, R.drawable.im_voice_pop);
                setVisible(tipLayout, true);
                stopAnimation();
                setVisible(voiceAnimImageView, false);
                setTextRes(tipText3, R.string.hold_to_talk);
                setTextRes(tipText1, R.string.net_not_work);
                setTextRes(tipText2, R.string.net_not_work_tip);
                return;
            }
        }

        //长按逻辑
        setVoiceImage(voiceImageView, R.drawable.im_voice_pop_clicked);
        // Recording state: the tips are hidden, the animated image is shown and started, and
        // tipText3 asks the user to release to finish.
        setVisible(tipLayout, false);

        setVisible(voiceAnimImageView, true);
        startAnimation();
        setTextRes(tipText3, R.string.release_to_complete);
        // Made INVISIBLE rather than GONE, so the layout keeps its space. onLongPressCancel makes
        // it visible and clickable again.
        if (showKeyboard && keyboardImageView != null) {
            keyboardImageView.setVisibility(View.INVISIBLE);
            keyboardImageView.setClickable(false);
        }
        if (speechRecognizer != null) {
            // A new listener is installed on each press and replaces the previous one on the
            // shared recognizer.
            speechRecognizer.setRecognitionListener(new RecognitionListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVolumeChanged(int i) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 36433, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Called once when recording ends, with the end reason as the value. The result
                    // is still pending then, so the state is left as it is and a release afterwards
                    // shows "recognizing".
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onError(int i, String s) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 36435, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(TAG, "onError: " + i + ",msg: " + s);
                    // The voice button is re-enabled because onLongPressCancel disables it while a
                    // result is pending. For any error code, the UI returns to idle and the
                    // network-failure tips are shown.
                    voiceImageView.setClickable(true);
                    //如果出现断网的情况 弹出提示
                    if (i == -2001) {
                        ToastUtil.showTextToastOnMain(context, "网络连接失败", Toast.LENGTH_SHORT);
                    }
                    setVoiceImage(voiceImageView, R.drawable.im_voice_pop);
                    setVisible(tipLayout, true);
                    stopAnimation();
                    setVisible(voiceAnimImageView, false);
                    setTextRes(tipText3, R.string.hold_to_talk);
                    stopListening();
                    setTextRes(tipText1, R.string.net_not_work);
                    setTextRes(tipText2, R.string.net_not_work_tip);
                }

                @Override
                public void onResult(RecognizeResult recognizeResult) {
                    if (PatchProxy.proxy(new Object[]{recognizeResult}, this, changeQuickRedirect, false, 36434, new Class[]{RecognizeResult.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Re-enables the voice button that onLongPressCancel may have disabled while
                    // waiting.
                    voiceImageView.setClickable(true);
                    String text = recognizeResult.getResult();
                    Log.i(TAG, "onResult: text =" + text);
                    // Because the popup is dismissed on the first result and reset() nulls the
                    // builder, the builder holds only this session's text. For example, a result
                    // of "abc" is appended to a new empty builder and "abc" is delivered.
                    if (resultBuilder == null) {
                        resultBuilder = new StringBuilder();
                    }
                    resultBuilder.append(text);
                    if (speechRecognizer != null) {
                        speechRecognizer.stop();
                    }
                    dismissWithResult(resultBuilder.toString());
                }

                @Override
                public void onPartialResult(String s) {

                }
            });
        }
        // Runs after the listener is installed, so the first callback already reaches it.
        startListening();

    }

    /**
     * If blockIfInCallWithTip returns true, recording is not started and recognizingState keeps
     * its previous value.
     */
    private void startListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PhoneFloatInstance.getInstance().blockIfInCallWithTip(context)) {
            return;
        }
        recognizingState = STATE_RECORDING;
        speechRecognizer.start();
    }

    private void stopListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The state is set to IDLE before stopping, so it is IDLE even if stop or cancel throws.
        // An exception only leads to the audio focus being abandoned.
        recognizingState = STATE_IDLE;
        try {
            speechRecognizer.stop();
            speechRecognizer.cancel();
        } catch (Exception e) {
            AppProvider.instance.abandonAudioFocus();
        }
    }


    /**
     * Press release. It restores the idle visuals and keyboard icon, then picks the tip text from
     * recognizingState.
     */
    @Override
    public void onLongPressCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, "onReleasePress()");

        if (showKeyboard && keyboardImageView != null) {
            keyboardImageView.setVisibility(View.VISIBLE);
            keyboardImageView.setClickable(true);
        }
        setVoiceImage(voiceImageView, R.drawable.im_voice_pop);
        setVisible(tipLayout, true);
        stopAnimation();
        setVisible(voiceAnimImageView, false);

        // IDLE means recording never started or was already stopped by an error or network loss,
        // so the prompt to hold again is shown. Otherwise a result is pending, and the voice
        // button stays unclickable until onResult or onError re-enables it.
        if (recognizingState == STATE_IDLE) {
            setTextRes(tipText3, R.string.hold_to_talk);
        } else {
            voiceImageView.setClickable(false);
            setTextRes(tipText3, R.string.recognize_word);
        }
        // The audio focus is abandoned on every release, whichever branch ran.
        AppProvider.instance.abandonAudioFocus();


    }

    /**
     * This helper and the ones below skip null views, because the views exist only after the first
     * show().
     */
    private void setVoiceImage(ImageView view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, this, changeQuickRedirect, false, 36425, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    private void setTextRes(TextView view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, this, changeQuickRedirect, false, 36424, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setText(resId);
        }
    }

    private void setTextString(TextView view, String string) {
        if (PatchProxy.proxy(new Object[]{view, string}, this, changeQuickRedirect, false, 36423, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setText(string);
        }
    }

    /**
     * Hidden views use GONE, so they take no layout space.
     */
    private void setVisible(View view, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36422, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
