/*
 * Runs a bottom popup for press-and-hold voice input. show() inflates the layout once, binds the
 * views, sets up the speech recognizer and a status listener, then dims the current activity while
 * the popup is open. Pressing the voice button (onLongPress) checks the network, switches the UI
 * to listening, installs a recognition listener and starts listening; releasing it
 * (onLongPressRelease) restores the idle UI and reads recognizeState to pick the hint. A final
 * result is appended to resultBuilder, listening stops, and deliverResult dismisses the popup
 * before handing the text to OnGetResultInterface; dismissal restores the window alpha and calls
 * reset(). Status changes are routed to the main thread through handler, and every method first
 * asks PatchProxy whether to return early.
 */
package com.evtanix.android.component.searchdata.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordabex.SpeechModule;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.component.searchdata.util.LongPressImageView;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.RecognizeSdk;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

import de.greenrobot.event.EventBus;

/**
 * One instance holds all state for one popup. It serves as the click listener for the close,
 * keyboard and settings icons, the press listener for the voice button, and the middleware status
 * listener.
 */
public class SearchDataVoiceManager implements View.OnClickListener, LongPressImageView.OnLongPressInterface, CommunicationStatusChangeListener {

    private static final String LOG_TAG = "SearchDataVoiceManager";
    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These indexes match the two-item choice list in showLanguageDialog. languageType holds one
     * of them, and reset() sets it back to the Chinese index.
     */
    private static final int LANGUAGE_CHINESE_INDEX = 0;
    private static final int LANGUAGE_ENGLISH_INDEX = 1;

    private LinearLayout tipLayout;
    private ImageView voiceAnimImageView;
    private ImageView keyboardImageView;
    private LongPressImageView voiceImageView;
    private TextView tipText3;
    private TextView tipText2;
    private TextView tipText1;
    private PopupWindow popupWindow;
    private OnKeyboardClickInterface keyboardClickInterface;
    /**
     * Bound to the main looper in the constructor, so posted dialog dismissals and status updates
     * run on the UI thread. release() removes every pending callback.
     */
    private Handler handler;

    /**
     * Stays null until show() first builds the popup and calls initRecognizer, so release() and
     * the press handlers check it before use.
     */
    private SpeechRecognizer speechRecognizer;
    private static final int RECOGNIZE_STOPPED = 0;
    private static final int RECOGNIZE_STARTED = 1;
    /**
     * Only startRecognition sets STARTED; resetCache and onEndOfSpeech set it back to STOPPED.
     * onLongPressRelease reads it to choose between the idle hint and the recognizing hint.
     */
    private int recognizeState = RECOGNIZE_STOPPED;
    /**
     * Collects recognized text across onResult calls. Only reset() clears it, and reset() runs
     * when the popup is dismissed.
     */
    private StringBuilder resultBuilder;
    private OnGetResultInterface resultInterface;
    private Context context;
    private CustomDialog languageDialog;
    private boolean showKeyboardButton;
    private int languageType = LANGUAGE_CHINESE_INDEX;
    /**
     * True only after onStartOfSpeech found the global player playing and posted a pause event.
     * Each press clears it, so resume handling in onResult, onError and onEndOfSpeech applies only
     * to the session that paused playback.
     */
    private boolean playPausedBySpeech = false;

    /**
     * Builds a manager with no keyboard icon and no keyboard callback.
     */
    public SearchDataVoiceManager(Context context) {
        this(context, false, null);
    }

    /**
     * showKeyboardButton decides in bindViews whether the keyboard icon is shown at all.
     * keyboardClickInterface may be null and is checked before each use.
     */
    public SearchDataVoiceManager(Context context, boolean showKeyboardButton,
                                  OnKeyboardClickInterface keyboardClickInterface) {
        this.context = context;
        this.showKeyboardButton = showKeyboardButton;
        this.keyboardClickInterface = keyboardClickInterface;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Detaches from long-lived collaborators: it dismisses and drops the language dialog, drops
     * the keyboard callback, clears queued handler work and unregisters the status listener. If a
     * recognizer exists, it also stops recognition and detaches the recognizer's listener.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30958, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (languageDialog != null) {
            languageDialog.dismiss();
            languageDialog = null;
        }
        keyboardClickInterface = null;
        // A null token removes every pending runnable, including queued dialog dismissals and
        // status updates, so none of them run after release.
        handler.removeCallbacksAndMessages(null);
        MiddlewareProxy.removeStatusChangeListener(this);
        if (speechRecognizer != null) {
            // resetCache runs before the listener is detached, so any recognition in progress is
            // stopped and cancelled and recognizeState returns to STOPPED.
            resetCache();
            speechRecognizer.setRecognitionListener(null);
        }
    }

    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30955, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only a visible popup. The dismiss listener set in show() then restores the
        // window alpha and calls reset().
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setResultInterface(OnGetResultInterface resultInterface) {
        this.resultInterface = resultInterface;
    }

    /**
     * 显示语言设置弹窗
     */
    public void showLanguageDialog() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30964, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog cannot be built without a context, so nothing is shown.
        if (context == null) return;
        // The dialog is built once and cached until release() clears languageDialog; later calls
        // only show the cached instance.
        if (languageDialog == null) {
            languageDialog = new CustomDialog.Builder(context)
                    .setTitleText("语言设置")
                    .setSingleChoiceItems(new String[]{"中文语音输入","英文语音输入"}, languageType, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, which}, this,
                                    changeQuickRedirect, false, 30977, new Class[]{DialogInterface.class,
                                            int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Index 0 selects Chinese and any other index selects English; for
                            // example, which = 1 gives LANGUAGE_ENGLISH_INDEX.
                            if (which == 0) {
                                languageType = LANGUAGE_CHINESE_INDEX;
                            } else {
                                languageType = LANGUAGE_ENGLISH_INDEX;
                            }
                            // Dismissal is posted to the main-thread handler, so it runs after
                            // this click callback has returned and languageType is already
                            // updated. If handler is null, the dialog stays open.
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this,
                                                changeQuickRedirect, false, 30978, new Class[]{},
                                                Void.TYPE).isSupported) {
                                            return;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    })
                    .setNegativeButton(context.getString(com.evtanix.ifind.android.R.string.cancel), null)
                    .create();
        }
        // Skips show() when the dialog is already visible, so repeated settings taps do nothing
        // extra.
        if (!languageDialog.isShowing()) {
            languageDialog.show();
        }
    }


    /**
     * Only the first call builds the window: it inflates and binds the views, prepares the
     * recognizer and status listener, and creates a window as wide as the screen. Later calls
     * reuse that window and only show it if it is hidden.
     */
    public void show(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this,
                changeQuickRedirect, false, 30954,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow == null) {
            LinearLayout contentView = (LinearLayout) View.inflate(context, R.layout.layout_search_data_voice, null);
            bindViews(contentView);
            initRecognizer();

            // The width is the screen width in pixels and the height wraps the content, so the
            // popup spans the bottom edge of parent's window.
            popupWindow = new PopupWindow(contentView, DpToPXUtil.getScreenWidth(context),
                    LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(com.evtanix.evmelin.R.style.report_table_popupwindow_anim_style);
            // A focusable, outside-touchable window with a background drawable can be closed by
            // touches outside it. Any such close runs the onDismiss listener below.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 30976, new Class[]{},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // Undoes the dimming from show() and clears the result text, language choice
                    // and tip views, so the next show starts from a blank state.
                    setWindowAlpha(1f);
                    reset();
                }
            });
        }
        // Dims the activity to alpha 0.3 before showing; the dismiss listener sets it back to 1.
        if (!popupWindow.isShowing()) {
            setWindowAlpha(0.3f);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 找到并绑定Views，并授予监听
     *
     * @param contentView popup的布局View
     */
    private void bindViews(LinearLayout contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this,
                changeQuickRedirect, false, 30961,
                new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view comes from the inflated layout. The keyboard icon always gets the click
        // listener but is visible only when showKeyboardButton is true.
        if (contentView != null) {
            keyboardImageView = (ImageView) contentView.findViewById(R.id.imageView_keyboard);
            if (showKeyboardButton) {
                keyboardImageView.setVisibility(View.VISIBLE);
            } else {
                keyboardImageView.setVisibility(View.GONE);
            }
            keyboardImageView.setOnClickListener(this);
            voiceAnimImageView = (ImageView) contentView.findViewById(R.id.imageView_voice_ani);
            tipLayout = (LinearLayout) contentView.findViewById(R.id.linearLayout_tip);
            tipText1 = (TextView) contentView.findViewById(R.id.textView_tip1);
            tipText2 = (TextView) contentView.findViewById(R.id.textView_tip2);
            contentView.findViewById(R.id.imageView_close).setOnClickListener(this);
            // The voice button's id is taken from another module's R class. This view's press and
            // release callbacks drive onLongPress and onLongPressRelease.
            voiceImageView = (LongPressImageView) contentView.findViewById(com.evtanix.form.R.id.imageView_voice);
            voiceImageView.setOnLongPressInterface(this);
            voiceImageView.setLongTime(0);
            tipText3 = (TextView) contentView.findViewById(R.id.textView_tip3);
            contentView.findViewById(R.id.imageView_setting).setOnClickListener(this);
        }
    }

    /**
     * 识别初始化
     */
    private void initRecognizer() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30963, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reuses a recognizer already obtained, so getInstance runs only on the first build.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.getInstance(context);
        }

        // The shared evaluator is configured here, and show() reaches this only while building the
        // window, so it happens once per popup creation.
        RecognizeSdk.setDebug(true);
        SpeechEvaluator evaluator = SpeechEvaluator.getInstance();
        evaluator.setMode(1);
        evaluator.setVadEnabled(true);
        evaluator.setParameter("vad_bos", 6);
        evaluator.setParameter("vad_eos", 2);
        evaluator.setParameter("key_speech_timeout", 30);
        evaluator.setEngineType(13);

        // Paired with removeStatusChangeListener in release(); onStatusChange receives the
        // callbacks.
        MiddlewareProxy.addStatusChangeListener(this);
    }

    private void setWindowAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this,
                changeQuickRedirect, false, 30962,
                new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts on whichever activity the middleware reports as current; when none is reported,
        // nothing changes.
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            // Any alpha below 1 (show() passes 0.3) adds the dim-behind flag, and 1 clears it,
            // restoring the normal window.
            if (alpha < 1) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The modified layout params are written back with setAttributes so the new alpha and
            // flags reach the window.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Runs when the voice button is pressed. It clears old tips and playPausedBySpeech, then
     * either shows the offline state and stops, or enters listening mode, installs a recognition
     * listener and starts recognition.
     */
    @Override
    public void onLongPress() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30965, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setText(tipText1,"");
        setText(tipText2,"");
        playPausedBySpeech = false;
        // Without a network, resetCache stops the recognizer and the UI shows the net-not-work
        // tips with the hold-to-talk hint. No listener is installed and startRecognition is never
        // reached.
        if (!HXNetworkManager.isNetworkConnected()) {
            resetCache();
            setSkinImage(voiceImageView, R.drawable.voice_pop);
            setVisible(tipLayout, true);
            stopAnimation();
            setVisible(voiceAnimImageView, false);
            setTextRes(tipText3, R.string.hold_to_talk);
            setTextRes(tipText1, R.string.net_not_work);
            setTextRes(tipText2, R.string.net_not_work_tip);
            return;
        }
        setSkinImage(voiceImageView, R.drawable.voice_pop_clicked);
        setVisible(tipLayout, false);
        setVisible(voiceAnimImageView, true);
        startAnimation();
        setTextRes(tipText3, R.string.release_to_complete);
        // While listening, the keyboard icon keeps its space but is hidden and not clickable;
        // onLongPressRelease restores both.
        if (showKeyboardButton && keyboardImageView != null) {
            keyboardImageView.setVisibility(View.INVISIBLE);
            keyboardImageView.setClickable(false);
        }
        if (speechRecognizer != null) {
            // Each press sets a new listener on the recognizer, replacing any earlier one.
            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onResult(RecognizeResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this,
                            changeQuickRedirect, false, 30981, new Class[]{RecognizeResult.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    Log.info(LOG_TAG, "onResult,result = " + result.getResult());
                    setTextRes(tipText3, R.string.hold_to_talk);
                    // Re-enables the voice button that onLongPressRelease disabled when it was
                    // released while recognition was still running.
                    voiceImageView.setClickable(true);
                    String speech = result.getResult();
                    Log.verbose(LOG_TAG, "onResult: text =" + speech);
                    // The builder is created on demand and appended to. deliverResult dismisses
                    // the popup and the dismiss listener calls reset(), so the builder normally
                    // holds only the current session's text.
                    if (resultBuilder == null) {
                        resultBuilder = new StringBuilder();
                    }
                    resultBuilder.append(speech);
                    // Listening is stopped before delivery, so the recognizer is idle when the
                    // popup closes.
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                    // Playback is resumed here only if onStartOfSpeech paused it.
                    // playPausedBySpeech is cleared at the start of each press, so only the
                    // session that paused playback resumes it.
                    if (playPausedBySpeech) {
                        Log.info(LOG_TAG, "speechRecognizer end speech resumePlay");
                        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).prepareResume();
                        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).resumePlay();
                    }
                    // The builder is turned into a String before delivery, so reset() nulling
                    // resultBuilder during the dismiss inside deliverResult does not affect the
                    // text that is passed on.
                    deliverResult(resultBuilder.toString());
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this,
                            changeQuickRedirect, false, 30982, new Class[]{int.class,
                                    String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.debug(LOG_TAG, "onError: " + errorCode + ",msg: " + errorMsg);
                    // This one error code also shows a toast. Every error then resets the button,
                    // tips, animation and recognizer state, the same way the offline branch of
                    // onLongPress does.
                    if (errorCode == -2001) {
                        HXToast.makeText(context, "网络连接失败", 2000, 3).show();
                    }
                    voiceImageView.setClickable(true);
                    setSkinImage(voiceImageView, R.drawable.voice_pop);
                    setVisible(tipLayout, true);
                    stopAnimation();
                    setVisible(voiceAnimImageView, false);
                    setTextRes(tipText3, R.string.hold_to_talk);
                    resetCache();
                    setTextRes(tipText1, R.string.net_not_work);
                    setTextRes(tipText2, R.string.net_not_work_tip);
                    // If this session paused playback, an event is posted on the EventBus rather
                    // than resuming the player directly, the same event onEndOfSpeech posts.
                    if (playPausedBySpeech) {
                        EventBus.getDefault().post(new EventResult(21, 115));
                    }
                }

                @Override
                public void onPartialResult(String partialText) {

                }

                @Override
                public void onEndOfSpeech(int sdk) {
                    if (PatchProxy.proxy(new Object[]{sdk}, this,
                            changeQuickRedirect, false, 30979, new Class[]{int.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    Log.info(LOG_TAG, "speechRecognizer end speech");
                    if (playPausedBySpeech) {
                        Log.info(LOG_TAG, "speechRecognizer end speech resumePlay");
                        EventBus.getDefault().post(new EventResult(21, 115));
                    }
                    // Marks recognition as stopped, so a release that arrives after this shows the
                    // hold-to-talk hint instead of the recognizing hint.
                    recognizeState = RECOGNIZE_STOPPED;
                }

                @Override
                public void onStartOfSpeech() {
                    if (PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 30980, new Class[]{},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    Log.info(LOG_TAG, "onStartOfSpeech");
                    Log.info(LOG_TAG, "speechRecognizer start speech");
                    // Playback is paused only if something is playing, and playPausedBySpeech
                    // records that so the later callbacks know to resume or post the resume event.
                    if (GlobalPlayerManager.getInstance(context).isPlaying()) {
                        playPausedBySpeech = true;
                        Log.info(LOG_TAG, "speechRecognizer start speech stop play");
                        EventBus.getDefault().post(new EventResult(21, 114));
                    }
                }
            });
        }
        startRecognition();
    }


    /**
     * Runs when the voice button is let go. It restores the idle visuals and the keyboard icon,
     * then picks the hint text from recognizeState.
     */
    @Override
    public void onLongPressRelease() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30966, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(LOG_TAG, "onReleasePress()");
        if (showKeyboardButton && keyboardImageView != null) {
            keyboardImageView.setVisibility(View.VISIBLE);
            keyboardImageView.setClickable(true);
        }
        setSkinImage(voiceImageView, R.drawable.voice_pop);
        setVisible(tipLayout, true);
        stopAnimation();
        setVisible(voiceAnimImageView, false);
        // If recognition has already stopped (end of speech, an error or no network), the
        // hold-to-talk hint appears. Otherwise the button is disabled and a recognizing hint is
        // shown until onResult or onError re-enables it.
        if (recognizeState == RECOGNIZE_STOPPED) {
            setTextRes(tipText3, R.string.hold_to_talk);
        } else {
            voiceImageView.setClickable(false);
            setTextRes(tipText3, R.string.recognize_word);
        }
        // SpeechModule.release runs on every release, whatever the recognition state.
        SpeechModule.release();
    }

    /**
     * 请求开始识别,用于点击语音按钮后
     */
    private void startRecognition() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30959, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //超级呼状态下 关闭语音
        if (PhoneFloatInstance.getInstance().isCalling(context)) {
            return;
        }
        // This line is reached only when no call is in progress; during a call the method returns
        // and recognizeState keeps its previous value. The state is set before listening starts.
        recognizeState = RECOGNIZE_STARTED;
        speechRecognizer.startListening();
    }

    /**
     * 重置正在识别的状态
     */
    private void resetCache() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30960, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The state is cleared first, so it reads STOPPED even if stopping or cancelling the
        // recognizer throws.
        recognizeState = RECOGNIZE_STOPPED;
        try {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
        } catch (Exception e) {
            SpeechModule.release();
        }
    }

    /**
     * 传出语音识别结果 并关闭弹窗
     */
    private void deliverResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this,
                changeQuickRedirect, false, 30967, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup is dismissed before the callback, so the receiver gets the text after the
        // window, its dimming and the cached state have been cleared.
        dismissPopup();
        if (resultInterface != null) {
            resultInterface.onResult(result);
        }
    }

    /**
     * 通知popup准备开始退出
     * 清除数据
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30957, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Runs from the popup's dismiss listener and is also public. It clears the collected text,
        // returns the language choice to Chinese, and hides the tips and animation; recognizeState
        // and the recognizer are left untouched.
        resultBuilder = null;
        languageType = LANGUAGE_CHINESE_INDEX;
        setText(tipText1,"");
        setText(tipText2,"");
        setVisible(tipLayout, false);
        setVisible(voiceAnimImageView, false);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 30956, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Close reports an action and dismisses the popup. Keyboard notifies the callback if one
        // is set, then dismisses. Settings opens the language dialog, and other ids are ignored.
        switch (view.getId()) {

            case R.id.imageView_close:
                MiddlewareProxy.reportAction("af_close_yytc");
                dismissPopup();
                break;
            case R.id.imageView_keyboard:
                if (keyboardClickInterface != null) {
                    keyboardClickInterface.onKeyboardClick();
                }
                dismissPopup();
                break;
            case R.id.imageView_setting:
                showLanguageDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusChange(int retCode, final int successStateConditions) {
        if (PatchProxy.proxy(new Object[]{retCode, successStateConditions}, this,
                changeQuickRedirect, false, 30974, new Class[]{int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Status callbacks may arrive on any thread. On the main thread the UI updates directly;
        // otherwise the update is posted to the main-looper handler, and if handler is null it is
        // dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateStatus(successStateConditions);
        } else if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 30983, new Class[]{},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    updateStatus(successStateConditions);
                }
            });
        }
    }

    /**
     * The three-argument variant does nothing; only the two-argument callback updates the UI.
     */
    @Override
    public void onStatusChange(int retCode, int successStateConditions, int failureStateConditions) {

    }

    /**
     * 更新录音界面
     */
    private void updateStatus(int successStateConditions) {
        if (PatchProxy.proxy(new Object[]{successStateConditions}, this,
                changeQuickRedirect, false, 30975, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value of 1 applies the same offline state as onLongPress without a network. A value of
        // 4 or 11 hides the tip area and clears its texts, and any other value changes nothing.
        if (successStateConditions == 1) {
            resetCache();
            setSkinImage(voiceImageView, R.drawable.voice_pop);
            setVisible(tipLayout, true);
            stopAnimation();
            setVisible(voiceAnimImageView, false);
            setTextRes(tipText3, R.string.hold_to_talk);
            setTextRes(tipText1, R.string.net_not_work);
            setTextRes(tipText2, R.string.net_not_work_tip);
        } else if (successStateConditions == 4
                || successStateConditions == 11) {
            setVisible(tipLayout, false);
            setText(tipText1,"");
            setText(tipText2,"");
        }
    }

    private void setSkinImage(ImageView imageView, int resID) {
        if (PatchProxy.proxy(new Object[]{imageView, resID}, this,
                changeQuickRedirect, false, 30971,
                new Class[]{ImageView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image is set through SkinManager rather than directly on the view, and a null view,
        // as before bindViews has run, is skipped.
        if (imageView != null) {
            SkinManager.getInstance().setImageResource(imageView, resID);
        }
    }

    private void setTextRes(TextView textView, int resID) {
        if (PatchProxy.proxy(new Object[]{textView, resID}, this,
                changeQuickRedirect, false, 30970,
                new Class[]{TextView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null-safe like the other view helpers, so calls made before the popup is built do
        // nothing.
        if (textView != null) {
            textView.setText(resID);
        }
    }

    private void setText(TextView textView, String content) {
        if (PatchProxy.proxy(new Object[]{textView, content}, this,
                changeQuickRedirect, false, 30969,
                new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            textView.setText(content);
        }
    }

    private void setVisible(View view, boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{view, Byte.valueOf(isVisible ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30968,
                new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // false maps to GONE rather than INVISIBLE, so hidden views give up their space; the
            // keyboard icon is hidden with INVISIBLE directly instead.
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30972, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Starts only when the image's drawable is an AnimationDrawable; any other drawable stays
        // static.
        if (voiceAnimImageView != null) {
            Drawable drawable = voiceAnimImageView.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    private void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30973, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors startAnimation and runs wherever the UI goes back to idle: release, error,
        // offline and status value 1.
        if (voiceAnimImageView != null) {
            Drawable drawable = voiceAnimImageView.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    /**
     * 语音识别后回调结果
     */
    public interface OnGetResultInterface {
        /**
         * 语音识别后回调结果
         */
        void onResult(String result);
    }

    /**
     * 键盘按钮点击后的回调
     */
    public interface OnKeyboardClickInterface {
        /**
         * 键盘按钮被点击后的回调
         */
        void onKeyboardClick();
    }

}
