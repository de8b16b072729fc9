/*
 * Draws a platform Keyboard whose keys are rescaled to fill the view's width, passes long presses
 * on the delete key to a HexinKeyLongClickListener and, when TalkBack is enabled, speaks a
 * long-pressed key through TextToSpeech. setKeyboard and onSizeChanged both call
 * resizeKeysToWidth, which scales every row by a factor taken from the first row. The speech
 * engine is created lazily on attach or long press and shut down on detach, and initTheme applies
 * skin colours on each attach.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

/**
 * 键盘视图
 * 按视图宽度缩放按键，支持删除键长按回调，开启 TalkBack 时朗读长按的按键
 **/
public class HexinKeyboardView extends KeyboardView {
    private static final String TAG = "HexinKeyboardView";

    /**
     * Class name searched for in the enabled accessibility services setting to decide whether
     * TalkBack is on.
     */
    private static final String TALKBACK_SERVICE_CLASS = "com.google.android.marvin.talkback.TalkBackService";
    private static final String DELETE_KEY_SPEECH = "删除键";
    private static final String DECIMAL_KEY_SPEECH = "小数点";
    private static final String UPPERCASE_KEY_SPEECH = "大小写键";
    private static final String HIDE_KEYBOARD_SPEECH = "隐藏键盘";
    private static final String LETTER_KEYBOARD_SPEECH = "字母键盘";
    private static final String NUMBER_KEYBOARD_SPEECH = "数字键盘";
    private static final String BACKSPACE_LABEL = "←";
    private static final String DECIMAL_POINT_LABEL = ".";
    private static final String ALPHA_LABEL = "ABC";
    private static final String NUMERIC_LABEL = "123";
    /**
     * Codes of the icon-only shift and hide keys that speakKey names; they equal
     * Keyboard.KEYCODE_SHIFT and Keyboard.KEYCODE_CANCEL.
     */
    private static final int SHIFT_CODE = -1;
    private static final int HIDE_KEYBOARD_CODE = -3;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only when TalkBack is found enabled and released on detach; speakKey must only run
     * while it is non-null.
     */
    private TextToSpeech textToSpeech = null;
    /**
     * Keyboard last passed to setKeyboard, used by onMeasure and resizeKeysToWidth; null until
     * then.
     */
    private Keyboard keyboard;
    private int keyboardHeight;
    /**
     * Keyboard type copied from a LatinKeyboard in setKeyboard; other keyboards keep the previous
     * value, and initTheme uses it to decide on key previews.
     */
    private int keyboardMode;
    private HexinKeyLongClickListener longClickListener;

    public HexinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSdkCompat();
    }

    public HexinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSdkCompat();
    }

    private void initTextToSpeech() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (textToSpeech == null) {
            // The init status is ignored; the engine is used as soon as it exists.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInit(int status) {
                }
            });
        }
    }

    private boolean isTalkBackEnabled() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58309, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the secure setting listing enabled accessibility services via PrivacyProxy; an
        // empty or missing value counts as TalkBack off.
        String services = PrivacyProxy.getSecureString(getContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services) && services.contains(TALKBACK_SERVICE_CLASS);
    }

    /**
     * 按首行按键的宽度和间隔计算缩放比例，使按键铺满给定宽度
     */
    private void resizeKeysToWidth(int w, int oldw, boolean redraw) {

        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(oldw), new Byte(redraw ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58300, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null) {
            // Sums widths and gaps of the first row only: after the first key, a key at x 0 or
            // left of its predecessor starts the next row, so its values are taken back out and
            // the loop stops.
            int w1 = 0;
            int totalGap = 0;
            int minWidth = keyboard.getMinWidth();
            List<Keyboard.Key> keys = keyboard.getKeys();
            Keyboard.Key lastKey = null;
            int index = 0;
            for (Keyboard.Key key : keys) {
                w1 += key.width;
                totalGap += key.gap;
                if (index != 0 && (key.x == 0 || (lastKey != null && lastKey.x > key.x))) {
                    w1 -= key.width;
                    totalGap -= key.gap;
                    break;
                } else {
                    index++;
                    lastKey = key;
                }
            }
            int totalWidth = totalGap + w1;
            Log.verbose(TAG, "HexinKeyboardView_onSizeChanged:totalwidth=" + totalWidth + ", minwidth = " + minWidth + ", w = " + w + ", oldw = " + oldw);
            // Keys are rescaled when the row is over 5 px narrower than w, when it is over 5 px
            // wider and redraw is set, or, on SDK 10 and below, when the minimum width exceeds w
            // by over 10 px and the row is wider than w.
            if ((minWidth > w + 10 && totalWidth > w && Build.VERSION.SDK_INT <= 10) || totalWidth < w - 5 || (totalWidth > w + 5 && redraw)) {
                // Gaps keep their size and only widths scale. Example: ten keys of width 30 with
                // gap 2 give w1 300 and totalGap 20; for w 420 the scale is 400 / 300, each key
                // becomes 40 wide and x runs 2, 44, 86 and so on.
                float scale = (float) (w - totalGap) / w1;
                int index2 = 0;
                int yInit = 0;
                int xInit = 0;
                while (index2 < keys.size()) {
                    Keyboard.Key key2 = keys.get(index2);
                    // A key with a larger y than the current row starts a new row, so x restarts
                    // at 0; every row uses the first row's scale.
                    if (index2 == 0 || key2.y > yInit) {
                        xInit = 0;
                        yInit = key2.y;
                    }
                    xInit += key2.gap;
                    key2.width = (int) (key2.width * scale);
                    key2.x = xInit;
                    xInit += key2.width;
                    index2++;
                }
                try {
                    // Writes w into Keyboard's private mTotalWidth by reflection; on failure the
                    // exception is only logged and the rescaled keys stay.
                    Field shiftIcons = Keyboard.class.getDeclaredField("mTotalWidth");
                    shiftIcons.setAccessible(true);
                    shiftIcons.set(keyboard, Integer.valueOf(w));
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    private void initSdkCompat() {
        if (Build.VERSION.SDK_INT < 22) {
        }
    }

    private void speakKey(Keyboard.Key popupKey) {

        if (PatchProxy.proxy(new Object[]{popupKey}, this, changeQuickRedirect, false, 58305, new Class[]{Keyboard.Key.class}, Void.TYPE).isSupported) {
            return;
        }
        // Labelled keys are spoken by name or text, icon-only keys with codes go to the code check
        // below, and a key with neither stays silent.
        String speakContent = "";
        if (!TextUtils.isEmpty(popupKey.label)) {
            String keyText = popupKey.label.toString();
            // "ABC" is sent to the Chinese branch explicitly so it is spoken by name; other labels
            // that StringUtils.isLetters accepts are read in US English.
            if ("ABC".equals(keyText) || !StringUtils.isLetters(keyText)) {
                textToSpeech.setLanguage(Locale.CHINESE);
                int keyIndex = -1;
                // Maps the four special labels to an index, then the index to its spoken name; any
                // other label is spoken as written.
                switch (keyText) {
                    case BACKSPACE_LABEL:
                        keyIndex = 1;
                        break;
                    case DECIMAL_POINT_LABEL:
                        keyIndex = 0;
                        break;
                    case ALPHA_LABEL:
                        keyIndex = 3;
                        break;
                    case NUMERIC_LABEL:
                        keyIndex = 2;
                        break;
                }
                switch (keyIndex) {
                    case 0:
                        speakContent = DECIMAL_KEY_SPEECH;
                        break;
                    case 1:
                        speakContent = DELETE_KEY_SPEECH;
                        break;
                    case 2:
                        speakContent = NUMBER_KEYBOARD_SPEECH;
                        break;
                    case 3:
                        speakContent = LETTER_KEYBOARD_SPEECH;
                        break;
                    default:
                        speakContent = keyText;
                        break;
                }
            } else {
                textToSpeech.setLanguage(Locale.US);
                speakContent = keyText;
            }
            // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so a new key interrupts anything still
            // being spoken.
            textToSpeech.speak(speakContent, 0, null);
        } else if (popupKey.icon != null && popupKey.codes != null) {
            textToSpeech.setLanguage(Locale.CHINESE);
            // Only the first code is checked; codes other than hide and shift leave speakContent
            // empty.
            int keyCode = popupKey.codes[0];
            if (keyCode == HIDE_KEYBOARD_CODE) {
                speakContent = HIDE_KEYBOARD_SPEECH;
            } else if (keyCode == SHIFT_CODE) {
                speakContent = UPPERCASE_KEY_SPEECH;
            }
            textToSpeech.speak(speakContent, 0, null);
        }
    }

    private PopupWindow getParentPreviewPop() {
        Object ret = null;

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58311, new Class[0], PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        // Reads the superclass's private mPreviewPopup field by reflection; null is returned when
        // it cannot be read or holds no PopupWindow.
        Class<?> superClass = getClass().getSuperclass();
        try {
            Field field = superClass.getDeclaredField("mPreviewPopup");
            field.setAccessible(true);
            ret = field.get(this);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        if (ret instanceof PopupWindow) {
            return (PopupWindow) ret;
        }
        return null;
    }

    public int getKeyboardHeight() {
        return this.keyboardHeight;
    }

    public void initTheme() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Context context = getContext();
            setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.input_key_bg_color));
            int keyLabelColor = HxThemeManager.getSkinColor(context, R.color.input_key_label_color);
            Drawable keyImageBgDrawable = SkinManager.getInstance().getDrawable(R.drawable.input_key_image_bg);
            // KeyBoardUtil.isNormalKeyboardType decides whether previews stay on; previews are
            // only turned off here, never back on.
            if (!KeyBoardUtil.isNormalKeyboardType(this.keyboardMode)) {
                setPreviewEnabled(false);
            }
            // Below API 28 the text colour and key background go into KeyboardView's private
            // fields by reflection; any failure, including in the skin lookups above, is logged
            // and the remaining steps are skipped.
            if (Build.VERSION.SDK_INT < 28) {
                Field mNewKeyTextColor = KeyboardView.class.getDeclaredField("mKeyTextColor");
                mNewKeyTextColor.setAccessible(true);
                mNewKeyTextColor.setInt(this, keyLabelColor);
                Field mNewKeyBgDrawable = KeyboardView.class.getDeclaredField("mKeyBackground");
                mNewKeyBgDrawable.setAccessible(true);
                mNewKeyBgDrawable.set(this, keyImageBgDrawable);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onAttachedToWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (isTalkBackEnabled()) {
            if (this.textToSpeech == null) {
                initTextToSpeech();
            }
        }
        initTheme();
    }

    @Override
    public void onDetachedFromWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stops speech, releases the engine and clears the field so the next attach or long press
        // creates a new one.
        if (this.textToSpeech != null) {
            if (this.textToSpeech.isSpeaking()) {
                this.textToSpeech.stop();
            }
            this.textToSpeech.shutdown();
            this.textToSpeech = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58308, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{popupKey}, this, changeQuickRedirect, false, 58303, new Class[]{Keyboard.Key.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isTalkBackEnabled()) {
            if (this.textToSpeech == null) {
                initTextToSpeech();
            }
            if (popupKey != null && this.textToSpeech != null) {
                speakKey(popupKey);
            }
        }
        // Code -5 is Keyboard.KEYCODE_DELETE; the listener's return value is ignored and the
        // default long-press handling still runs.
        if (popupKey != null && popupKey.codes[0] == -5 && this.longClickListener != null) {
            this.longClickListener.onKeyLongClick(popupKey);
        }
        return super.onLongPress(popupKey);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 58301, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width comes straight from the spec whatever its mode, and height is the keyboard's
        // height plus vertical padding; without a keyboard only padding is measured.
        if (this.keyboard == null) {
            setMeasuredDimension(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        } else {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, this.keyboard.getHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 58299, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // With redraw false a row wider than the new width is not shrunk, except in the old-SDK
        // case.
        resizeKeysToWidth(w, oldw, false);
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {

        if (PatchProxy.proxy(new Object[]{keyboard}, this, changeQuickRedirect, false, 58302, new Class[]{Keyboard.class}, Void.TYPE).isSupported) {
            return;
        }
        this.keyboard = keyboard;
        if (keyboard == null) {
            return;
        }
        // Rescales before handing the keyboard to KeyboardView when the view is measured and the
        // minimum width differs from it by over 5 px; that minimum is passed as oldw, which is
        // only logged, and redraw true lets wider keyboards shrink.
        if (getMeasuredWidth() > 0 && (this.keyboard.getMinWidth() > getMeasuredWidth() + 5 || this.keyboard.getMinWidth() < getMeasuredWidth() - 5)) {
            resizeKeysToWidth(getMeasuredWidth(), this.keyboard.getMinWidth(), true);
        }
        super.setKeyboard(keyboard);
        this.keyboardHeight = keyboard.getHeight();
        if (keyboard instanceof LatinKeyboard) {
            this.keyboardMode = ((LatinKeyboard) keyboard).getKeyboardType();
        }
    }

    public void setOnHexinKeyLongClickListener(HexinKeyLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * 自定义键盘的长按事件
     **/
    public interface HexinKeyLongClickListener {

        /**
         * Called from onLongPress for the delete key; the returned boolean is not used there.
         */
        boolean onKeyLongClick(Keyboard.Key key);
    }
}
