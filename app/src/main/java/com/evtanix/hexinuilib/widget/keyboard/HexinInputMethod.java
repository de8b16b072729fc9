/*
 * Hosts a custom keyboard inside a Dialog (softInputWindow) in the app's own process, and follows
 * the shape of the framework input method lifecycle. The constructor inflates the input_method
 * layout and finds its areas. showWindow and doShowWindow recompute fullscreen mode and build the
 * input, keyboard, right and top area views on demand through overridable onCreate* hooks.
 * hideWindow finishes composing and dismisses the dialog. Text reaches the target through an
 * InputConnection that is either stored by startInput or built around editView. Boolean fields
 * such as inputShowing, extractRequested, inputStarted and the two pending flags carry state
 * between these paths, and keyboardType decides which side areas become visible.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.inputmethodservice.ExtractEditText;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.Layout;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

@SuppressWarnings({ "unused", "deprecation" })
public class HexinInputMethod {
	// Every non-trivial method first asks PatchProxy whether a replacement is registered on this
	// field. If the result reports isSupported, that result is returned and the body below is
	// skipped. While the field is null, every body runs as written.
	public static ChangeQuickRedirect changeQuickRedirect;
	// Keyboard type codes stored in keyboardType and passed to onCreateKeyboardView.
	// updateTopArea, updateRightArea and updateLeftArea compare against them to decide which side
	// areas appear.
	public static final int TYPE_NONE = 0;
	public static final int KEYBOARD_TYPE_1 = 1;
	public static final int KEYBOARD_TYPE_2 = 2;
	public static final int KEYBOARD_TYPE_3 = 3;
	public static final int KEYBOARD_TYPE_4 = 4;
	public static final int KEYBOARD_TYPE_5 = 5;
	public static final int KEYBOARD_TYPE_6 = 6;
	public static final int KEYBOARD_TYPE_7 = 7;
	public static final int KEYBOARD_TYPE_8 = 8;
	public static final int KEYBOARD_TYPE_9 = 9;
	public static final int KEYBOARD_TYPE_10 = 10;
	public static final int KEYBOARD_TYPE_11 = 11;
	public static final int KEYBOARD_TYPE_12 = 12;
	public static final int KEYBOARD_TYPE_13 = 13;
	public static final int KEYBOARD_TYPE_14 = 14;
	public static final int KEYBOARD_TYPE_15 = 15;
	public static final int KEYBOARD_TYPE_16 = 16;
	public static final int KEYBOARD_TYPE_17 = 17;
	public static final int KEYBOARD_TYPE_18 = 18;
	public static final int KEYBOARD_TYPE_19 = 19;
	public static final int KEYBOARD_TYPE_20 = 20;
	public static final int KEYBOARD_TYPE_21 = 21;
	public static final int KEYBOARD_TYPE_22 = 22;
	public static final int KEYBOARD_TYPE_30 = 30;
	public static final int MAX_KEYBOARD_TYPE = 31;
	
	public static final int KEY_NONE = -1;

	// Action codes for handleKeyEvent that select its onKeyDown or onKeyUp path. Both are negative
	// because handleKeyEvent treats any other value as a repeat count.
	static final int KEY_DOWN_ACTION = -1;
	static final int KEY_UP_ACTION = -2;
	
	// Read by buildKeyboardViews only to decide whether to rebuild keyboardView.
	// buildKeyboardViews never writes it, so callers change it through setKeyboardTypeValue.
	protected int keyboardType;
	Context context;
	// When true, updateTopArea shows the top area whatever its argument or the keyboard type.
	boolean directShowTopView = false;
	// 键盘区域高度
	protected int areaHeight;
	
	// True only in fullscreen mode while suggestionsHidden is false. updateExtractAction and
	// handleKeyEvent require it before they touch the extract views.
	public boolean isFullscreenInputVisible() {
		return fullscreen && !suggestionsHidden;
	}
	// Overwritten on every showWindowInternal call, even one that is then dropped. showWindow
	// passes null, so it clears a listener set earlier by showWindowWithListener.
	private SoftKeyboard.OnKeyboardListener keyboardListener = null;

	// Lets callers set inputStarted directly. updateExtractedText, doShowWindow and
	// onConfigurationChanged read it.
	public void setInputStarted(boolean inputStarted) {
		this.inputStarted = inputStarted;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	// Static, so it is shared by all instances. createWindow applies it to both the context and
	// the dialog, and the static block below replaces this initial value by SDK level.
	static int theme = android.R.style.Theme_DeviceDefault_InputMethod;
	
	// Cached across rebuilds: buildKeyboardViews and updateInputViews call the onCreate* hooks
	// only while a view is null (keyboardView also when buildKeyboardViews gets a different type),
	// and resetViews does not clear them.
	View rightAreaView,keyboardView,topAreaView;//键盘对应的三个view
	// Containers found in the inflated layout by resetViews; they are replaced each time
	// resetViews re-inflates it.
	LinearLayout inputAreaLayout;
	LinearLayout inputAreaRight,inputAreaLeft,inputArea,inputAreaTop;
	View inputHeadline,inputLeftLine,inputRightLine;
	static {
		// API 14 and higher use the device-default input method theme; earlier levels use the
		// plain input method theme.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			theme = android.R.style.Theme_DeviceDefault_InputMethod;
		} else {
			theme = android.R.style.Theme_InputMethod;
		}
	}
	
	// Throws once softInputWindow exists, and createWindow sets it during construction. Because
	// theme is static, a successful call changes the theme of instances created afterwards.
	public void setTheme(int theme) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(theme)}, this, changeQuickRedirect, false, 58235, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (softInputWindow != null) {
			throw new IllegalStateException(
					"Must be called before onCreate()");
		}
		HexinInputMethod.theme = theme;
	}

	static final String SERVICE_NAME = "InputMethodService";

	// Created in createWindow, shown by doShowWindow, and dismissed by hideWindow and onDestroy.
	// getDialog exposes it.
	SoftInputWindow softInputWindow;
	
	/**
	 * 键盘显示状态，即窗口是否显示
	 */
	boolean inputShowing;
	
	/**
	 * 是否对全屏区域执行动画
	 */
	boolean animateExtract;

	/**
	 * 是否正在显示窗口
	 */
	boolean showInProgress;

	// Its visibility is mirrored in candidatesVisibility, so updateCandidatesVisibility can skip
	// calls that change nothing.
	FrameLayout candidatesArea;
	
	// updateExtractViewVisibility makes it VISIBLE only in fullscreen mode and GONE otherwise.
	FrameLayout extractArea;

	// updateFullscreenMode switches this between a weighted block with the theme's fullscreen
	// background and a wrap-content block with no background.
	ViewGroup fullscreenArea;

	// resetViews clears this, which forces the next updateFullscreenMode to run its layout path
	// even when the fullscreen flag has not changed.
	boolean fullscreenInitialized;

	// Looked up only when the extract layout contains an action button. While it is null,
	// updateExtractAction returns early.
	ViewGroup extractAccessories;

	// Target of the typed text. getCurrentInputConnection wraps it when no connection is stored,
	// and the keyboard listener receives it on show and dismiss.
	View editView;

	// Makes onInitializeInterface run once per resetViews cycle; resetViews clears it and
	// ensureWindowCreated sets it.
	boolean created;
	
	/**
	 * 候选词视图是否创建
	 */
	boolean inputViewCreated;
	
	/**
	 * 键盘窗口是否创建
	 */
	boolean windowCreated;
	
	/**
	 * 输入区域中的view
	 */
	View inputView;

	KeyboardLeftAreaComponentContainer leftAreaContainer;
	
	/**
	 * 输入显示状态
	 */
	boolean inputViewShown;
	
	// Root inflated from input_method; resetViews sets it as the dialog's content.
	View rootView;
	public boolean isInputViewVisible() {
		return inputViewShown && inputShowing;
	}
	
	View extractView;
	
	// Editable copy of the target's text used in fullscreen mode. updateExtractedText,
	// onUpdateSelection, handleKeyEvent and scrollExtractText return early or skip their work
	// while it is null.
	ExtractEditText extractEditText;
	
	Button extractAction;
	public void setToken(IBinder token) {
		this.token = token;
	}

	// Last snapshot from getExtractedText. onUpdateSelection uses its startOffset to map offsets
	// in the target into the extract editor.
	ExtractedText extractedText;
	
	// Incremented before each extract request and sent as that request's token.
	int extractToken;

	IBinder token;

	// Set by startInput and cleared by finishInput. updateExtractedText and the extract request in
	// doShowWindow both need it true.
	boolean inputStarted;

	// These two flags record which start callback has been sent during the current showing.
	// doShowWindow sends each one at most once, and hideWindow and finishInput use them to choose
	// a finish method.
	boolean pendingFullscreenInput;

	boolean pendingCandidatesInput;

	// Connection stored by startInput. While it is null, getCurrentInputConnection builds a new
	// wrapper around editView on every call.
	InputConnection inputConnection;

	// Replaced by startInput and created on demand by getCurrentEditorInfo. doShowWindow passes
	// this field as it stands, which may be null, to its start callbacks.
	EditorInfo editorInfo;
	
	// Saved by onConfigurationChanged and passed to canEnterFullscreen as its flags.
	int inputFlags;
	
	public boolean isExtractRequested() {
		return extractRequested;
	}
	// Set in this class only by doShowWindow, when an extract show is asked for after input has
	// started, and cleared only by resetViews. It drives fullscreen mode, input area visibility
	// and back-key handling.
	boolean extractRequested;

	// Holds extractRequested as it was at the last window layout update; updateFullscreenMode
	// refreshes the layout whenever the two differ.
	boolean lastFullscreen;

	LayoutInflater inflater;

	// Attributes from the InputMethodService styleable. They are read for the fullscreen
	// background and for the extract enter and exit animations.
	TypedArray styledAttributes;

	int candidatesVisibility;

	// finishInput clears these; onConfigurationChanged restores and redisplays them after a
	// fullscreen reshow.
	CompletionInfo[] completions;

	// Set by canEnterFullscreen when bit 2 of its flags is set, and cleared by resetViews.
	boolean extractAllowed;

	// Actual fullscreen state that updateFullscreenMode computes as extractRequested AND landscape
	// orientation.
	boolean fullscreen;

	boolean suggestionsHidden;

	// Builds the whole window hierarchy at once, so context must be non-null. Overrides of
	// initWordSeparators and onInitializeInterface run inside this constructor, before any
	// subclass field initializers, and they can already read keyboardType.
	public HexinInputMethod(Context context, int type) {
		keyboardType = type;
		this.context = context;
		init();
	}

	public void init() {

		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58232, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		 // The order matters. createWindow inflates the layout and, through resetViews, clears
		 // created; ensureWindowCreated then runs onInitializeInterface with the views in place.
		 initWordSeparators();
		 createWindow();
		 ensureWindowCreated();
	}
	
	// Click handler for the extract action button. It uses the editor's explicit actionId when
	// that is nonzero, otherwise the action bits of imeOptions. With actionId 0 and
	// IME_ACTION_NONE it sends nothing.
	final View.OnClickListener actionClickListener = new View.OnClickListener() {
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void onClick(View view) {
			if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58298, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			EditorInfo editorInfo = getCurrentEditorInfo();
			InputConnection ic = getCurrentInputConnection();
			if (editorInfo == null || ic == null) {
				return;
			}
			if (editorInfo.actionId != 0) {
				ic.performEditorAction(editorInfo.actionId);
			} else if ((editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION)
							!= EditorInfo.IME_ACTION_NONE) {
				ic.performEditorAction(editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
			}
		}
	};
	

	// Hook for the input area view. updateInputViews builds none of the other areas while this
	// returns null.
	public View onCreateInputView() {
		return null;
	}

	/**
	 * Loads the characters that end a word, before the window is created; a keyboard that
	 * composes words reads its own here.
	 */
	public void initWordSeparators() {
	}

	// Called only while topAreaView is null, so a view given earlier to setInputTopView is used
	// instead.
	public View onCreateTopAreaView() {
		return null;
	}

	public void setInputTopView(View inputTopView) {
		this.topAreaView = inputTopView;
	}

	// Receives the requested type. A null result leaves the left area empty.
	public View onCreateKeyboardView(int keyType) {
		return null;
	}
	
	public View onCreateRightAreaView() {
		return null;
	}
	
	// Hook that ensureWindowCreated calls once after each resetViews.
	public void onInitializeInterface() {
	}

	// Several paths call this, such as startInput, doShowWindow and updateFullscreenMode. The
	// created flag keeps the hook to a single run until resetViews clears it.
	void ensureWindowCreated() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58237, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (!created) {
			created = true;
			onInitializeInterface();
		}
	}
	
	// doShowWindow calls this when windowCreated or inputViewCreated is false; a null result
	// leaves the candidates area empty.
	public View onCreateCandidatesView() {
		return null;
	}

	// Called from startInput after the connection and EditorInfo fields are stored, and before any
	// of the start callbacks that depend on the showing state.
	public void onStartInput(EditorInfo attribute, boolean restarting) {
	}

	public void onStartCandidatesView(EditorInfo info, boolean restarting) {
	}

	public void onStartFullscreenInput(EditorInfo info, boolean restarting) {
	}

	// onConfigurationChanged calls this to redisplay saved completions after a fullscreen reshow.
	public void onDisplayCompletions(CompletionInfo[] completions) {
	}

	// Visibility used for a hidden candidates area. GONE means the hidden area takes no space, and
	// resetViews applies this value as the initial state.
	public int getHiddenVisibility() {
		return View.GONE;
	}

	// Re-inflates input_method into the dialog and finds every area again, so views attached to
	// the old layout are left behind. It needs inflater and softInputWindow, which is why
	// createWindow calls it after creating both. All creation flags and extract references are
	// cleared, so the next show rebuilds candidates and fullscreen state.
	void resetViews() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58238, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		created = false;
		inputViewCreated = false;
		extractRequested = false;
		extractAllowed = false;
		// Read again on every reset; updateFullscreenMode and updateExtractViewVisibility take the
		// background and animations from it.
		styledAttributes = context
				.obtainStyledAttributes(R.styleable.InputMethodService);
		rootView = inflater.inflate(R.layout.input_method, null);
		softInputWindow.setContentView(rootView);
		fullscreenArea = (ViewGroup) rootView
				.findViewById(R.id.fullscreenArea);
		
		suggestionsHidden = false;
		
		extractArea = (FrameLayout) rootView
				.findViewById(android.R.id.extractArea);
		extractView = null;
		extractEditText = null;
		extractAccessories = null;
		extractAction = null;
		fullscreenInitialized = false;
		candidatesArea = (FrameLayout) rootView
				.findViewById(android.R.id.candidatesArea);
		inputAreaLayout = (LinearLayout) rootView
				.findViewById(R.id.inputAreaLayout);
		inputArea = (LinearLayout) rootView.findViewById(android.R.id.inputArea);
		inputAreaTop = (LinearLayout) rootView.findViewById(R.id.inputAreaTop);
		inputAreaRight = (LinearLayout) rootView.findViewById(R.id.inputAreaRight);
		inputAreaLeft = (LinearLayout) rootView.findViewById(R.id.inputAreaLeft);
		inputHeadline =	rootView.findViewById(R.id.input_headline);
		inputLeftLine = rootView.findViewById(R.id.input_leftline);
		inputRightLine =rootView.findViewById(R.id.input_rightline);
	
		inputView = null;
		
		inputViewShown = false;
		// Everything starts hidden except inputAreaLayout and the headline, which keep their
		// inflated visibility.
		extractArea.setVisibility(View.GONE);
		
		candidatesVisibility = getHiddenVisibility();
		candidatesArea.setVisibility(candidatesVisibility);
		inputArea.setVisibility(View.GONE);
		inputAreaTop.setVisibility(View.GONE);
		inputAreaRight.setVisibility(View.GONE);
		inputRightLine.setVisibility(View.GONE);

		inputAreaLeft.setVisibility(View.GONE);
		inputLeftLine.setVisibility(View.GONE);

	}

	// The view is detached from any previous parent first, because addView throws for a child that
	// already has one. This also lets cached views move into a layout re-inflated by resetViews.
	public void setInputAreaView(View view) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58263, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		inputArea.removeAllViews();
		removeFromParent(view);
		inputArea
				.addView(view, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		inputView = view;
	}

	public void setTopAreaView(View view) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58264, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Any old content is cleared first. The divider color painted behind the new view shows
		// through wherever the view is transparent.
		inputAreaTop.removeAllViews();
		removeFromParent(view);
		inputAreaTop.setBackgroundColor(HxThemeManager.getSkinColor(
				getContext(), R.color.key_deviderline_color));
		inputAreaTop
				.addView(view, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void setRightAreaView(View view) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58265, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Same steps as setTopAreaView: clear the old content, detach the view, paint the divider
		// color, then fill the column.
		inputAreaRight.removeAllViews();
		removeFromParent(view);
		inputAreaRight.setBackgroundColor(HxThemeManager.getSkinColor(
				getContext(), R.color.key_deviderline_color));
		inputAreaRight.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

	}
	
	public void setLeftAreaView(View view) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58266, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Same steps for the left column, which holds the keyboard view from buildKeyboardViews
		// and updateInputViews.
		inputAreaLeft.removeAllViews();
		removeFromParent(view);
		inputAreaLeft.setBackgroundColor(HxThemeManager.getSkinColor(
				getContext(), R.color.key_deviderline_color));
		inputAreaLeft.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

	}
	
	// The candidates view fills the width and keeps its own height.
	public void setCandidatesView(View view) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58262, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		candidatesArea.removeAllViews();
		removeFromParent(view);
		candidatesArea.addView(view,
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setExtractView(View view) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58261, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// After the view is attached, the editor and the action button are looked up inside it,
		// and the accessories group only when the button exists. The extracted text is then
		// refreshed without the hide check. Passing null clears all three references.
		extractArea.removeAllViews();
		removeFromParent(view);
		extractArea.addView(view,
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		extractView = view;
		if (view != null) {
			extractEditText = (ExtractEditText) view
					.findViewById(R.id.inputExtractEditText);
			extractAction = (Button) view.findViewById(R.id.inputExtractAction);
			if (extractAction != null) {
				extractAccessories = (ViewGroup) view.findViewById(
						R.id.inputExtractAccessories);
			}
			updateExtractedText(false);
		} else {
			extractEditText = null;
			extractAccessories = null;
			extractAction = null;
		}
	}
	

	// The argument is inverted into suggestionsHidden, and it acts only on a change. Example: with
	// suggestionsHidden false, passing false makes it true and refreshes extract visibility.
	// Passing false again does nothing.
	public void setSuggestionsHidden(boolean shown) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (shown ? 1 : 0))}, this, changeQuickRedirect, false, 58247, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (suggestionsHidden == shown) {
			suggestionsHidden = !shown;
			updateExtractViewVisibility();
		}
	}
	
	// Maps shown to VISIBLE or to getHiddenVisibility, and touches the view only when the value
	// changes.
	void updateCandidatesVisibility(boolean shown) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (shown ? 1 : 0))}, this, changeQuickRedirect, false, 58260, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		int vis = shown ? View.VISIBLE : getHiddenVisibility();
		if (candidatesVisibility != vis) {
			candidatesArea.setVisibility(vis);
			candidatesVisibility = vis;
		}		
	}
	
	void updateExtractViewVisibility() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58248, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		int vis;
		// In fullscreen, fullscreenArea becomes INVISIBLE while suggestions are hidden, which
		// keeps its space, and VISIBLE otherwise. Outside fullscreen it is always VISIBLE and
		// extractArea is GONE.
		if (isFullscreen()) {
			vis = suggestionsHidden ? View.INVISIBLE : View.VISIBLE;
			extractArea.setVisibility(View.VISIBLE);
		} else {
			extractArea.setVisibility(View.GONE);
			vis = View.VISIBLE;
		}
		updateCandidatesVisibility(candidatesVisibility == View.VISIBLE);
		
		// Animates only when animateExtract is set and the visibility is actually changing. A
		// resource id of 0 means the theme defines no animation, so none is started.
		if (animateExtract && fullscreenArea.getVisibility() != vis) {
			int animRes = styledAttributes.getResourceId(
					vis == View.VISIBLE
					? R.styleable.InputMethodService_imeExtractEnterAnimation
					: R.styleable.InputMethodService_imeExtractExitAnimation,
					0);
			if (animRes != 0) {
				fullscreenArea.startAnimation(AnimationUtils.loadAnimation(
						context, animRes));
			}
		}
		fullscreenArea.setVisibility(vis);
	}
	
	// Fullscreen requires both an extract request and landscape orientation. The layout path runs
	// when that mode changes or on the first call after resetViews. Example: extractRequested true
	// in portrait gives isFullscreen false, so if the mode was already false and initialized, only
	// the window layout is refreshed.
	public void updateFullscreenMode() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58244, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		boolean isFullscreen = extractRequested && isLandscape();
		// This also catches an extractRequested change that leaves the fullscreen mode unchanged,
		// such as an extract request in portrait, so the window layout is still refreshed.
		boolean changed = lastFullscreen != extractRequested;
		if (isFullscreen != fullscreen || !fullscreenInitialized) {
			changed = true;

			fullscreen = isFullscreen;
			InputConnection ic = getCurrentInputConnection();
			if (ic != null) {
				ic.reportFullscreenMode(isFullscreen);
			}
			fullscreenInitialized = true;
			ensureWindowCreated();
			
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)fullscreenArea.getLayoutParams();
			// Height 0 with weight 1 lets fullscreenArea take whatever space its LinearLayout
			// parent has left; otherwise it wraps its content. The parent cast at the
			// updateViewLayout call assumes a ViewGroup.
			if (isFullscreen) {
                fullscreenArea.setBackgroundDrawable(
                        styledAttributes.getDrawable(
                                R.styleable.InputMethodService_imeFullscreenBackground));
				lp.height = 0;
				lp.weight = 1;
			} else {
				fullscreenArea.setBackgroundDrawable(null);
				lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				lp.weight = 0;
			}
			((ViewGroup)fullscreenArea.getParent()).updateViewLayout(fullscreenArea, lp);

			// On entering fullscreen, the extract view is created once, and the snapshot is
			// refreshed every time.
			if (isFullscreen) {
				if (extractView == null) {
					View v = createExtractView();
					if (v != null) {
						setExtractView(v);
					}
				}
				updateExtractedText(false);
			}
			
			updateExtractViewVisibility();
		}
		
		// The window layout is refreshed only after a change, and lastFullscreen then records the
		// extract request it was made for.
		if (changed) {			
			updateWindowLayout(softInputWindow.getWindow(), isFullscreen,
					!extractRequested);
			lastFullscreen = extractRequested;
		}
	}
	
	// Reattaches the right, left and top areas for keyType and then calls updateTopArea(true),
	// which depends on the stored keyboardType and directShowTopView. It does not change
	// keyboardType or the visibility of the right and left columns.
	public void buildKeyboardViews(int keyType){
		if(changeQuickRedirect != null  && PatchProxy.proxy(new Object[]{new Integer(keyType)}, this, changeQuickRedirect, false, 58250, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
			return;
		}
		if (rightAreaView == null) {
			rightAreaView = onCreateRightAreaView();
		}
		if (rightAreaView != null) {
			applyKeyStyle((ViewGroup) rightAreaView);
			setRightAreaView(rightAreaView);
		}
		
		// A new keyboard view is requested when none exists or when keyType differs from
		// keyboardType. A caller that runs setKeyboardTypeValue(keyType) first therefore gets the
		// cached view back.
		if (keyboardView == null || this.keyboardType != keyType) {
			keyboardView = onCreateKeyboardView(keyType);
		}
		if (keyboardView != null) {
			applyAreaTheme((ViewGroup) keyboardView);
			setLeftAreaView(keyboardView);
		}
		if (topAreaView == null) {
			topAreaView = onCreateTopAreaView();
		}
		if (topAreaView != null) {
			setTopAreaView(topAreaView);
		}
		updateTopArea(true);
	}
	
	/**
	 * 刷新键盘界面，主要处理键盘的切换
	 * 
	 */
	public void updateInputViews() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58249, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The input area is shown only when an extract was requested and hasHardKeyboard returns
		// true. Nothing happens while the window is hidden or when the state has not changed.
		boolean showInputArea = extractRequested && hasHardKeyboard();
		if (inputViewShown != showInputArea && inputShowing) {
			inputViewShown = showInputArea;
			inputArea.setVisibility(showInputArea ? View.VISIBLE : View.GONE);
			// Views are built only while inputView is null. After that, a toggle changes only
			// inputArea's visibility and leaves each side area as it was last set.
			if (inputView == null) {
				ensureWindowCreated();
				View v = onCreateInputView();
				if (v != null) {
					setInputAreaView(v);
					// Heights are applied before the side areas are attached and their visibility
					// is set from showInputArea.
					updateInputHeights();
					if(rightAreaView == null){
						rightAreaView = onCreateRightAreaView();
					}
					if(rightAreaView != null){
						applyKeyStyle((ViewGroup)rightAreaView);
						setRightAreaView(rightAreaView);
						updateRightArea(showInputArea);
					}
					if(keyboardView == null){
						keyboardView = onCreateKeyboardView(keyboardType);
					}
					if (keyboardView != null) {
						applyAreaTheme((ViewGroup)keyboardView);
						setLeftAreaView(keyboardView);
						updateLeftArea(showInputArea);
					}
					if (topAreaView == null) {
						topAreaView = onCreateTopAreaView();
					}
					if (topAreaView != null) {
						setTopAreaView(topAreaView);						
						updateTopArea(showInputArea);
					}
				}
				
			}
		}
		
	}
	
	/**
	 * 按 areaHeight 设置键盘各区域的高度
	 */
	public void updateInputHeights (){
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58251, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Nothing is resized while areaHeight is zero or negative. Example: areaHeight 600 sets
		// the whole layout and both side columns to 600 px. The top area keeps its params, or gets
		// wrap-content height if it had none.
		if(areaHeight > 0){
			ViewGroup.LayoutParams lp = inputAreaLayout.getLayoutParams();
			ViewGroup.LayoutParams lp2 = null;
			ViewGroup.LayoutParams lp3 = null;
			ViewGroup.LayoutParams lp4 = null;
			if(lp == null){
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, areaHeight);
			}else{
				lp.height = areaHeight;
			}
			inputAreaLayout.setLayoutParams(lp);
			
			lp2 = inputAreaLeft.getLayoutParams();
			if (lp2 == null) {
				lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, areaHeight);
			} else {
				lp2.height = areaHeight;
			}
			inputAreaLeft.setLayoutParams(lp2);
			lp3 = inputAreaRight.getLayoutParams();
			if (lp3 == null) {
				lp3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, areaHeight);
			} else {
				lp3.height = areaHeight;
			}
			inputAreaRight.setLayoutParams(lp3);
			lp4 = inputAreaTop.getLayoutParams();
			if (lp4 == null) {
				lp4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			inputAreaTop.setLayoutParams(lp4);
		}
	}

	/**
	 * 应用外观修改，主要用于修改背景色和关键的几个键
	 * 
	 * @param viewGroup
	 */
	public void applyKeyStyle(ViewGroup viewGroup) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 58255, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		if(viewGroup == null ){
			return ;
		}
		viewGroup.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.input_key_bg_color));
		
		// Both keys are optional, and each is styled only if the group contains it. The delete key
		// gets the resolved key background and the delete image; the action key gets the
		// background and the label color.
		ImageButton delKeyButton = (ImageButton)viewGroup.findViewById(R.id.keyboard_key_del);
		Button defaultAction = (Button)viewGroup.findViewById(R.id.keyboard_key_imeaction);

		
		int lableColor =HxThemeManager.getSkinColor(getContext(),R.color.input_key_label_color); 
		int bgDrawable = HxThemeManager.resolveDayKey(getContext(),R.drawable.input_key_image_bg);
		
		if (delKeyButton != null){
			SkinManager.getInstance().setSkinBackground(delKeyButton, bgDrawable);
			SkinManager.getInstance().setSkinImage(delKeyButton, R.drawable.input_new_delate);
		}
		if (defaultAction != null){
			defaultAction.setTextColor(lableColor);
			SkinManager.getInstance().setSkinBackground(defaultAction, bgDrawable);
		}
		
	}
	
	/*
	 * 设置键的headline和左右边线的颜色
	 */
	public void updateKeyBackground() {
		if (changeQuickRedirect != null
				&& PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
						false, 58254, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// All three views share the key background color, and each one is skipped while resetViews
		// has not found it.
		if (inputHeadline != null ) {
			inputHeadline.setBackgroundColor(HxThemeManager.getSkinColor(
					getContext(), R.color.input_key_bg_color));
		}
		if (inputLeftLine != null ) {
			inputLeftLine.setBackgroundColor(HxThemeManager.getSkinColor(
					getContext(), R.color.input_key_bg_color));
		}
		if (inputRightLine!= null ) {
			inputRightLine.setBackgroundColor(HxThemeManager.getSkinColor(
					getContext(), R.color.input_key_bg_color));
		}
	}
	
	/**
	 * 应用皮肤修改，主要用于修改区域背景色
	 * 
	 * @param viewGroup
	 */
	private void applyAreaTheme(ViewGroup viewGroup) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 58257, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		if (viewGroup == null) {
			return;
		}
		// A KeyboardLeftAreaComponentContainer applies its own theme through onInitTheme; any
		// other group only gets the divider color as its background.
		if (viewGroup instanceof KeyboardLeftAreaComponentContainer) {
			((KeyboardLeftAreaComponentContainer) viewGroup).onInitTheme();
		}else{
			viewGroup.setBackgroundColor(HxThemeManager.getSkinColor(
					getContext(), R.color.key_deviderline_color));
		}
	}
	
	/**
	 * 更新顶部区域的显示
	 * 
	 * @param isShow
	 */
	public void updateTopArea(boolean isShow) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (isShow ? 1 : 0))}, this, changeQuickRedirect, false, 58252, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Returns early before resetViews has run or when the layout has no headline.
		if (inputAreaTop == null ||  inputHeadline == null){
			return;
		}
		// This flag takes priority over isShow, and no path here hides the area while it is set.
		if (directShowTopView){
			inputAreaTop.setVisibility(View.VISIBLE);
			return;
		}
		if (!isShow) {
			inputAreaTop.setVisibility(View.GONE);
		} else {
			// Only types 14 and 15 show the top area. Example: type 7 with isShow true hides it.
			if ( keyboardType ==KEYBOARD_TYPE_15 || keyboardType ==KEYBOARD_TYPE_14 ) {
				inputAreaTop.setVisibility(View.VISIBLE);
			} else {
				inputAreaTop.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * 更新右侧区域的显示
	 * 
	 * @param isShow
	 */
	public void updateRightArea(boolean isShow) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (isShow ? 1 : 0))}, this, changeQuickRedirect, false, 58253, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (inputAreaRight == null ) {
			return;
		}
		if (!isShow) {
			inputAreaRight.setVisibility(View.GONE);
			inputRightLine.setVisibility(View.GONE);
		}else{
			// Example: with isShow true, types 7, 8, 10 to 13 and 17 to 22 show the right column
			// and its divider line, while type 1 hides both.
			if (keyboardType == KEYBOARD_TYPE_7 || keyboardType == KEYBOARD_TYPE_8 || keyboardType ==KEYBOARD_TYPE_10 || keyboardType ==KEYBOARD_TYPE_11 || keyboardType ==KEYBOARD_TYPE_12
					|| keyboardType ==KEYBOARD_TYPE_17|| keyboardType ==KEYBOARD_TYPE_18 || keyboardType ==KEYBOARD_TYPE_13 || keyboardType  ==KEYBOARD_TYPE_19 || 
					keyboardType == KEYBOARD_TYPE_20 || keyboardType == KEYBOARD_TYPE_21 || keyboardType == KEYBOARD_TYPE_22 ) {
				inputAreaRight.setVisibility(View.VISIBLE);
				inputRightLine.setVisibility(View.VISIBLE);
			}else{
				inputAreaRight.setVisibility(View.GONE);
				inputRightLine.setVisibility(View.GONE);
			}
		}
	}
		
	/**
	 * 更新左侧区域的显示
	 * 
	 * @param isShow
 	 */
	public void updateLeftArea(boolean isShow) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (isShow ? 1 : 0))}, this, changeQuickRedirect, false, 58256, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (inputAreaLeft == null ) {
			return;
		}
		if (!isShow) {
			inputAreaLeft.setVisibility(View.GONE);
			inputLeftLine.setVisibility(View.GONE);
		}else{
			// The left column appears only for types 10, 12 and 19 to 22. All of these are also
			// right-column types, so those keyboards use both sides.
			if (keyboardType == KEYBOARD_TYPE_10 || keyboardType ==KEYBOARD_TYPE_12 || keyboardType  ==KEYBOARD_TYPE_19 
					|| keyboardType  ==KEYBOARD_TYPE_20 || keyboardType == KEYBOARD_TYPE_21 || keyboardType == KEYBOARD_TYPE_22) {
				inputAreaLeft.setVisibility(View.VISIBLE);
				inputLeftLine.setVisibility(View.VISIBLE);
			}else{
				inputAreaLeft.setVisibility(View.GONE);
				inputLeftLine.setVisibility(View.GONE);
			}
		}
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private void removeFromParent(View view) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58267, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Does nothing for a null view or for a view whose parent is not a ViewGroup.
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}

	// Returns true when the configuration reports no keys, a QWERTY keyboard, or a hidden hard
	// keyboard. It returns false without a context, and also for other keyboard kinds, such as
	// 12-key, while the hard keyboard is shown.
	public boolean hasHardKeyboard() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58258, new Class[0], Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		if (context != null) {
			Configuration c = context.getResources().getConfiguration();
			return c.keyboard == Configuration.KEYBOARD_NOKEYS
					|| c.keyboard == Configuration.KEYBOARD_QWERTY
					|| c.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
		}
		return false;
	}

	public boolean isLandscape() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58246, new Class[0], Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		// Returns false when there is no context.
		if (context != null) {
			return context
					.getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}
		return false;
	}

	// Fails whenever hasHardKeyboard is false. When bit 1 of flags is clear, it also fails in
	// landscape unless the call comes from a configuration change, and it fails unless the
	// configuration reports no keys.
	public boolean canEnterFullscreen(int flags, boolean configChange) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flags), new Byte((byte) (configChange ? 1 : 0))}, this, changeQuickRedirect, false, 58271, new Class[]{Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		if (!hasHardKeyboard()) {
			return false;
		}
		// 未置位 1 时，还需检查屏幕方向和键盘类型
		if ((flags & 1) == 0) {
			if (!configChange && isLandscape()) {
				return false;
			}
			if (context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) {
				return false;
			}
		}

		// Example: flags 2 with configChange false, portrait and KEYBOARD_NOKEYS passes the checks
		// above, and because bit 2 is set it also sets extractAllowed before returning true.
		if ((flags & 2) != 0) {
			extractAllowed = true;
		}
		return true;
	}

	public void maybeHideKeyboard(EditorInfo ei) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{ei}, this, changeQuickRedirect, false, 58295, new Class[]{EditorInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// ei must be non-null. An input type of 0 (TYPE_NULL) hides the window through
		// requestHideSelf.
		if (ei.inputType == 0) {
			requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void updateExtractedText(boolean isMaybeHideInputMethod) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (isMaybeHideInputMethod ? 1 : 0))}, this, changeQuickRedirect, false, 58296, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Runs only in fullscreen, with an extract editor present and input started.
		if (extractEditText == null || !isInputStarted()
				|| !isFullscreen()) {
			return;
		}
		// Asks for a monitored snapshot under a new token, with hints of at most 10 lines and
		// 10000 characters.
		extractToken++;
		ExtractedTextRequest req = new ExtractedTextRequest();
		req.token = extractToken;
		req.flags = InputConnection.GET_EXTRACTED_TEXT_MONITOR;
		req.hintMaxLines = 10;
		req.hintMaxChars = 10000;
		extractedText = null;
		if (getCurrentInputConnection() != null) {
			extractedText = getCurrentInputConnection()
					.getExtractedText(req,
							InputConnection.GET_EXTRACTED_TEXT_MONITOR);
		}
		
		EditorInfo ei = getCurrentEditorInfo();
		// The finally block keeps startInternalChanges and finishInternalChanges paired even if a
		// step between them throws. ei comes from getCurrentEditorInfo, which never returns null
		// unless PatchProxy supplies the result.
		try {
			extractEditText.startInternalChanges();
			updateInputTypeFlags(ei);
			updateExtractAction(ei);
			int inputType = ei.inputType;
			// A text field flagged for IME multi-line also gets the plain multi-line flag, so the
			// extract editor accepts several lines as well.
			if ((inputType&EditorInfo.TYPE_MASK_CLASS)
					== EditorInfo.TYPE_CLASS_TEXT
					&& (inputType&EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE) != 0) {
				inputType |= EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
			}
			extractEditText.setInputType(inputType);
			extractEditText.setHint(ei.hintText);
			// Without a snapshot, because there is no connection or the connection returned null,
			// the editor is disabled and emptied instead of keeping the old text.
			if (extractedText != null) {
				extractEditText.setEnabled(true);
				extractEditText.setExtractedText(extractedText);
			} else {
				extractEditText.setEnabled(false);
				extractEditText.setText("");
			}
		} finally {
			extractEditText.finishInternalChanges();
		}

		if (isMaybeHideInputMethod) {
			maybeHideKeyboard(ei);
		}
		
		return;
	}
	
	// Acts only while fullscreen input is visible and the accessories group exists. The button is
	// hidden when there is no custom label and the editor has no action, asks for no accessory
	// action, or has a null input type. Example: actionLabel null with IME_ACTION_SEARCH shows the
	// button with the ime_action_search text.
	public void updateExtractAction(EditorInfo ei) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{ei}, this, changeQuickRedirect, false, 58294, new Class[]{EditorInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!isFullscreenInputVisible()) {
			return;
		}
		ViewGroup accessories = extractAccessories;
		if (accessories == null) {
			return;
		}
		boolean showButton = true;
		if (ei.actionLabel == null &&
				((ei.imeOptions&EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_NONE
				|| (ei.imeOptions&EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION) != 0
				|| ei.inputType == EditorInfo.TYPE_NULL)) {
			showButton = false;
		}
		if (showButton) {
			accessories.setVisibility(View.VISIBLE);
			if (ei.actionLabel != null) {
				extractAction.setText(ei.actionLabel);
			} else {
				extractAction.setText(getImeActionLabel2(ei.imeOptions));
			}
			// The shared actionClickListener reads the current EditorInfo when clicked, not the ei
			// passed here.
			extractAction.setOnClickListener(actionClickListener);
		} else {
			accessories.setVisibility(View.GONE);
			extractAction.setOnClickListener(null);
		}
	}

	public CharSequence getImeActionLabel2(int actionNo) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(actionNo)}, this, changeQuickRedirect, false, 58292, new Class[]{Integer.TYPE}, CharSequence.class);
			if (proxyResult.isSupported) {
				return (CharSequence) proxyResult.result;
			}
		}
		// Only the action bits are compared. IME_ACTION_NONE gives null, and any action not
		// listed, such as IME_ACTION_PREVIOUS, falls back to ime_action_default.
		switch (actionNo & EditorInfo.IME_MASK_ACTION) {
		case EditorInfo.IME_ACTION_NONE:
			return null;
		case EditorInfo.IME_ACTION_GO:
			return context.getText(R.string.ime_action_go);
		case EditorInfo.IME_ACTION_NEXT:
			return context.getText(R.string.ime_action_next);
		case EditorInfo.IME_ACTION_SEARCH:
			return context.getText(R.string.ime_action_search);
		case EditorInfo.IME_ACTION_SEND:
			return context.getText(R.string.ime_action_send);
		case EditorInfo.IME_ACTION_DONE:
			return context.getText(R.string.ime_action_done);
		default:
			return context.getText(R.string.ime_action_default);
		}
	}

	public void updateInputTypeFlags(EditorInfo ei) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{ei}, this, changeQuickRedirect, false, 58293, new Class[]{EditorInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// A real input type without IME_FLAG_NO_EXTRACT_UI passes true, which clears
		// suggestionsHidden because setSuggestionsHidden inverts its argument. Any other editor
		// sets suggestionsHidden.
		if (ei.inputType != EditorInfo.TYPE_NULL &&
				(ei.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0) {
			setSuggestionsHidden(true);
		}
		else{
			setSuggestionsHidden(false);
		}
	}

	public void updateWindowLayout(Window window, boolean isFullscreen,
			boolean isCandidatesOnly) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{window, new Byte((byte) (isFullscreen ? 1 : 0)), new Byte((byte) (isCandidatesOnly ? 1 : 0))}, this, changeQuickRedirect, false, 58245, new Class[]{Window.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        // Sizes softInputWindow's window to full width and wrap-content height, the same values
        // that createWindow sets.
        softInputWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public void showWindow(boolean extractRequest) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (extractRequest ? 1 : 0))}, this, changeQuickRedirect, false, 58275, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Passing a null listener clears any listener stored by an earlier showWindowWithListener
		// call.
		showWindowInternal(extractRequest,null);
	}
	
	public void showWindowWithContext(boolean extractRquest,Context context){
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (extractRquest ? 1 : 0)), context}, this, changeQuickRedirect, false, 58272, new Class[]{Boolean.TYPE, Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// The given context is used only when none is set; otherwise the existing context is kept.
		if(this.context == null){
			this.context = context;
		}
		showWindow(extractRquest);
	}
	
	public void showWindowWithListener(boolean extractRquest,Context context1,SoftKeyboard.OnKeyboardListener keyBoardListener){
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (extractRquest ? 1 : 0)), context1, keyBoardListener}, this, changeQuickRedirect, false, 58273, new Class[]{Boolean.TYPE, Context.class, SoftKeyboard.OnKeyboardListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// Like showWindowWithContext, but the given listener replaces the stored one instead of
		// being cleared.
		if(this.context == null){
			this.context = context1;
		}
		showWindowInternal(extractRquest,keyBoardListener);
	}

	public void createWindow() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58236, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The theme is applied to the caller's context before the inflater and the dialog are
		// created, so both pick it up. resetViews needs inflater and softInputWindow, so it has to
		// come after them.
		context.setTheme(theme);
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		softInputWindow = new SoftInputWindow(context,
				theme);
		resetViews();
        Window window = softInputWindow.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
	}
	
	public void showWindowInternal(boolean extractRquest,SoftKeyboard.OnKeyboardListener listener) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (extractRquest ? 1 : 0)), listener}, this, changeQuickRedirect, false, 58274, new Class[]{Boolean.TYPE, SoftKeyboard.OnKeyboardListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// The listener is stored before the checks below, so it is kept even when the show is
		// dropped.
		keyboardListener = listener;
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// Drops the call while a show is already running, for example a call from a hook inside
		// doShowWindow, or while the screen is off.
		if (showInProgress || !pm.isScreenOn()) {
			return;
		}
		try {
			// The extract animation runs only if the window was already showing, so a first show
			// appears without it. The finally block sets animateExtract back to true and clears
			// showInProgress even if showing throws.
			animateExtract = inputShowing;
			showInProgress = true;
			doShowWindow(extractRquest);
		} finally {
			animateExtract = true;
			showInProgress = false;
		}
	}
	
	void doShowWindow(boolean extractRquest) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (extractRquest ? 1 : 0))}, this, changeQuickRedirect, false, 58276, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		
		// Order of the steps: mark the window as showing, turn an extract request into
		// extractRequested, update fullscreen mode and the input views, create the candidates
		// view, send the start callback, load the extract text, and show the dialog on a first
		// show.
		boolean wasInputShowing = inputShowing;
		inputShowing = true;
		
		boolean autoExtract = false;
		// Example: with inputStarted true, extractRquest true and extractRequested false, both
		// extractRequested and autoExtract are set, so the extract text is loaded later in this
		// call.
		if (!extractRequested && inputStarted && extractRquest) {
			extractRequested = true;
			autoExtract = true;
		}
		ensureWindowCreated();
		updateFullscreenMode();
		updateInputViews();
		// The candidates view is created once. windowCreated then stays true, while
		// inputViewCreated stays true until resetViews clears it.
		if (!windowCreated || !inputViewCreated) {			
			windowCreated = true;
			inputViewCreated = true;
			ensureWindowCreated();
			View v = onCreateCandidatesView();
			if (v != null) {
				setCandidatesView(v);
			}
		}
		
		// The pending flags stop repeated shows from sending the start callback again; hideWindow,
		// finishInput and onConfigurationChanged reset them.
		if (extractRequested) {
			if (!pendingFullscreenInput) {
				pendingFullscreenInput = true;
				onStartFullscreenInput(editorInfo, false);
			}
		} else {
			if (!pendingCandidatesInput) {
				pendingCandidatesInput = true;
				onStartCandidatesView(editorInfo, false);
			}
		}
		if (autoExtract) {
			updateExtractedText(false);
		}
		
		// Only a change from hidden notifies the listener and shows the dialog. The dialog's base
		// context must be an Activity that is not finishing, or the dialog is not shown. A
		// BadTokenException from show is logged and not rethrown.
		if (!wasInputShowing) {
			notifyKeyboardShow();
			Context dialogCo = softInputWindow.getContext();
			Context fixCo = (dialogCo instanceof ContextWrapper) ? ((ContextWrapper)dialogCo).getBaseContext() : dialogCo;
			if(fixCo instanceof Activity && !((Activity)fixCo).isFinishing()){
				try {
					softInputWindow.show();
				} catch (android.view.WindowManager.BadTokenException exception) {
					Log.printStackTrace(exception);
				}
			}
			
		}
	}
	
	public View createExtractView() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58268, new Class[0], View.class);
			if (proxyResult.isSupported) {
				return (View) proxyResult.result;
			}
		}
		// Inflated without a parent; setExtractView attaches it to extractArea.
		return inflater.inflate(
				R.layout.input_method_extract_view, null);
	}

	public boolean performEnterAction(boolean fromEnterKey) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((byte) (fromEnterKey ? 1 : 0))}, this, changeQuickRedirect, false, 58290, new Class[]{Boolean.TYPE}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		// From the enter key, IME_FLAG_NO_ENTER_ACTION suppresses the action. It returns true
		// whenever an action applies, even if no connection was available to perform it.
		EditorInfo ei = getCurrentEditorInfo();
		if (ei != null &&
				((!fromEnterKey || (ei.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0)) &&
				((ei.imeOptions&EditorInfo.IME_MASK_ACTION)
						!= EditorInfo.IME_ACTION_NONE)) {
			// If we do have an action to perform, then do it!
			InputConnection ic = getCurrentInputConnection();
			if (ic != null) {
				ic.performEditorAction(ei.imeOptions&EditorInfo.IME_MASK_ACTION);
			}
			return true;
		}
		return false;
	}

	public void notifyKeyboardShow() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58278, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The listener is copied to a local before the null check and is told the current
		// keyboardType and editView.
		SoftKeyboard.OnKeyboardListener listener = keyboardListener;
		if (listener != null) {
			listener.onKeyBoardShow(keyboardType, editView);
		}
	}
	
	public void notifyKeyboardDismiss() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58279, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Same pattern as notifyKeyboardShow, for dismissal.
		SoftKeyboard.OnKeyboardListener listener = keyboardListener;
		if (listener != null) {
			listener.onKeyBoardDismiss(keyboardType, editView);
		}
	}

	public void hideWindow() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58277, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Finishing with false means the connection's composing text is finished now. The method
		// depends on which start callback was sent, and both pending flags are cleared afterwards.
		if (pendingFullscreenInput) {
			finishComposingOnHide(false);
		} else if (pendingCandidatesInput) {
			finishComposingInput(false);
		}
		pendingFullscreenInput = false;
		pendingCandidatesInput = false;
		
		// Only a showing window is dismissed. A failure to dismiss is logged, and inputShowing is
		// still cleared and the listener still notified.
		if (inputShowing) {
			try {
				softInputWindow.dismiss();
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
			inputShowing = false;
			notifyKeyboardDismiss();
			animateExtract = false;
		}
		
	}

	public void onDestroy() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58239, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// windowCreated is set by the first doShowWindow, so an instance that was never shown
		// skips the dismiss. Clearing context means later calls that read it, such as createWindow
		// or showWindowInternal, need setContext first.
		if (windowCreated) {
			try {
				softInputWindow.dismiss();
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
		}
		context = null;
	}

	public View getEditView() {
		return editView;
	}

	/**
	 * The view the keyboard is shown for. Input goes to it (see setEditView) until an input
	 * connection interceptor among the views redirects it.
	 */
	View focusedView;

	// Records the view and restarts input on it through setEditView.
	public void setCurrentView(View view) {
		focusedView = view;
		setEditView(view);
	}

	public View getCurrentView() {
		return focusedView;
	}

	public boolean isShowing() {
		return inputShowing;
	}

	public void setEditView(View edit) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{edit}, this, changeQuickRedirect, false, 58233, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// EditorInfo is built from the new view, and the stored connection is dropped so
		// getCurrentInputConnection wraps the new view. startInput then stores that wrapper, and
		// with restarting true it does not finish the previous input.
		editView = edit;
		EditorInfo info = createEditorInfo();
		inputConnection = null;
		startInput(getCurrentInputConnection(), info, true);
		if (edit instanceof EditText && Build.VERSION.SDK_INT < 14) {
			((EditText) edit).setRawInputType(0);
		}
	}
	
	public void requestHideSelf(int flags) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, 58284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Every flags value leads to hideWindow.
		hideWindow();
	}

	/**
	 * 隐藏自身键盘并弹出系统输入法
	 */
	public void showSystemKeyboard() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58297, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// context must be an Activity. Its focused view is handed to the system InputMethodManager
		// after this window hides.
		requestHideSelf(0);
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(((Activity) context).getCurrentFocus(), 0);
	}
	
	public void toggleExtractShown(boolean shown) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (shown ? 1 : 0))}, this, changeQuickRedirect, false, 58259, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Candidates visibility always follows shown. Outside extract mode the window is also
		// shown or hidden to match. Example: shown false while showing and not in extract mode
		// hides both the candidates area and the window.
		updateCandidatesVisibility(shown);
		if (!extractRequested && inputShowing != shown) {
			if (shown) {
				showWindow(false);
			}
			else{
				hideWindow();
			}
		}		
	}

	public boolean isInputStarted() {
		return inputStarted;
	}

	public void onConfigurationChanged(Configuration newConfig) {		
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 58240, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
			return;
		}
		// The showing state, flags, extract request and completions are saved before resetViews
		// re-inflates the views and clears extractRequested.
		boolean wasShown = inputShowing;		
		int hadFlags = inputFlags;
		boolean wasFullscreen = extractRequested;
		CompletionInfo[] hadCompletions = completions;
		
		resetViews();
		pendingFullscreenInput = false;
		pendingCandidatesInput = false;
		
		if (inputStarted) {
			startInput(getCurrentInputConnection(), getCurrentEditorInfo(),
					true);
		}
		// Extract mode is restored only when canEnterFullscreen passes with configChange true;
		// otherwise the window hides. The non-extract branch reads candidatesVisibility after
		// resetViews has set it to getHiddenVisibility.
		if (wasShown) {
			if (wasFullscreen) {
				if (canEnterFullscreen(hadFlags, true)) {
					showWindow(true);
					if (hadCompletions != null) {
						completions = hadCompletions;
						onDisplayCompletions(completions);
					}
				}else{
					hideWindow();
				}
				
			} else if (candidatesVisibility == View.VISIBLE) {
				showWindow(false);
			}else{
				hideWindow();
			}
		}				
	}

	public void onUpdateSelection(int oldSelStart, int oldSelEnd,
			 int newSelStart, int newSelEnd,
			 int candidatesStart, int candidatesEnd) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(oldSelStart), new Integer(oldSelEnd), new Integer(newSelStart), new Integer(newSelEnd), new Integer(candidatesStart), new Integer(candidatesEnd)}, this, changeQuickRedirect, false, 58283, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Mirrors the target's new selection into the extract editor, shifted by the snapshot's
		// startOffset and clamped to the editor's length. Example: startOffset 100 with a new
		// selection of 105 to 130 and text length 20 gives 5 to 20.
		ExtractEditText eet = extractEditText;
		if (eet != null && isFullscreen() && extractedText != null) {
			final int off = extractedText.startOffset;
			eet.startInternalChanges();
			newSelStart -= off;
			newSelEnd -= off;

			final int len = eet.getText().length();

			if(newSelStart < 0) newSelStart = 0;
			else if(newSelStart > len) newSelStart = len;

			if(newSelEnd < 0) newSelEnd = 0;
			else if(newSelEnd > len) newSelEnd = len;

			eet.setSelection(newSelStart, newSelEnd);
			eet.finishInternalChanges();
		}
	}

	public void finishComposingInput(boolean finishingInput) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (finishingInput ? 1 : 0))}, this, changeQuickRedirect, false, 58270, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// With finishingInput true nothing is done here; finishInput passes true and then finishes
		// composing itself if input had started.
		if (!finishingInput) {
			InputConnection ic = getCurrentInputConnection();
	        if(ic != null){
	        	ic.finishComposingText();
			}		
		}
	}
	
	public void finishComposingOnHide(boolean finishingInput) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte((byte) (finishingInput ? 1 : 0))}, this, changeQuickRedirect, false, 58269, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Same behavior as finishComposingInput; hideWindow and finishInput choose between them
		// through the pending flags.
		if (!finishingInput) {
			InputConnection ic = getCurrentInputConnection();
	        if(ic != null){
	        	ic.finishComposingText();
			}		
		}
		
	}
	
	public void finishComposingText() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58282, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Does nothing when no connection can be obtained.
		InputConnection ic = getCurrentInputConnection();
        if(ic != null){
        	ic.finishComposingText();
		}	
	}

	void finishInput() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58280, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Composing is finished at most once here, through finishComposingText and only if input
		// had started. The pending flags, the connection and the completions are then cleared.
		if (pendingFullscreenInput) {
			finishComposingOnHide(true);
		} else if (pendingCandidatesInput) {
			finishComposingInput(true);
		}
		pendingFullscreenInput = false;
		pendingCandidatesInput = false;
		
		if (inputStarted) {
			finishComposingText();
		}

		inputStarted = false;
		inputConnection = null;
		completions = null;
	}

	void startInput(InputConnection ic, EditorInfo attribute, boolean restarting) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{ic, attribute, new Byte((byte) (restarting ? 1 : 0))}, this, changeQuickRedirect, false, 58281, new Class[]{InputConnection.class, EditorInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// With restarting false, the previous input is finished first. When the window is showing,
		// the start callback for the current mode is sent. In extract mode the text is then
		// refreshed with the hide check, which can hide the window for a TYPE_NULL editor once
		// updateExtractedText's fullscreen conditions hold.
		if (!restarting) {
			finishInput();
		}
		inputStarted = true;
		inputConnection = ic;
		editorInfo = attribute;
		ensureWindowCreated();
		onStartInput(attribute, restarting);
		if (inputShowing) {
			if (extractRequested) {
				pendingFullscreenInput = true;
				onStartFullscreenInput(editorInfo, restarting);
				updateExtractedText(true);
			} else if (candidatesVisibility == View.VISIBLE) {
				pendingCandidatesInput = true;
				onStartCandidatesView(editorInfo, restarting);
			}
		}
	}
	
	public InputConnection getCurrentInputConnection() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58242, new Class[0], InputConnection.class);
			if (proxyResult.isSupported) {
				return (InputConnection) proxyResult.result;
			}
		}
		// Each call with no stored connection and a TextView edit view creates a new
		// HexinEditInputConnection and sets that view's raw input type. Otherwise the stored field
		// is returned, which may be null.
		if (inputConnection == null){//可以传入HexInEditText,直接调用方法，适用于非EditText额输入需求
            TextView tmpView = (editView instanceof TextView) ? (TextView) editView : null;
            if(tmpView != null){
                tmpView.setRawInputType(EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                return new HexinEditInputConnection(tmpView);
            }
			
		}
		return inputConnection;
	}
	
	public EditorInfo getCurrentEditorInfo() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58243, new Class[0], EditorInfo.class);
			if (proxyResult.isSupported) {
				return (EditorInfo) proxyResult.result;
			}
		}
		// Creates the EditorInfo on first use and caches it until startInput replaces it.
		if (editorInfo != null) {
			return editorInfo;
		} else {
			editorInfo = createEditorInfo();
			return editorInfo;
		}
	}
	
	private EditorInfo createEditorInfo() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58234, new Class[0], EditorInfo.class);
			if (proxyResult.isSupported) {
				return (EditorInfo) proxyResult.result;
			}
		}
		// inputType keeps EditorInfo's default of 0 (TYPE_NULL), which maybeHideKeyboard and
		// updateExtractAction read as an editor with no input type. Only imeOptions, actionId and
		// actionLabel are copied, and only from a TextView.
		EditorInfo editorInfo = new EditorInfo();
		if (editView != null) {
			editorInfo.packageName = editView.getContext().getPackageName();
			editorInfo.fieldId = editView.getId();
		}
		if (editView instanceof TextView) {
			editorInfo.imeOptions = ((TextView)editView).getImeOptions();
			editorInfo.actionId = ((TextView)editView).getImeActionId();
			editorInfo.actionLabel = ((TextView)editView).getImeActionLabel();
		}
		return editorInfo;
	}
	
	public boolean handleKeyDown(int keyCode, KeyEvent event){
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 58285, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		// A first back press (repeat count 0) is consumed. In extract mode it hides the window.
		// Otherwise, while showing, it either hides the visible candidates, and with them the
		// window through toggleExtractShown, or hides the window directly. Repeated presses and
		// other keys go to handleKeyEvent.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				// 点击返回键退出键盘界面
	            if(extractRequested ){
	                requestHideSelf(0);
	                return true;
	            }
	            if(inputShowing){
	                if(candidatesVisibility == View.VISIBLE){
	                    toggleExtractShown(false);
	                }
	                else{
	                	hideWindow();
	                }
	                return true;
	            }
			}
			
		}
		return handleKeyEvent(keyCode, event, KEY_DOWN_ACTION);
	}
	
	public boolean handleKeyUp(int keyCode, KeyEvent event){
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 58286, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		return handleKeyEvent(keyCode, event, KEY_UP_ACTION);
	}
	
	
	boolean handleKeyEvent(int keyCode, KeyEvent event, int action) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event, new Integer(action)}, this, changeQuickRedirect, false, 58288, new Class[]{Integer.TYPE, KeyEvent.class, Integer.TYPE}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		ExtractEditText eet = extractEditText;
		// Acts only while fullscreen input and the input view are visible and the extract editor
		// exists. The editor's movement method gets the key first, and a positive action is
		// treated as a repeat count.
		if (isFullscreenInputVisible() && isInputViewVisible()
				&& eet != null) {
			MovementMethod movement = eet.getMovementMethod();
			Layout layout = eet.getLayout();
			if (movement != null && layout != null) {
				if (action == KEY_DOWN_ACTION) {
					if (movement.onKeyDown(eet, eet.getText(), keyCode, event)) {
						// A handled key-down reports a single step of movement.
						reportExtractedMovement(keyCode, 1);
						return true;
					}
				} else if (action == KEY_UP_ACTION) {
					if (movement.onKeyUp(eet, eet.getText(), keyCode, event)) {
						return true;
					}
				} else {
					if (movement.onKeyOther(eet, eet.getText(), event)) {
						reportExtractedMovement(keyCode, action);
					} else {
						// A repeated event is replayed as synthetic down/up pairs. Example: action
						// 3 sends one pair here, and then --action runs the loop at 2 and 1,
						// giving three pairs in total.
						KeyEvent down = KeyEvent.changeAction(event, KeyEvent.ACTION_DOWN);
						if (movement.onKeyDown(eet, eet.getText(), keyCode, down)) {
							KeyEvent up = KeyEvent.changeAction(event, KeyEvent.ACTION_UP);
							movement.onKeyUp(eet, eet.getText(), keyCode, up);
							while (--action > 0) {
								movement.onKeyDown(eet, eet.getText(), keyCode, down);
								movement.onKeyUp(eet, eet.getText(), keyCode, up);
							}
							reportExtractedMovement(keyCode, action);
						}
					}
				}
			}
			// D-pad keys are consumed in this state even when the movement method declined them.
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return true;
			}
		}
		return false;
	}
	
	void reportExtractedMovement(int keyCode, int count) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(keyCode), new Integer(count)}, this, changeQuickRedirect, false, 58287, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		int dx = 0;
		int dy = 0;
		
		// Turns a D-pad key and a count into a signed offset. Example: DPAD_UP with count 2 gives
		// dy -2; any other key gives 0, 0.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			dx = -count;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			dx = count;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			dy = -count;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			dy = count;
			break;
		}
		scrollExtractText(dx, dy);		
	}

	public void scrollExtractText(int dx, int dy) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 58291, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ExtractEditText eet = extractEditText;
		// Only vertical movement counts. With a nonzero dy and a vertical scrollbar on the extract
		// editor, the candidates are hidden, and outside extract mode the window too.
		if (eet != null && dy != 0) {
			if (eet.hasVerticalScrollBar()) {
				toggleExtractShown(false);
			}
		}
	}

	public void sendDownUpKeyEvents(int keyEventCode) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(keyEventCode)}, this, changeQuickRedirect, false, 58289, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		InputConnection ic = getCurrentInputConnection();
		if (ic == null) 
			return;
		// Both events share the down time, and the up event gets a fresh event time. The flags
		// mark them as coming from a soft keyboard and ask to keep touch mode. Nothing is sent
		// without a connection.
		long eventTime = SystemClock.uptimeMillis();
		ic.sendKeyEvent(new KeyEvent(eventTime, eventTime,
				KeyEvent.ACTION_DOWN, keyEventCode, 0, 0, 0, 0,
				KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
		ic.sendKeyEvent(new KeyEvent(eventTime, SystemClock.uptimeMillis(),
				KeyEvent.ACTION_UP, keyEventCode, 0, 0, 0, 0,
				KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
		
	}
	
	public Dialog getDialog() {
		return softInputWindow;
	}

	public int getScreenWidth() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58241, new Class[0], Integer.TYPE);
			if (proxyResult.isSupported) {
				return (int) proxyResult.result;
			}
		}
		// Pixel width of the default display as reported by the WindowManager; needs a non-null
		// context.
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics out = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(out);
		return out.widthPixels;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setKeyboardTypeValue(int type) {
		// Only the stored type changes. buildKeyboardViews and the update*Area methods must run
		// for the views and their visibility to follow it.
		keyboardType = type;
	}

	public int getKeyboardType() {
		return keyboardType;
	}
	
	public void setDirectShowTopView(boolean directShowTopView) {
		// Takes effect at the next updateTopArea call.
		this.directShowTopView = directShowTopView;
	}

}
