/*
 * Drives an in-app keyboard built on the platform Keyboard and KeyboardView classes. It inflates
 * the key view, a right-hand column with delete and action buttons, a top bar and, for some types,
 * a left area, and it implements OnKeyboardActionListener so that key presses reach onKey.
 * switchKeyboard maps an integer keyboard type to a LatinKeyboard built on first use, attaches it
 * to keyboardView and notifies the host before and after the switch; selectKeyboardByMode rebuilds
 * the keyboard for the current type when the screen width changes. A key code either inserts text
 * through the current InputConnection, adds a letter to a composing buffer that feeds the
 * candidate view, or runs a command such as delete, close, type toggle, IME action or a listener
 * callback; when a WebKeyboardListener is set, codes go to it instead. Most methods first pass
 * their arguments to PatchProxy.proxy and, when its result reports isSupported, return that result
 * instead of running their own body.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Each LatinKeyboard field caches the keyboard for one type, or for a pair of types, and is
 * created on first use in switchKeyboard or recreated in selectKeyboardByMode. currentKeyboard
 * points at the active one, and onStartInput, updateImeActionButton and updateShiftState work
 * through it.
 */
public class SoftKeyboard extends HexinInputMethod implements KeyboardView.OnKeyboardActionListener {
    public static final String TAG = "SoftKeyboard";
    static final boolean DEBUG = true;
    /**
     * Read by each PatchProxy.proxy call in this class's own methods; the anonymous listeners
     * declare their own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; when set, applyKeyStyle asks it for the action button's pressed background and
     * text colour.
     */
    private HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack themeCallback;
    /**
     * Notified at the start of every switchKeyboard call.
     */
    private OnBeforeKeyboardChangeListener beforeChangeListener;
    /**
     * When set, its string resource becomes the action button text and overrides every other label
     * choice in updateImeActionButton.
     */
    private HexinCommonSoftKeyboard.HexinSoftKeyboardImeiCallback imeiCallback;
    /**
     * Receives the special key codes -60000 to -60006 from onKey.
     */
    private OnHexinSpecialKeyListener specialKeyListener;
    /**
     * When non-null, onKey and the right-column buttons pass raw key codes to it and skip all
     * local text handling.
     */
    private WebKeyboardListener webListener;
    /**
     * Action button label, applied only while webListener is set.
     */
    private String imeActionText;
    /**
     * Created by onCreateInputView and null before it runs or if inflation throws, which is why
     * most callers check it first.
     */
    KeyboardView keyboardView;
    private CandidateView candidateView;
    /**
     * Editor-supplied completions kept by onDisplayCompletions; pickCompletion indexes into this
     * array.
     */
    private CompletionInfo[] completionInfos;
    /**
     * True only for text-class fields that are not password, visible password, email, URI, filter
     * or auto-complete variations. It decides whether letters go to composingBuffer and whether
     * hardware keys pass through handleUnicodeKey.
     */
    private boolean composingEnabled;
    /**
     * Set in onStartInput for auto-complete text fields; while it is on, editor completions
     * replace composing-text suggestions.
     */
    private boolean completionMode;
    /**
     * Screen width recorded at the last rebuild in onInitializeInterface.
     */
    private int lastFlag;
    /**
     * Shift as requested by the user through the shift key or setCapital; the view can also be
     * shifted by the cursor caps mode while this is false.
     */
    private boolean shifted;
    /**
     * Modifier state carried by MetaKeyKeyListener across hardware key down and up events;
     * onStartInput clears it unless the input is restarting.
     */
    private long metaState;
    /**
     * Set once a digit key arrives on type 20 or 22; cleared on every real keyboard type change.
     */
    private boolean typedFlag;
    /**
     * Edit view put aside by updateTargetView while input is redirected to an interceptor's
     * target.
     */
    private View savedView;
    /**
     * The redirected target set by updateTargetView; it is compared with editView to decide
     * whether savedView should be restored.
     */
    private View lastView;
    /**
     * The type whose keyboard is current; -1 until switchKeyboard first picks one.
     */
    private int currentKeyboardType = -1;
    /**
     * The keyboard made active last by switchKeyboard, selectKeyboardByMode or onStartInput. It
     * can differ from keyboardView's keyboard until onStartCandidatesView reattaches it, and shift
     * changes apply only while the two match.
     */
    private LatinKeyboard currentKeyboard;
    private LatinKeyboard volumeKeyboard;
    private LatinKeyboard buyOrSaleKeyboard;
    private LatinKeyboard numberKeyboard;
    private LatinKeyboard abcKeyboard;
    private LatinKeyboard charKeyboard;
    private LatinKeyboard priceKeyboard;
    private LatinKeyboard hkTradeKeyboard;
    private LatinKeyboard passwordKeyboard;
    private LatinKeyboard flashOrderKeyboard;
    private LatinKeyboard flashOrderPriceKeyboard;
    private LatinKeyboard weituoKeyboard;
    private LatinKeyboard weituoKeyboardB;
    private LatinKeyboard flashKeyboardAlt;
    private LatinKeyboard flashKeyboardB;
    private Button imeActionButton;
    private ImageButton deleteButton;
    private TextView clearButton;
    private LatinKeyboard abcToNumberKeyboard;
    private LatinKeyboard numberToAbcKeyboard;
    private LatinKeyboard numPadKeyboard;
    private LatinKeyboard alphabetKeyboard;
    private HexinCommonSoftKeyboard commonKeyboard;
    private String wordSeparators;
    private OnImeActionListener imeActionListener;
    private LatinKeyboard conditionSettingKeyboard;
    private LatinKeyboard conditionPlaceKeyboard;
    private OnHexinKeyboardChangeListener keyboardChangeListener;
    private OnHexinDelKeyListener delKeyListener;
    private OnHideSoftKeyboardListener hideSoftKeyboardListener;
    /**
     * Letters typed but not committed yet; mirrored into the editor as composing text and into the
     * candidate view as a single suggestion.
     */
    private StringBuilder composingBuffer = new StringBuilder();
    /**
     * Gates only the long-press clear actions; ordinary key presses ignore it.
     */
    private boolean available = true;
    /**
     * Set false when onCreateInputView throws and true again after a successful inflate.
     */
    private boolean keyboardReady = true;

    /**
     * Takes effect at the next updateImeActionButton call, and only while a WebKeyboardListener is
     * set.
     */
    public void setImeActionText(String imeActionBtnString) {
        imeActionText = imeActionBtnString;
    }

    public void setCapital(boolean isCapital) {
        // Booleans reach PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isCapital ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58395, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a key view this call changes nothing, not even the shifted flag.
        if (keyboardView != null) {
            shifted = isCapital;
            keyboardView.setShifted(shifted);
            updateKeyLabels();
        }
    }

    /**
     * Turns on or off the long-press clear on the delete button and on the keys of a
     * HexinKeyboardView.
     */
    public void setAvailable(boolean isAvailable) {
        this.available = isAvailable;
    }

    public void setBeforeChangeListener(OnBeforeKeyboardChangeListener listener) {
        this.beforeChangeListener = listener;
    }

    /**
     * The host that hides this keyboard itself (and resets its input state) when the close key is
     * pressed.
     */
    public void setOnHideSoftKeyboardListener(OnHideSoftKeyboardListener listener) {
        this.hideSoftKeyboardListener = listener;
    }

    /**
     * The listener is called after each local delete with -5, the edit view and the current type.
     */
    public void setDelKeyListener(OnHexinDelKeyListener onHexinDelKeyListener) {
        delKeyListener = onHexinDelKeyListener;
    }

    /**
     * The listener is called only after a switch that really changes the type.
     */
    public void setKeyboardChangeListener(OnHexinKeyboardChangeListener onHexinKeyboardChangeListener) {
        keyboardChangeListener = onHexinKeyboardChangeListener;
    }

    /**
     * Loads the separator characters that isKeyCharacter tests. This must run before the first key
     * arrives, because isKeyCharacter calls contains on the loaded string.
     */
    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinInputMethod
    public void initWordSeparators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initWordSeparators();
        this.wordSeparators = this.context.getResources().getString(R.string.word_separators);
    }

    public void setSpecialKeyListener(OnHexinSpecialKeyListener onHexinSpecialKeyListener) {
        specialKeyListener = onHexinSpecialKeyListener;
    }

    /**
     * Creates the candidate strip; showSuggestions and pickCompletion touch it only after this has
     * run.
     */
    @Override
    public View onCreateCandidatesView() {
        Object[] objArr = new Object[0];
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58368, new Class[0], View.class);
        if (dispatch.isSupported) {
            return (View) dispatch.result;
        }
        candidateView = new CandidateView(this.context);
        candidateView.setService(this);
        return candidateView;
    }

    public void setImeActionListener(OnImeActionListener onImeActionListener) {
        this.imeActionListener = onImeActionListener;
    }

    public void setImeiCallback(HexinCommonSoftKeyboard.HexinSoftKeyboardImeiCallback callback) {
        this.imeiCallback = callback;
    }

    /**
     * Builds the left area only for types 10, 12 and 19 to 22, the same types for which
     * switchKeyboard calls updateLeftArea(true). Every other type, and a container whose
     * onFinishInit returns false, falls back to the inherited view.
     */
    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinInputMethod
    public View onCreateKeyboardView(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58366, new Class[]{Integer.TYPE}, View.class);
        if (dispatch.isSupported) {
            return (View) dispatch.result;
        }
        if (!(type == 10 || type == 12)) {
            switch (type) {
                case 19:
                case 20:
                case 21:
                case 22:
                    break;
                default:
                    return super.onCreateKeyboardView(type);
            }
        }
        KeyboardLeftAreaComponentContainer leftAreaContainer = new KeyboardLeftAreaComponentContainer(getContext());
        leftAreaContainer.setSoftKeyboard(this);
        leftAreaContainer.setKeyboardType(type);
        if (!leftAreaContainer.onFinishInit()) {
            return super.onCreateKeyboardView(type);
        }
        leftAreaContainer.onInitTheme();
        // Stored in the inherited leftAreaContainer field only after init has succeeded and the
        // theme has been applied.
        this.leftAreaContainer = leftAreaContainer;
        return leftAreaContainer;
    }

    public void setThemeCallback(HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack softKeyboardThemeCallBack) {
        this.themeCallback = softKeyboardThemeCallBack;
    }

    /**
     * Builds the right column that holds the delete, action and clear controls. One click listener
     * serves both delete and action and tells them apart by identity against the fields assigned
     * below.
     */
    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinInputMethod
    public View onCreateRightAreaView() {
        Object[] objArr = new Object[0];
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58365, new Class[0], View.class);
        if (dispatch.isSupported) {
            return (View) dispatch.result;
        }
        LinearLayout frame = (LinearLayout) getInflater().inflate(R.layout.view_keyboard_right_frame, this.inputAreaRight, false);
        View.OnClickListener listener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58409, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a web listener, delete is sent to it as -5; otherwise handleDelete runs.
                // This matches how onKey handles -5.
                if (v == SoftKeyboard.this.deleteButton) {
                    if (SoftKeyboard.this.webListener != null) {
                        SoftKeyboard.this.webListener.onKey(-5);
                    } else {
                        SoftKeyboard.this.handleDelete();
                    }
                } else if (v == SoftKeyboard.this.imeActionButton && SoftKeyboard.this.currentKeyboard != null) {
                    if (SoftKeyboard.this.webListener != null) {
                        SoftKeyboard.this.webListener.onKey(-101);
                    } else {
                        SoftKeyboard softKeyboard = SoftKeyboard.this;
                        softKeyboard.performImeAction(-101, softKeyboard.editView);
                    }
                }
            }
        };
        final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58410, new Class[]{View.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                // Long-pressing delete clears the whole field, but only while setAvailable has not
                // turned it off; returning false leaves the event unconsumed.
                if (v != SoftKeyboard.this.deleteButton || !SoftKeyboard.this.isAvailable()) {
                    return false;
                }
                SoftKeyboard.this.clearInput();
                return true;
            }
        };
        this.deleteButton = (ImageButton) frame.findViewById(R.id.keyboard_key_del);
        // Delete and action use the same background drawable; the frame colour and the delete icon
        // come from the current skin.
        int leftButtonBg = HxThemeManager.resolveDayKey(getContext(), R.drawable.input_key_image_bg);
        frame.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_bg_color));
        SkinManager.getInstance().setSkinImage(this.deleteButton, R.drawable.input_new_delate);
        this.deleteButton.setBackgroundResource(leftButtonBg);
        this.deleteButton.setOnClickListener(listener);
        this.deleteButton.setOnLongClickListener(longClickListener);
        this.imeActionButton = (Button) frame.findViewById(R.id.keyboard_key_imeaction);
        this.imeActionButton.setBackgroundResource(leftButtonBg);
        this.imeActionButton.setOnClickListener(listener);
        this.clearButton = (TextView) frame.findViewById(R.id.keyboard_key_clear);
        // Gives the action button its label for the current editor as soon as it is created.
        updateImeActionButton();
        return frame;
    }

    /**
     * Shows the candidate area when there is something to show or when fullscreen input is
     * visible, and never hides it here, so finishInput hides it itself. For example, an empty list
     * outside fullscreen leaves visibility as it was but still clears the candidate view. The two
     * flags go to the candidate view unchanged.
     */
    public void showSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        Object[] objArr = {suggestions, new Byte(completions ? (byte) 1 : (byte) 0), new Byte(typedWordValid ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58392, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (suggestions != null && suggestions.size() > 0) {
                updateCandidatesVisibility(true);
            } else if (isFullscreenInputVisible()) {
                updateCandidatesVisibility(true);
            }
            if (candidateView != null) {
                candidateView.setSuggestions(suggestions, completions, typedWordValid);
            }
        }
    }

    /**
     * The bar is linked to the common keyboard and the EditText only when both exist; otherwise it
     * is returned unlinked.
     */
    @Override
    public View onCreateTopAreaView() {
        Object[] objArr = new Object[0];
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58364, new Class[0], View.class);
        if (dispatch.isSupported) {
            return (View) dispatch.result;
        }
        ImeChangeBar bar = (ImeChangeBar) getInflater().inflate(R.layout.input_keyboard_bar, this.inputAreaTop, false);
        HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.commonKeyboard;
        if (!(hexinCommonSoftKeyboard == null || !(this.editView instanceof EditText))) {
            bar.setSoftKeyboard(hexinCommonSoftKeyboard);
            bar.setEditText((EditText) this.editView);
        }
        return bar;
    }

    /**
     * Setting this sends every key code to the listener instead of editing locally; see onKey.
     */
    public void setWebKeyboardListener(WebKeyboardListener webKeyboardListener) {
        this.webListener = webKeyboardListener;
    }

    /**
     * Inflates the key view and attaches the current keyboard. For a HexinKeyboardView it also
     * installs long-press-to-clear and records the view's keyboard height.
     */
    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinInputMethod
    public View onCreateInputView() {
        Object[] objArr = new Object[0];
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58363, new Class[0], View.class);
        if (dispatch.isSupported) {
            return (View) dispatch.result;
        }
        try {
            // Below API level 28 the standard layout is used whatever the theme; from 28 on, theme
            // 0 selects the input_white layout.
            if (Build.VERSION.SDK_INT < 28) {
                this.keyboardView = (KeyboardView) getInflater().inflate(R.layout.input, (ViewGroup) null);
            } else if (HxThemeManager.getCurrentTheme() == 0) {
                this.keyboardView = (KeyboardView) getInflater().inflate(R.layout.input_white, (ViewGroup) null);
            } else {
                this.keyboardView = (KeyboardView) getInflater().inflate(R.layout.input, (ViewGroup) null);
            }
            this.keyboardView.setOnKeyboardActionListener(this);
            this.keyboardView.setKeyboard(this.currentKeyboard);
            this.keyboardReady = true;
            KeyboardView keyboardView = this.keyboardView;
            if (keyboardView instanceof HexinKeyboardView) {
                HexinKeyboardView hexinKeyboardView = (HexinKeyboardView) keyboardView;
                // Long-pressing any key on this view clears the field while the keyboard is
                // available; otherwise the long press is left unconsumed.
                hexinKeyboardView.setOnHexinKeyLongClickListener(new HexinKeyboardView.HexinKeyLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinKeyboardView.HexinKeyLongClickListener
                    public boolean onKeyLongClick(Keyboard.Key key) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 58408, new Class[]{Keyboard.Key.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        if (!SoftKeyboard.this.isAvailable()) {
                            return false;
                        }
                        SoftKeyboard.this.clearInput();
                        return true;
                    }
                });
                // areaHeight starts from the view's keyboard height and is replaced by the active
                // keyboard's height on each real switch.
                this.areaHeight = hexinKeyboardView.getKeyboardHeight();
            }
        } catch (Exception e) {
            // A failure is reported only through isKeyboardReady; the method still returns
            // whatever keyboardView holds, which may be null.
            this.keyboardReady = false;
        }
        return this.keyboardView;
    }

    /**
     * Switches to the keyboard for an integer type. The before-change listener runs first, then
     * the inherited view building and type recording. Only a new type reaches the per-type cases,
     * and each case builds its LatinKeyboard once, attaches it to the view if there is one, makes
     * it current and refreshes the side areas and the action button. Example: from type 1,
     * switchKeyboard(0) creates numberToAbcKeyboard if it is null, sets type 0 and calls
     * keyboardChangeListener with (1, 0, editView).
     */
    public void switchKeyboard(int keyboardType) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(keyboardType)}, this, changeQuickRedirect, false, 58387, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            OnBeforeKeyboardChangeListener onBeforeKeyboardChangeListener = this.beforeChangeListener;
            if (onBeforeKeyboardChangeListener != null) {
                onBeforeKeyboardChangeListener.onBeforeKeyboardChange(this.currentKeyboardType, keyboardType, this.editView);
            }
            buildKeyboardViews(keyboardType);
            setKeyboardTypeValue(keyboardType);
            // Re-selecting the current type is a no-op. The before-change listener,
            // buildKeyboardViews and setKeyboardTypeValue have still run by then, and
            // keyboardChangeListener is only notified on a real change.
            if (this.currentKeyboardType != keyboardType) {
                // Edit view redirection is re-checked only on a real change, before the new
                // keyboard is picked.
                updateTargetView();
                this.typedFlag = false;
                // Captured before the cases overwrite currentKeyboardType, for the after-change
                // listener.
                int previousType = this.currentKeyboardType;
                if (keyboardType != 30) {
                    if (keyboardType != 31) {
                        switch (keyboardType) {
                            case 0:
                                if (this.numberToAbcKeyboard == null) {
                                    this.numberToAbcKeyboard = new LatinKeyboard(this.context, R.xml.numbertoabckeyboard);
                                }
                                this.currentKeyboardType = 0;
                                if (this.keyboardView != null) {
                                    this.keyboardView.setKeyboard(this.numberToAbcKeyboard);
                                }
                                this.currentKeyboard = this.numberToAbcKeyboard;
                                // Types 0 to 6, 9, 14 and 15 hide both side areas. The right area
                                // is shown for 7, 8, 10 to 13 and 17 to 22, and the left area only
                                // for 10, 12 and 19 to 22.
                                updateRightArea(false);
                                updateLeftArea(false);
                                updateImeActionButton();
                                break;
                            case 1:
                                if (this.abcToNumberKeyboard == null) {
                                    this.abcToNumberKeyboard = new LatinKeyboard(this.context, R.xml.abctonumberkeyboard);
                                }
                                this.currentKeyboardType = 1;
                                if (this.keyboardView != null) {
                                    this.keyboardView.setKeyboard(this.abcToNumberKeyboard);
                                }
                                this.currentKeyboard = this.abcToNumberKeyboard;
                                updateRightArea(false);
                                updateLeftArea(false);
                                updateImeActionButton();
                                break;
                            default:
                                switch (keyboardType) {
                                    case 2:
                                        if (this.priceKeyboard == null) {
                                            this.priceKeyboard = new LatinKeyboard(getContext(), R.xml.hexin_transaction_price);
                                        }
                                        this.currentKeyboardType = 2;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.priceKeyboard);
                                        }
                                        this.currentKeyboard = this.priceKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 3:
                                        if (this.volumeKeyboard == null) {
                                            this.volumeKeyboard = new LatinKeyboard(getContext(), R.xml.hexin_transaction_volume);
                                        }
                                        this.currentKeyboardType = 3;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.volumeKeyboard);
                                        }
                                        this.currentKeyboard = this.volumeKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 4:
                                        if (this.buyOrSaleKeyboard == null) {
                                            this.buyOrSaleKeyboard = new LatinKeyboard(getContext(), R.xml.buy_or_sale_keyboard);
                                        }
                                        this.currentKeyboardType = 4;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.buyOrSaleKeyboard);
                                        }
                                        this.currentKeyboard = this.buyOrSaleKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 5:
                                        if (this.charKeyboard == null) {
                                            this.charKeyboard = new LatinKeyboard(this.context, R.xml.weituologin_charactor_keyboard);
                                        }
                                        this.currentKeyboardType = 5;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.charKeyboard);
                                        }
                                        this.currentKeyboard = this.charKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 6:
                                        if (this.abcKeyboard == null) {
                                            this.abcKeyboard = new LatinKeyboard(this.context, R.xml.weituologin_abc_keyboard);
                                        }
                                        this.currentKeyboardType = 6;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.abcKeyboard);
                                        }
                                        this.currentKeyboard = this.abcKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 7:
                                        if (this.numberKeyboard == null) {
                                            this.numberKeyboard = new LatinKeyboard(this.context, R.xml.weituologin_number_keyboard);
                                        }
                                        this.currentKeyboardType = 7;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.numberKeyboard);
                                        }
                                        this.currentKeyboard = this.numberKeyboard;
                                        updateRightArea(true);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 8:
                                        if (this.hkTradeKeyboard == null) {
                                            this.hkTradeKeyboard = new LatinKeyboard(getContext(), R.xml.hkustrade_transaction_keyboard);
                                        }
                                        this.currentKeyboardType = 8;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.hkTradeKeyboard);
                                        }
                                        this.currentKeyboard = this.hkTradeKeyboard;
                                        updateRightArea(true);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 9:
                                        if (this.passwordKeyboard == null) {
                                            this.passwordKeyboard = new LatinKeyboard(this.context, R.xml.hexin_transaction_password);
                                        }
                                        this.currentKeyboardType = 9;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.passwordKeyboard);
                                        }
                                        this.currentKeyboard = this.passwordKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    // Types 10 and 12 share flashOrderKeyboard: its layout is
                                    // chosen by whichever of the two first builds it, and the
                                    // other type then reuses that instance.
                                    case 10:
                                    case 12:
                                        if (this.flashOrderKeyboard == null) {
                                            if (keyboardType == 10) {
                                                this.flashOrderKeyboard = new LatinKeyboard(this.context, R.xml.hexin_flash_order_keyboard);
                                            } else if (keyboardType == 12) {
                                                this.flashOrderKeyboard = new LatinKeyboard(this.context, R.xml.hexin_weituo_transaction_keyboard);
                                            }
                                        }
                                        this.currentKeyboardType = keyboardType;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.flashOrderKeyboard);
                                        }
                                        this.currentKeyboard = this.flashOrderKeyboard;
                                        updateRightArea(true);
                                        updateLeftArea(true);
                                        updateImeActionButton();
                                        break;
                                    // Types 11 and 13 share flashOrderPriceKeyboard in the same
                                    // way as 10 and 12 share theirs.
                                    case 11:
                                    case 13:
                                        if (this.flashOrderPriceKeyboard == null) {
                                            if (keyboardType == 11) {
                                                this.flashOrderPriceKeyboard = new LatinKeyboard(this.context, R.xml.hexin_flash_order_price_keyboard);
                                            } else if (keyboardType == 13) {
                                                this.flashOrderPriceKeyboard = new LatinKeyboard(this.context, R.xml.hexin_weituo_transaction_price_keyboard);
                                            }
                                        }
                                        this.currentKeyboardType = keyboardType;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.flashOrderPriceKeyboard);
                                        }
                                        this.currentKeyboard = this.flashOrderPriceKeyboard;
                                        updateRightArea(true);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    // The numeric pad and alphabet types pass their type to
                                    // LatinKeyboard and get their layout from
                                    // getKeyboardLayoutRes, so the theme in effect when they are
                                    // first built decides their layout.
                                    case 14:
                                        if (this.numPadKeyboard == null) {
                                            this.numPadKeyboard = new LatinKeyboard(this.context, getKeyboardLayoutRes(14), 14);
                                        }
                                        this.currentKeyboardType = 14;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.numPadKeyboard);
                                        }
                                        this.currentKeyboard = this.numPadKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    case 15:
                                        if (this.alphabetKeyboard == null) {
                                            this.alphabetKeyboard = new LatinKeyboard(this.context, getKeyboardLayoutRes(15), 15);
                                        }
                                        this.currentKeyboardType = 15;
                                        if (this.keyboardView != null) {
                                            this.keyboardView.setKeyboard(this.alphabetKeyboard);
                                        }
                                        this.currentKeyboard = this.alphabetKeyboard;
                                        updateRightArea(false);
                                        updateLeftArea(false);
                                        updateImeActionButton();
                                        break;
                                    default:
                                        switch (keyboardType) {
                                            case 17:
                                                if (this.conditionSettingKeyboard == null) {
                                                    this.conditionSettingKeyboard = new LatinKeyboard(this.context, R.xml.hexin_condition_order_setting_keyboard);
                                                }
                                                this.currentKeyboardType = 17;
                                                if (this.keyboardView != null) {
                                                    this.keyboardView.setKeyboard(this.conditionSettingKeyboard);
                                                }
                                                this.currentKeyboard = this.conditionSettingKeyboard;
                                                updateRightArea(true);
                                                updateLeftArea(false);
                                                updateImeActionButton();
                                                break;
                                            case 18:
                                                if (this.conditionPlaceKeyboard == null) {
                                                    this.conditionPlaceKeyboard = new LatinKeyboard(this.context, R.xml.hexin_condition_order_place_keyboard);
                                                }
                                                this.currentKeyboardType = 18;
                                                if (this.keyboardView != null) {
                                                    this.keyboardView.setKeyboard(this.conditionPlaceKeyboard);
                                                }
                                                this.currentKeyboard = this.conditionPlaceKeyboard;
                                                updateRightArea(true);
                                                updateLeftArea(false);
                                                break;
                                            // Types 19 and 20 use the same layout but keep
                                            // separate instances, as do 21 and 22 below; onKey
                                            // tracks typedFlag only for 20 and 22.
                                            case 19:
                                                if (this.weituoKeyboard == null) {
                                                    this.weituoKeyboard = new LatinKeyboard(this.context, R.xml.hexin_weituo_transaction_keyboard);
                                                }
                                                this.currentKeyboardType = keyboardType;
                                                if (this.keyboardView != null) {
                                                    this.keyboardView.setKeyboard(this.weituoKeyboard);
                                                }
                                                this.currentKeyboard = this.weituoKeyboard;
                                                updateRightArea(true);
                                                updateLeftArea(true);
                                                updateImeActionButton();
                                                break;
                                            case 20:
                                                if (this.weituoKeyboardB == null) {
                                                    this.weituoKeyboardB = new LatinKeyboard(this.context, R.xml.hexin_weituo_transaction_keyboard);
                                                }
                                                this.currentKeyboardType = keyboardType;
                                                if (this.keyboardView != null) {
                                                    this.keyboardView.setKeyboard(this.weituoKeyboardB);
                                                }
                                                this.currentKeyboard = this.weituoKeyboardB;
                                                updateRightArea(true);
                                                updateLeftArea(true);
                                                updateImeActionButton();
                                                break;
                                            case 21:
                                                if (this.flashKeyboardAlt == null) {
                                                    this.flashKeyboardAlt = new LatinKeyboard(this.context, R.xml.hexin_flash_order_keyboard);
                                                }
                                                this.currentKeyboardType = keyboardType;
                                                if (this.keyboardView != null) {
                                                    this.keyboardView.setKeyboard(this.flashKeyboardAlt);
                                                }
                                                this.currentKeyboard = this.flashKeyboardAlt;
                                                updateRightArea(true);
                                                updateLeftArea(true);
                                                updateImeActionButton();
                                                break;
                                            case 22:
                                                if (this.flashKeyboardB == null) {
                                                    this.flashKeyboardB = new LatinKeyboard(this.context, R.xml.hexin_flash_order_keyboard);
                                                }
                                                this.currentKeyboardType = keyboardType;
                                                if (this.keyboardView != null) {
                                                    this.keyboardView.setKeyboard(this.flashKeyboardB);
                                                }
                                                this.currentKeyboard = this.flashKeyboardB;
                                                updateRightArea(true);
                                                updateLeftArea(true);
                                                updateImeActionButton();
                                                break;
                                        }
                                }
                        }
                    } else {
                        // Type 31 uses the no-hide layout and, like 30, makes no updateLeftArea
                        // call.
                        if (this.abcToNumberKeyboard == null) {
                            this.abcToNumberKeyboard = new LatinKeyboard(this.context, R.xml.no_hide_abctonumberkeyboard);
                        }
                        this.currentKeyboardType = 31;
                        if (this.keyboardView != null) {
                            this.keyboardView.setKeyboard(this.abcToNumberKeyboard);
                        }
                        this.currentKeyboard = this.abcToNumberKeyboard;
                        updateRightArea(false);
                        updateImeActionButton();
                    }
                } else {
                    if (this.numberToAbcKeyboard == null) {
                        this.numberToAbcKeyboard = new LatinKeyboard(this.context, R.xml.no_hide_numbertoabckeyboard_new);
                    }
                    this.currentKeyboardType = 30;
                    if (this.keyboardView != null) {
                        this.keyboardView.setKeyboard(this.numberToAbcKeyboard);
                    }
                    this.currentKeyboard = this.numberToAbcKeyboard;
                    updateRightArea(false);
                    updateImeActionButton();
                }
                // The reported height follows the newly active keyboard and replaces any value set
                // in onCreateInputView.
                this.areaHeight = this.currentKeyboard.getHeight();
                // Reached only on a real change, with the type before the switch and the requested
                // type.
                OnHexinKeyboardChangeListener onHexinKeyboardChangeListener = this.keyboardChangeListener;
                if (onHexinKeyboardChangeListener != null) {
                    onHexinKeyboardChangeListener.onKeyboardChanged(previousType, keyboardType, this.editView);
                }
            }
        }
    }

    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinInputMethod
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58357, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }
    }

    /**
     * Ignored unless completion mode is on. The array is kept as given for pickCompletion; null
     * entries are skipped only in the list of displayed strings.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        if (!PatchProxy.proxy(new Object[]{completions}, this, changeQuickRedirect, false, 58375, new Class[]{CompletionInfo[].class}, Void.TYPE).isSupported && this.completionMode) {
            this.completionInfos = completions;
            // A null array clears the shown suggestions.
            if (completions == null) {
                showSuggestions(null, false, false);
                return;
            }
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < completions.length; i++) {
                CompletionInfo ci = completions[i];
                if (ci != null) {
                    stringList.add(ci.getText().toString());
                }
            }
            showSuggestions(stringList, true, true);
        }
    }

    /**
     * Drops any composing text without committing it, clears and hides the candidates, and closes
     * key popups.
     */
    @Override
    public void finishInput() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58370, new Class[0], Void.TYPE).isSupported) {
            super.finishInput();
            this.composingBuffer.setLength(0);
            updateCandidates();
            updateCandidatesVisibility(false);
            KeyboardView keyboardView2 = this.keyboardView;
            if (keyboardView2 != null) {
                keyboardView2.closing();
            }
        }
    }

    /**
     * With no keyboard yet, this goes straight to selectKeyboardByMode; after that it rebuilds
     * only when the screen width differs from the last one recorded. Example: with lastFlag at
     * 1080 and a width of 2340 after rotation, it stores 2340 and rebuilds; a second call at 2340
     * returns early.
     */
    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinInputMethod
    public void onInitializeInterface() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58359, new Class[0], Void.TYPE).isSupported) {
            if (this.currentKeyboard != null) {
                int flag = getScreenWidth();
                if (flag == this.lastFlag) {
                    return;
                }
                this.lastFlag = flag;
            }
            selectKeyboardByMode();
        }
    }

    /**
     * Intercepts hardware keys before the inherited handling. Back is consumed when the view
     * handles it, enter is reported unhandled, delete edits composing text, and while composing is
     * enabled other keys become characters.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        Object[] objArr = {Integer.valueOf(keyCode), event};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58377, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Enter returns false at once, without reaching the inherited handler.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            if (keyCode != KeyEvent.KEYCODE_DEL) {
                // Alt+space clears the Alt meta state and then types a fixed run of seven key
                // codes, each sent as a down and up pair. With no input connection it falls
                // through to the normal handling.
                if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyEventPair(29);
                        sendKeyEventPair(42);
                        sendKeyEventPair(32);
                        sendKeyEventPair(46);
                        sendKeyEventPair(43);
                        sendKeyEventPair(37);
                        sendKeyEventPair(32);
                        return true;
                    }
                }
                // Hardware keys become characters here only while composing is enabled; otherwise
                // they go to the inherited handler.
                if (this.composingEnabled && handleUnicodeKey(keyCode, event)) {
                    return true;
                }
            } else if (this.composingBuffer.length() > 0) {
                onKey(-5, null);
                return true;
            }
        } else if (event.getRepeatCount() == 0 && this.keyboardView != null && this.keyboardView.handleBack()) {
            return true;
        }
        return super.handleKeyDown(keyCode, event);
    }

    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        Object[] objArr = {Integer.valueOf(keyCode), event};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58378, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        // Meta state is tracked only while composing is enabled, matching handleUnicodeKey, which
        // reads it on key down.
        if (this.composingEnabled) {
            this.metaState = MetaKeyKeyListener.handleKeyUp(this.metaState, keyCode, event);
        }
        return super.handleKeyUp(keyCode, event);
    }

    /**
     * Empties the EditText directly and then commits empty text through the input connection. An
     * edit view that is not an EditText is left as it is.
     */
    public void clearInput() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58386, new Class[0], Void.TYPE).isSupported) {
            View view = this.editView;
            if (view instanceof EditText) {
                ((EditText) view).setText("");
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.commitText("", 1);
                }
            }
        }
    }

    /**
     * Measured height of the key view, or 0 before onCreateInputView has run; unlike
     * getKeyboardHeight, it does not read areaHeight.
     */
    public int getKeyboardViewHeight() {
        Object[] objArr = new Object[0];
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58404, new Class[0], Integer.TYPE);
        if (dispatch.isSupported) {
            return ((Integer) dispatch.result).intValue();
        }
        KeyboardView keyboardView2 = this.keyboardView;
        return keyboardView2 != null ? keyboardView2.getHeight() : 0;
    }

    /**
     * Resets composing, meta and completion state for a new field and chooses composing and
     * completion behaviour from the field's input type. For the text class and the other classes,
     * currentKeyboard must already be set, because the last line uses it for every class.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        Object[] objArr = {attribute, new Byte(restarting ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58369, new Class[]{EditorInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onStartInput(attribute, restarting);
            this.composingBuffer.setLength(0);
            updateCandidates();
            // A restart keeps metaState; only a fresh start clears it.
            if (!restarting) {
                this.metaState = 0;
            }
            this.composingEnabled = false;
            this.completionMode = false;
            this.completionInfos = null;
            // inputType & 15 is the input class (EditorInfo.TYPE_MASK_CLASS): 1 is text, 2 number,
            // 3 phone and 4 datetime.
            switch (attribute.inputType & 15) {
                case 1:
                    this.composingEnabled = true;
                    // The 4080 mask is TYPE_MASK_VARIATION; 128 and 144 are the password and
                    // visible-password variations, and composing is turned off for both.
                    int variation = attribute.inputType & 4080;
                    if (variation == 128 || variation == 144) {
                        this.composingEnabled = false;
                    }
                    // 32, 16 and 176 are the email address, URI and filter variations, which also
                    // commit letters directly.
                    if (variation == 32 || variation == 16 || variation == 176) {
                        this.composingEnabled = false;
                    }
                    // With TYPE_TEXT_FLAG_AUTO_COMPLETE, the editor supplies completions and
                    // completion mode is turned on as isFullscreen reports.
                    if ((attribute.inputType & 65536) != 0) {
                        this.composingEnabled = false;
                        this.completionMode = isFullscreen();
                    }
                    updateShiftState(attribute);
                    break;
                // Number, phone and datetime fields all use the volume keyboard. It is built here
                // if needed, because the line after this switch dereferences currentKeyboard.
                case 2:
                case 3:
                case 4:
                    if (this.volumeKeyboard == null) {
                        this.volumeKeyboard = new LatinKeyboard(getContext(), R.xml.hexin_transaction_volume);
                    }
                    this.currentKeyboard = this.volumeKeyboard;
                    break;
                default:
                    updateShiftState(attribute);
                    break;
            }
            // Updates the action key on whichever keyboard is current for this field.
            this.currentKeyboard.updateActionKey(this.context.getResources(), attribute);
        }
    }

    public OnHexinSpecialKeyListener getSpecialKeyListener() {
        return this.specialKeyListener;
    }

    /**
     * Reattaches currentKeyboard to the view, which picks up a keyboard that onStartInput changed
     * without attaching, and closes open popups.
     */
    @Override
    public void onStartCandidatesView(EditorInfo attribute, boolean restarting) {
        Object[] objArr = {attribute, new Byte(restarting ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58373, new Class[]{EditorInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onStartCandidatesView(attribute, restarting);
            updateImeActionButton();
            KeyboardView keyboardView2 = this.keyboardView;
            if (keyboardView2 != null) {
                keyboardView2.setKeyboard(this.currentKeyboard);
                this.keyboardView.closing();
            }
        }
    }

    public OnImeActionListener getImeActionListener() {
        return this.imeActionListener;
    }

    /**
     * Returns areaHeight, set from the HexinKeyboardView in onCreateInputView and from the active
     * keyboard after each real switch.
     */
    public int getKeyboardHeight() {
        return this.areaHeight;
    }

    /**
     * If the cursor moves away from the end of the composing region, the composing text is dropped
     * and the editor is told to finish composing. Example: composing ends at 5 and the user taps
     * position 2, so newSelStart 2 differs from candidatesEnd 5 and the buffer is cleared; typing
     * more keeps both at 5 and nothing changes.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        Object[] objArr = {Integer.valueOf(oldSelStart), Integer.valueOf(oldSelEnd), Integer.valueOf(newSelStart), Integer.valueOf(newSelEnd), Integer.valueOf(candidatesStart), Integer.valueOf(candidatesEnd)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58374, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
            if (this.composingBuffer.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
                this.composingBuffer.setLength(0);
                updateCandidates();
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.finishComposingText();
                }
            }
        }
    }

    /**
     * Central key dispatch. A web listener receives every code unchanged. Otherwise, word
     * separator characters first commit any composing text and are then inserted, and all other
     * codes are matched against command values; a code that matches no command is inserted through
     * handleCharacter.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Object[] objArr = {Integer.valueOf(primaryCode), keyCodes};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58384, new Class[]{Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            WebKeyboardListener webKeyboardListener = this.webListener;
            if (webKeyboardListener != null) {
                webKeyboardListener.onKey(primaryCode);
            } else if (isKeyCharacter(primaryCode)) {
                if (this.composingBuffer.length() > 0) {
                    commitComposing(getCurrentInputConnection());
                }
                handleCharacter(primaryCode, keyCodes);
                updateShiftState(getCurrentEditorInfo());
            } else {
                if (primaryCode != -30000) {
                    if (primaryCode != -10000) {
                        if (primaryCode != -6666) {
                            if (primaryCode != -5) {
                                if (primaryCode != -3) {
                                    if (primaryCode != -2) {
                                        if (primaryCode != -1) {
                                            switch (primaryCode) {
                                                // -60005 and -60006 call
                                                // WeituoTransactionKeyboardFrame.reduceShowGuideTimes
                                                // even when no special key listener is set.
                                                case -60006:
                                                case -60005:
                                                    WeituoTransactionKeyboardFrame.reduceShowGuideTimes();
                                                    if (this.specialKeyListener != null) {
                                                        this.specialKeyListener.onSpecialKey(primaryCode, getEditView(), keyCodes);
                                                        break;
                                                    }
                                                    break;
                                                // -60000 to -60004 go to the special key listener
                                                // and then move the caret to the end of an EditText;
                                                // with no listener, nothing happens. Example: after
                                                // the listener runs on a field holding "12.5", the
                                                // selection is set to 4.
                                                case -60004:
                                                case -60003:
                                                case -60002:
                                                case -60001:
                                                case -60000:
                                                    if (this.specialKeyListener != null) {
                                                        this.specialKeyListener.onSpecialKey(primaryCode, getEditView(), keyCodes);
                                                        View view = this.editView;
                                                        if (view instanceof EditText) {
                                                            EditText editText = (EditText) view;
                                                            String text = editText.getText().toString();
                                                            editText.setSelection(text != null ? text.length() : 0);
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    switch (primaryCode) {
                                                        case -50004:
                                                            commitKeyValue(primaryCode, "002", keyCodes);
                                                            break;
                                                        case -50003:
                                                            clearInput();
                                                            break;
                                                        case -50002:
                                                            handleClose();
                                                            break;
                                                        case -50001:
                                                            commitKeyValue(primaryCode, "000", keyCodes);
                                                            break;
                                                        case -50000:
                                                            commitKeyValue(primaryCode, "00", keyCodes);
                                                            break;
                                                        default:
                                                            switch (primaryCode) {
                                                                // -105 is accepted and ignored; -104, -103 and -102
                                                                // switch to types 7, 5 and 6.
                                                                case -105:
                                                                    break;
                                                                case -104:
                                                                    switchKeyboard(7);
                                                                    break;
                                                                case -103:
                                                                    switchKeyboard(5);
                                                                    break;
                                                                case -102:
                                                                    switchKeyboard(6);
                                                                    break;
                                                                // As with the action button, -101 does nothing until
                                                                // some keyboard has been chosen.
                                                                case -101:
                                                                    if (this.currentKeyboard != null) {
                                                                        performImeAction(-101, this.editView);
                                                                        break;
                                                                    }
                                                                    break;
                                                                case -100:
                                                                    showSystemKeyboard();
                                                                    break;
                                                                default:
                                                                    // A negative code that matches no command is still
                                                                    // passed to handleCharacter.
                                                                    handleCharacter(primaryCode, keyCodes);
                                                                    break;
                                                            }
                                                    }
                                            }
                                        } else {
                                            toggleShift();
                                        }
                                    } else if (this.currentKeyboardType == 1) {
                                        switchKeyboard(0);
                                    } else if (this.currentKeyboardType == 0) {
                                        switchKeyboard(1);
                                    } else if (this.currentKeyboardType == 14) {
                                        setHolderKeyboardType(15);
                                        switchKeyboard(15);
                                    } else if (this.currentKeyboardType == 15) {
                                        setHolderKeyboardType(14);
                                        switchKeyboard(14);
                                    } else if (this.currentKeyboardType == 31) {
                                        setHolderKeyboardType(30);
                                        switchKeyboard(30);
                                    } else if (this.currentKeyboardType == 30) {
                                        setHolderKeyboardType(31);
                                        switchKeyboard(31);
                                    }
                                } else {
                                    handleClose();
                                }
                            } else {
                                handleDelete();
                            }
                        } else {
                            commitKeyValue(primaryCode, ".", keyCodes);
                        }
                    } else {
                        commitKeyValue(primaryCode, "600", keyCodes);
                    }
                } else {
                    commitKeyValue(primaryCode, "300", keyCodes);
                }
                // After any key on the command path, a digit typed on type 20 or 22 sets
                // typedFlag, which stays set until the next real type change.
                if (this.currentKeyboardType == 22) {
                    if (isDigitCode(primaryCode) && !this.typedFlag) {
                        this.typedFlag = true;
                    }
                } else if (this.currentKeyboardType == 20 && isDigitCode(primaryCode) && !this.typedFlag) {
                    this.typedFlag = true;
                }
            }
        }
    }

    /**
     * Key preview popups are turned off on every press.
     */
    @Override
    public void onPress(int primaryCode) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(primaryCode)}, this, changeQuickRedirect, false, 58407, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.keyboardView.setPreviewEnabled(false);
        }
    }

    /**
     * Multi-character key text is committed in one batch edit together with any pending composing
     * text, so the editor sees a single change.
     */
    @Override
    public void onText(CharSequence text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 58390, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.beginBatchEdit();
                if (this.composingBuffer.length() > 0) {
                    commitComposing(ic);
                }
                ic.commitText(text, 0);
                ic.endBatchEdit();
                updateShiftState(getCurrentEditorInfo());
            }
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    public boolean isKeyboardReady() {
        return this.keyboardReady;
    }

    public boolean isAvailable() {
        return this.available;
    }

    /**
     * A code counts as a character key when its char value appears in the separator string from
     * initWordSeparators. A negative code becomes a char from the top of the range; for example,
     * -5 becomes U+FFFB.
     */
    public boolean isKeyCharacter(int primaryCode) {
        Object[] objArr = {Integer.valueOf(primaryCode)};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58401, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return dispatch.isSupported ? ((Boolean) dispatch.result).booleanValue() : getWordSeparators().contains(String.valueOf((char) primaryCode));
    }

    @Override
    public void swipeLeft() {
    }

    /**
     * A right swipe picks the first completion, and only in completion mode.
     */
    @Override
    public void swipeRight() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58405, new Class[0], Void.TYPE).isSupported && this.completionMode) {
            swipeRightCompletion();
        }
    }

    /**
     * A downward swipe closes the keyboard, as the close keys do.
     */
    @Override
    public void swipeDown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58406, new Class[0], Void.TYPE).isSupported) {
            handleClose();
        }
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Receives -101 and the edit view from the action button and from the action key.
     */
    public interface OnImeActionListener {
        void onImeAction(int i, View view);
    }

    public interface OnKeyboardListener {
        void onKeyBoardDismiss(int i, View view);

        void onKeyBoardShow(int i, View view);
    }

    /**
     * Called with the current type (-1 before the first switch), the requested type and the edit
     * view at the start of switchKeyboard, even when the type is unchanged.
     */
    public interface OnBeforeKeyboardChangeListener {
        void onBeforeKeyboardChange(int i, int i2, View view);
    }

    /**
     * Called after a real switch with the previous type, the new type and the edit view.
     */
    public interface OnHexinKeyboardChangeListener {
        void onKeyboardChanged(int i, int i2, View view);
    }

    /**
     * Called after each local delete with -5, the edit view and the current keyboard type.
     */
    public interface OnHexinDelKeyListener {
        void onDelKey(int i, View view, int i2);
    }

    public interface OnHexinKeyListener {
        boolean onHexinKey(int i, String str, String str2);
    }

    /**
     * Receives the special code, the edit view and the key's code array from onKey.
     */
    public interface OnHexinSpecialKeyListener {
        void onSpecialKey(int i, View view, int[] iArr);
    }

    /**
     * Sets the theme on the passed Context itself, so other users of that context see it too: the
     * device default theme from API level 14 on, the library's own theme below that.
     */
    public SoftKeyboard(Context context, int skinType) {
        super(context, skinType);
        if (Build.VERSION.SDK_INT >= 14) {
            context.setTheme(android.R.style.Theme_DeviceDefault);
        } else {
            context.setTheme(R.style.hexinTheme);
        }
    }

    /**
     * Toggles only while the view shows currentKeyboard. The flag flips, and the view is shifted
     * unless the flag is now off while the view was shifted. Example: with the flag false and the
     * view unshifted, a press sets the flag true and shifts the view; pressing again sets the flag
     * false and, because the view was shifted, unshifts it.
     */
    private void toggleShift() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58394, new Class[0], Void.TYPE).isSupported && this.keyboardView != null) {
            Keyboard currentKeyboard2 = this.keyboardView.getKeyboard();
            boolean z = false;
            if (this.currentKeyboard == currentKeyboard2) {
                toggleShiftFlag();
                KeyboardView keyboardView2 = this.keyboardView;
                if (this.shifted || !keyboardView2.isShifted()) {
                    z = true;
                }
                keyboardView2.setShifted(z);
                updateKeyLabels();
            }
        }
    }

    /**
     * Matches key labels to the view's shift state. The shift key's on flag mirrors it, and each
     * letter key's label becomes the upper or lower case of its first code. Example: a key with
     * code 'a' shows "A" while the view is shifted.
     */
    private void updateKeyLabels() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58396, new Class[0], Void.TYPE).isSupported) {
            if (this.keyboardView == null) {
                Log.i(TAG, "currentKeyboard is null when handleKeyLabel");
                return;
            }
            Keyboard keyboard = this.keyboardView.getKeyboard();
            if (keyboard == null) {
                Log.i(TAG, "currentKeyboard is null when handleKeyLabel");
                return;
            }
            for (Keyboard.Key key : keyboard.getKeys()) {
                int code = key.codes[0];
                if (code == -1) {
                    key.on = this.keyboardView.isShifted();
                }
                if (isLetterCode(code)) {
                    key.label = String.valueOf((char) (this.keyboardView.isShifted() ? Character.toUpperCase(code) : Character.toLowerCase(code)));
                }
            }
        }
    }

    /**
     * Turns a hardware key into a character using the tracked meta state and merges it with the
     * last composing character when the two form a dead-key combination. The result goes to onKey
     * as if it had been tapped. Returns false when the key yields no character or there is no
     * input connection.
     */
    private boolean handleUnicodeKey(int keyCode, KeyEvent event) {
        Object[] objArr = {Integer.valueOf(keyCode), event};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58376, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        this.metaState = MetaKeyKeyListener.handleKeyDown(this.metaState, keyCode, event);
        int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(this.metaState));
        // Meta state is adjusted after each key press so that one-shot modifiers are released.
        this.metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(this.metaState);
        InputConnection ic = getCurrentInputConnection();
        if (c == 0 || ic == null) {
            return false;
        }
        // A set top bit is KeyCharacterMap.COMBINING_ACCENT; masking it off leaves the accent's
        // code point.
        if ((Integer.MIN_VALUE & c) != 0) {
            c &= Integer.MAX_VALUE;
        }
        // If the last composing character and this one combine, the last character is removed and
        // the combined character replaces this key; with no combination, the key goes through
        // unchanged.
        if (this.composingBuffer.length() > 0) {
            StringBuilder sb = this.composingBuffer;
            int accent = KeyEvent.getDeadChar(sb.charAt(sb.length() - 1), c);
            if (accent != 0) {
                StringBuilder sb2 = this.composingBuffer;
                sb2.setLength(sb2.length() - 1);
                c = accent;
            }
        }
        onKey(c, null);
        return true;
    }

    /**
     * Outside completion mode, the composing text becomes the only suggestion, or the suggestions
     * are cleared when it is empty. In completion mode, the editor's completions are left in
     * place.
     */
    private void updateCandidates() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58391, new Class[0], Void.TYPE).isSupported && !this.completionMode) {
            if (this.composingBuffer.length() > 0) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(this.composingBuffer.toString());
                showSuggestions(arrayList, true, true);
                return;
            }
            showSuggestions(null, false, false);
        }
    }

    /**
     * Sets the view's shift from the user flag or the cursor caps mode, and only while the view
     * shows currentKeyboard. Example: with the flag off and a caps mode of 0 at the cursor, the
     * view unshifts; a non-zero caps mode shifts it.
     */
    private void updateShiftState(EditorInfo currentEditorInfo) {
        if (!PatchProxy.proxy(new Object[]{currentEditorInfo}, this, changeQuickRedirect, false, 58380, new Class[]{EditorInfo.class}, Void.TYPE).isSupported && currentEditorInfo != null) {
            KeyboardView keyboardView2 = this.keyboardView;
            if (keyboardView2 != null && this.currentKeyboard == keyboardView2.getKeyboard()) {
                EditorInfo editorInfo = getCurrentEditorInfo();
                int shiftMode = 0;
                // Caps mode is requested only when the current editor info has a non-zero input
                // type and a connection exists; otherwise it counts as 0.
                if (!(editorInfo == null || editorInfo.inputType == 0 || getCurrentInputConnection() == null)) {
                    shiftMode = getCurrentInputConnection().getCursorCapsMode(currentEditorInfo.inputType);
                }
                this.keyboardView.setShifted(this.shifted || shiftMode != 0);
            }
        }
    }

    private void toggleShiftFlag() {
        this.shifted = !this.shifted;
    }

    /**
     * Commits the whole buffer, clears it and refreshes the suggestions; with an empty buffer or a
     * null connection it does nothing.
     */
    private void commitComposing(InputConnection ic) {
        if (!PatchProxy.proxy(new Object[]{ic}, this, changeQuickRedirect, false, 58379, new Class[]{InputConnection.class}, Void.TYPE).isSupported && ic != null) {
            if (this.composingBuffer.length() > 0) {
                ic.commitText(this.composingBuffer, this.composingBuffer.length());
                this.composingBuffer.setLength(0);
                updateCandidates();
            }
        }
    }

    /**
     * Builds a keyboard from a layout and also makes it current, so selectKeyboardByMode changes
     * currentKeyboard while rebuilding. It does not attach the keyboard to keyboardView.
     */
    private LatinKeyboard createLatinKeyboard(int layoutResId) {
        Object[] objArr = {Integer.valueOf(layoutResId)};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58361, new Class[]{Integer.TYPE}, LatinKeyboard.class);
        if (dispatch.isSupported) {
            return (LatinKeyboard) dispatch.result;
        }
        LatinKeyboard latinKeyboard = new LatinKeyboard(this.context, layoutResId);
        this.currentKeyboard = latinKeyboard;
        return latinKeyboard;
    }

    /**
     * Same as createLatinKeyboard, but also passes the type to LatinKeyboard.
     */
    private LatinKeyboard createTypedLatinKeyboard(int layoutResId, int type) {
        Object[] objArr = {Integer.valueOf(layoutResId), Integer.valueOf(type)};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58362, new Class[]{Integer.TYPE, Integer.TYPE}, LatinKeyboard.class);
        if (dispatch.isSupported) {
            return (LatinKeyboard) dispatch.result;
        }
        LatinKeyboard latinKeyboard = new LatinKeyboard(this.context, layoutResId, type);
        this.currentKeyboard = latinKeyboard;
        return latinKeyboard;
    }

    /**
     * If no type has been chosen yet (-1), or the type has no case, nothing is built. Unlike
     * switchKeyboard, this neither attaches the keyboard to the view nor updates the side areas.
     */
    private void selectKeyboardByMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58360, new Class[0], Void.TYPE).isSupported) {
            // This rebuilds only the keyboard for the current type and makes it current. Types 30
            // and 31 store it in numberKeyboard instead of their own field.
            int i = this.currentKeyboardType;
            if (i == 30) {
                this.numberKeyboard = createLatinKeyboard(R.xml.no_hide_numbertoabckeyboard_new);
            } else if (i != 31) {
                switch (i) {
                    case 0:
                        this.numberToAbcKeyboard = createLatinKeyboard(R.xml.numbertoabckeyboard);
                        return;
                    case 1:
                        this.abcToNumberKeyboard = createLatinKeyboard(R.xml.abctonumberkeyboard);
                        return;
                    case 2:
                        this.priceKeyboard = createLatinKeyboard(R.xml.hexin_transaction_price);
                        return;
                    case 3:
                        this.volumeKeyboard = createLatinKeyboard(R.xml.hexin_transaction_volume);
                        return;
                    case 4:
                        this.buyOrSaleKeyboard = createLatinKeyboard(R.xml.buy_or_sale_keyboard);
                        return;
                    case 5:
                        this.charKeyboard = createLatinKeyboard(R.xml.weituologin_charactor_keyboard);
                        return;
                    case 6:
                        this.abcKeyboard = createLatinKeyboard(R.xml.weituologin_abc_keyboard);
                        return;
                    case 7:
                        this.numberKeyboard = createLatinKeyboard(R.xml.weituologin_number_keyboard);
                        return;
                    case 8:
                        this.hkTradeKeyboard = createLatinKeyboard(R.xml.hkustrade_transaction_keyboard);
                        return;
                    case 9:
                        this.passwordKeyboard = createLatinKeyboard(R.xml.hexin_transaction_password);
                        return;
                    case 10:
                        this.flashOrderKeyboard = createLatinKeyboard(R.xml.hexin_flash_order_keyboard);
                        return;
                    case 11:
                        this.flashOrderPriceKeyboard = createLatinKeyboard(R.xml.hexin_flash_order_price_keyboard);
                        return;
                    case 12:
                        this.flashOrderKeyboard = createLatinKeyboard(R.xml.hexin_weituo_transaction_keyboard);
                        return;
                    case 13:
                        this.flashOrderPriceKeyboard = createLatinKeyboard(R.xml.hexin_weituo_transaction_price_keyboard);
                        return;
                    case 14:
                        this.numPadKeyboard = createTypedLatinKeyboard(getKeyboardLayoutRes(i), 14);
                        return;
                    case 15:
                        this.alphabetKeyboard = createTypedLatinKeyboard(getKeyboardLayoutRes(i), 15);
                        return;
                    default:
                        switch (i) {
                            case 17:
                                this.conditionSettingKeyboard = createLatinKeyboard(R.xml.hexin_condition_order_setting_keyboard);
                                return;
                            case 18:
                                this.conditionPlaceKeyboard = createLatinKeyboard(R.xml.hexin_condition_order_place_keyboard);
                                return;
                            case 19:
                                this.weituoKeyboard = createLatinKeyboard(R.xml.hexin_weituo_transaction_keyboard);
                                return;
                            case 20:
                                this.weituoKeyboardB = createLatinKeyboard(R.xml.hexin_weituo_transaction_keyboard);
                                return;
                            case 21:
                                this.flashKeyboardAlt = createLatinKeyboard(R.xml.hexin_flash_order_keyboard);
                                return;
                            case 22:
                                this.flashKeyboardB = createLatinKeyboard(R.xml.hexin_flash_order_keyboard);
                                return;
                            default:
                                return;
                        }
                }
            } else {
                this.numberKeyboard = createLatinKeyboard(R.xml.no_hide_abctonumberkeyboard);
            }
        }
    }

    /**
     * Theme 1 selects the _night layouts for types 14 and 15; any other theme gets the plain
     * layouts, and every type other than 14 and 15 gets -1.
     */
    private int getKeyboardLayoutRes(int keyboardType) {
        Object[] objArr = {Integer.valueOf(keyboardType)};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58389, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (dispatch.isSupported) {
            return ((Integer) dispatch.result).intValue();
        }
        if (HxThemeManager.getCurrentTheme() == 1) {
            if (keyboardType == 14) {
                return R.xml.input_num_keyboard_night;
            }
            if (keyboardType == 15) {
                return R.xml.input_alphabet_keyboard_night;
            }
        }
        if (keyboardType == 14) {
            return R.xml.input_num_keyboard;
        }
        if (keyboardType == 15) {
            return R.xml.input_alphabet_keyboard;
        }
        return -1;
    }

    private String getWordSeparators() {
        return this.wordSeparators;
    }

    /**
     * Deletes one character: from the composing buffer when it holds text, otherwise the character
     * before the cursor in the editor. Example: a buffer of "abc" becomes "ab" and is sent again
     * as composing text; a buffer of "a" is cleared and an empty string is committed. Without an
     * input connection nothing happens, and the listener is not called either.
     */
    private void handleDelete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58393, new Class[0], Void.TYPE).isSupported) {
            int length = this.composingBuffer.length();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                if (length > 1) {
                    this.composingBuffer.delete(length - 1, length);
                    ic.setComposingText(this.composingBuffer, 1);
                    updateCandidates();
                } else if (length > 0) {
                    this.composingBuffer.setLength(0);
                    ic.commitText("", 0);
                    updateCandidates();
                } else {
                    ic.deleteSurroundingText(1, 0);
                }
                updateShiftState(getCurrentEditorInfo());
                OnHexinDelKeyListener onHexinDelKeyListener = this.delKeyListener;
                if (onHexinDelKeyListener != null) {
                    onHexinDelKeyListener.onDelKey(-5, this.editView, this.currentKeyboardType);
                }
            }
        }
    }

    /**
     * Uppercases the code while the key view is shown and shifted. Letters go into the composing
     * buffer when composing is enabled; anything else, and letters while composing is off, is
     * committed at once. Example: 'b' with shift on and composing off commits "B".
     */
    private void handleCharacter(int primaryCode, int[] keyCodes) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(primaryCode), keyCodes}, this, changeQuickRedirect, false, 58397, new Class[]{Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            if (isInputViewVisible() && this.keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                if (!isLetterCode(primaryCode) || !this.composingEnabled) {
                    ic.commitText(String.valueOf((char) primaryCode), 1);
                    return;
                }
                this.composingBuffer.append((char) primaryCode);
                ic.setComposingText(this.composingBuffer, 1);
                updateShiftState(getCurrentEditorInfo());
                updateCandidates();
            }
        }
    }

    /**
     * Reached from the -3 and -50002 keys and from a downward swipe.
     */
    private void handleClose() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58399, new Class[0], Void.TYPE).isSupported) {
            commitComposing(getCurrentInputConnection());
            // The composing text is committed before hiding, so partially typed text is kept. A host
            // listener that hides the keyboard itself takes the place of the plain hide.
            if (hideSoftKeyboardListener == null || !hideSoftKeyboardListener.hideSoftKeyboard()) {
                requestHideSelf(2);
            }
            this.keyboardView.closing();
        }
    }

    /**
     * Commits the fixed string of a multi-character key, such as "00" for -50000, directly through
     * the input connection.
     */
    private void commitKeyValue(int primaryCode, String keyCode, int[] keyCodes) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(primaryCode), keyCode, keyCodes}, this, changeQuickRedirect, false, 58398, new Class[]{Integer.TYPE, String.class, int[].class}, Void.TYPE).isSupported) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.commitText(String.valueOf(keyCode), 1);
            }
        }
    }

    /**
     * Character.isLetter accepts letters from any script, not only a to z.
     */
    private boolean isLetterCode(int primaryCode) {
        Object[] objArr = {Integer.valueOf(primaryCode)};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58381, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return dispatch.isSupported ? ((Boolean) dispatch.result).booleanValue() : Character.isLetter(primaryCode);
    }

    /**
     * Character.isDigit also accepts non-ASCII digits; negative codes are never digits.
     */
    private boolean isDigitCode(int primaryCode) {
        Object[] objArr = {Integer.valueOf(primaryCode)};
        PatchProxyResult dispatch = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 58382, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return dispatch.isSupported ? ((Boolean) dispatch.result).booleanValue() : Character.isDigit(primaryCode);
    }

    /**
     * Sends a down event (action 0) and then an up event (action 1) for one key code.
     */
    private void sendKeyEventPair(int code) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 58383, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.sendKeyEvent(new KeyEvent(0, code));
                ic.sendKeyEvent(new KeyEvent(1, code));
            }
        }
    }

    /**
     * Only forwards to the listener; nothing is sent to the editor.
     */
    private void performImeAction(int keyCode, View targetView2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), targetView2}, this, changeQuickRedirect, false, 58400, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            OnImeActionListener onImeActionListener = this.imeActionListener;
            if (onImeActionListener != null) {
                onImeActionListener.onImeAction(keyCode, targetView2);
            }
        }
    }

    /**
     * When focus is on an input connection interceptor, the current edit view is saved and input
     * is redirected to the interceptor's target. When focus has moved elsewhere and editView is
     * still that redirected target, the saved view is restored. Example: focusing an interceptor
     * makes editView its target; focusing a plain view later, while editView is still that target,
     * puts the saved view back.
     */
    private void updateTargetView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58388, new Class[0], Void.TYPE).isSupported) {
            View view = this.focusedView;
            View view2 = this.lastView;
            if (view instanceof HexinInputConnectionInterceptor) {
                this.savedView = this.editView;
                View target = ((HexinInputConnectionInterceptor) view).getInputConnectionTargetView();
                setEditView(target);
                this.lastView = target;
            } else if (this.savedView != null && view2 == this.editView) {
                setEditView(this.savedView);
                this.savedView = null;
            }
        }
    }

    /**
     * Labels the right-column action button when the button exists, the field has editor info and
     * the right area is visible (0 is View.VISIBLE); otherwise the keyboard's own action key is
     * updated instead. Later steps override earlier ones: the web listener's text replaces the
     * label taken from the editor, and the imei callback's string overrides both.
     */
    private void updateImeActionButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58371, new Class[0], Void.TYPE).isSupported) {
            if (getCurrentEditorInfo() == null || this.imeActionButton == null || this.inputAreaRight.getVisibility() != 0) {
                LatinKeyboard latinKeyboard = this.currentKeyboard;
                if (latinKeyboard != null) {
                    latinKeyboard.updateActionKey(this.context.getResources(), getCurrentEditorInfo());
                }
            } else if (getCurrentEditorInfo().actionId == 6) {
                CharSequence actionLabel = getCurrentEditorInfo().actionLabel;
                if (actionLabel == null || "".equals(actionLabel)) {
                    actionLabel = this.context.getResources().getString(R.string.label_ok_key);
                }
                this.imeActionButton.setText(actionLabel);
            } else {
                this.imeActionButton.setText(this.context.getResources().getString(R.string.keyboard_key_next));
            }
            LatinKeyboard latinKeyboard2 = this.currentKeyboard;
            if (latinKeyboard2 != null) {
                // The hide key icon is refreshed whichever branch above ran.
                latinKeyboard2.setHideKeyIcon(getContext());
            }
            if (this.webListener != null && this.imeActionText != null && this.imeActionButton != null) {
                this.imeActionButton.setText(this.imeActionText);
            }
            HexinCommonSoftKeyboard.HexinSoftKeyboardImeiCallback hexinSoftKeyboardImeiCallback = this.imeiCallback;
            if (hexinSoftKeyboardImeiCallback != null && this.imeActionButton != null) {
                this.imeActionButton.setText(hexinSoftKeyboardImeiCallback.getImeiStringRes());
            }
        }
    }

    /**
     * Records the type on the common keyboard's current holder; skipped when there is no common
     * keyboard or no holder.
     */
    private void setHolderKeyboardType(int type) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 58385, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.commonKeyboard;
            if (hexinCommonSoftKeyboard != null) {
                HexinCommonSoftKeyboard.HexinEditTextHolder currentHolder = hexinCommonSoftKeyboard.getCurrentHolder();
                if (currentHolder != null) {
                    currentHolder.setKeyboardType(type);
                }
            }
        }
    }

    /**
     * Restyles a right-column group with the current skin, skipping any button that is missing.
     * With a theme callback, the action button's pressed background (unless it is -1) and text
     * colour for key id 100001 replace the defaults.
     */
    @Override // com.evtanix.hexinuilib.widget.keyboard.HexinInputMethod
    public void applyKeyStyle(ViewGroup viewGroup) {
        if (!PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 58367, new Class[]{ViewGroup.class}, Void.TYPE).isSupported && viewGroup != null) {
            viewGroup.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_bg_color));
            ImageButton delButton = (ImageButton) viewGroup.findViewById(R.id.keyboard_key_del);
            Button end = (Button) viewGroup.findViewById(R.id.keyboard_key_imeaction);
            int textColor = HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color);
            int bgId = HxThemeManager.resolveDayKey(getContext(), R.drawable.input_key_image_bg);
            if (delButton != null) {
                SkinManager.getInstance().setSkinBackground(delButton, bgId);
                SkinManager.getInstance().setSkinImage(delButton, R.drawable.input_new_delate);
            }
            if (end != null) {
                end.setTextColor(textColor);
                SkinManager.getInstance().setSkinBackground(end, bgId);
                HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack hexinSoftKeyboardThemeCallBack = this.themeCallback;
                if (hexinSoftKeyboardThemeCallBack != null) {
                    int pressBgId = hexinSoftKeyboardThemeCallBack.getKeyPressedColor(100001);
                    if (pressBgId != -1) {
                        SkinManager.getInstance().setSkinBackground(end, pressBgId);
                    }
                    end.setTextColor(this.themeCallback.getKeyTextColor(100001));
                }
            }
        }
    }

    public void setCommonKeyboard(HexinCommonSoftKeyboard mHexinCommonSoftKeyboard) {
        this.commonKeyboard = mHexinCommonSoftKeyboard;
    }

    /**
     * Handles only event type 800: it builds the right area on first use, restyles it, installs it
     * and refreshes the action label. Any other type is ignored.
     */
    public void handleKeyEventType(int keyEventType) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(keyEventType)}, this, changeQuickRedirect, false, 58372, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && keyEventType == 800) {
            if (this.rightAreaView == null) {
                this.rightAreaView = onCreateRightAreaView();
            }
            if (this.rightAreaView != null) {
                applyKeyStyle((ViewGroup) this.rightAreaView);
                setRightAreaView(this.rightAreaView);
                updateImeActionButton();
            }
        }
    }

    public void swipeRightCompletion() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58402, new Class[0], Void.TYPE).isSupported) {
            pickCompletion(0);
        }
    }

    /**
     * Commits the completion at index when completion mode is on and the index is in range, then
     * clears the candidate strip and updates shift. Otherwise it commits the composing text, so an
     * index of -1 or one past the end accepts what was typed.
     */
    public void pickCompletion(int index) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 58403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.completionMode && this.completionInfos != null && index >= 0 && index < this.completionInfos.length) {
                CompletionInfo info = this.completionInfos[index];
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.commitCompletion(info);
                }
                if (this.candidateView != null) {
                    this.candidateView.clear();
                }
                updateShiftState(getCurrentEditorInfo());
            } else if (this.composingBuffer.length() > 0) {
                commitComposing(getCurrentInputConnection());
            }
        }
    }
}
