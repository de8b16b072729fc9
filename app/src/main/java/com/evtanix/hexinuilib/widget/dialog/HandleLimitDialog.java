/*
 * Builds a dialog around a text field whose trimmed length is checked against a character limit.
 * It shows a count such as 3/12 and a tip when the text is too long or empty, and turns the
 * confirm button grey and unclickable while the text is invalid. Callers set the title, message,
 * limit and tip texts, then call initViews to inflate and style the content view, createDialog to
 * wrap it in a CustomDialog and wire the buttons, and showDialog to display it. The class is its
 * own TextWatcher: each edit flows through afterTextChanged into showEmptyTip or validateInput,
 * which update the counter, the tip and the confirm button together. Confirm and cancel go to an
 * OnHandleGroupDialogClick listener, and closing is left to dismissDialog. Most methods first ask
 * the Robust PatchProxy whether a patch handles the call and, if so, return that result instead of
 * running their own body.
 */
package com.evtanix.hexinuilib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 增加限制输入字数的弹出框
 */
public class HandleLimitDialog implements TextWatcher {

	/**
	 * Robust patch hook that PatchProxy consults at the top of most methods; a supported result
	 * replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	protected Context context;
	protected CustomDialog dialog;
	protected View rootView;
	protected Button positiveButton;
	protected EditText editText;
	protected TextView tipView;
	protected TextView charNumberView;
	/**
	 * Last trimmed input that passed the length check; only validateInput sets it, so empty or
	 * too-long text leaves the previous value in place.
	 */
	protected String groupName;
	protected String pageObject;

	private String messageContent;
	private String dialogTitle;
	/**
	 * Limit counted in UTF-16 chars; it stays 12 unless setMaxCharNumbers is given a positive
	 * value.
	 */
	private int maxCharNumber = 12;
	/**
	 * The tip texts are shown as they are by validateInput and showEmptyTip, so they must be set
	 * before editing starts or the tip appears blank.
	 */
	private String limitTipContent = "";
	private String emptyTipContent = "";
	private OnHandleGroupDialogClick clickListener;

	/**
	 * Stores only the context and page tag; no views exist until initViews runs.
	 */
	public HandleLimitDialog(@NonNull Context context, @NonNull String pageObject) {
		this.context = context;
		this.pageObject = pageObject;
	}

	/**
	 * Inflates the content layout and sizes its parts from DimensHelper pixel dimensions. The
	 * message text is read only here, so setMessageContent must come first, and createDialog must
	 * come after because it embeds rootView.
	 */
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58129, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.stockgroup_handle_group, null);
		final RelativeLayout editNameLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_group_name);
		final TextView titleView = (TextView) rootView.findViewById(R.id.create_stockgroup_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_32));
		ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
		titleLayoutParams.height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_40);
		if (titleLayoutParams instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) titleLayoutParams).topMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_8);
		}
		titleLayoutParams = titleView.getLayoutParams();
		if (titleLayoutParams instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) titleLayoutParams).topMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16);
			((ViewGroup.MarginLayoutParams) titleLayoutParams).leftMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24);
			((ViewGroup.MarginLayoutParams) titleLayoutParams).rightMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24);
		}

		// An empty or null message removes the title row from the layout instead of leaving a
		// blank line.
		if (TextUtils.isEmpty(messageContent)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(messageContent);
		}
		// 设置输入框的Drawable
		editNameLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.handle_group_dialog_et_group_name_bg));
		editText = (EditText) rootView.findViewById(R.id.et_group_name);
		tipView = (TextView) rootView.findViewById(R.id.tv_tip);
		charNumberView = (TextView) rootView.findViewById(R.id.tv_character_number);
		charNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_28));
		final ImageView clear = (ImageView) rootView.findViewById(R.id.iv_clear);
		ViewGroup.LayoutParams clearLayoutParams = clear.getLayoutParams();
		clearLayoutParams.width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16);
		clearLayoutParams.height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16);
		if (clearLayoutParams instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) clearLayoutParams).rightMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_5);
		}

		// Emptying the field fires afterTextChanged, which shows the empty tip and disables
		// confirm.
		clear.setOnClickListener(v -> onClearClicked(v));


		RelativeLayout wrapper = rootView
				.findViewById(R.id.tip_relativelayout);
		ViewGroup.LayoutParams wrapperLayoutParams = wrapper.getLayoutParams();
		if (wrapperLayoutParams instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) wrapperLayoutParams).topMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_5);
			((ViewGroup.MarginLayoutParams) wrapperLayoutParams).leftMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24);
			((ViewGroup.MarginLayoutParams) wrapperLayoutParams).rightMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24);
		}
		// The tip starts hidden; only validateInput and showEmptyTip make it visible.
		tipView.setVisibility(View.GONE);
		tipView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_fd4332_e93030));
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_13));

		ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
		layoutParams.height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_28);
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_10);
		}

		editText.setPadding(DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_10),
				0, 0, 0);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_32));
		editText.setHintTextColor(SkinManager.getInstance().getColor(R.color.create_group_et_bk_name_hint_text_color));
		editText.setTextColor(SkinManager.getInstance().getColor(R.color.create_group_et_bk_name_text_color));
		// Registering this object as watcher routes every edit into afterTextChanged; the other
		// two watcher callbacks are empty.
		editText.addTextChangedListener(this);
		// The field starts non-focusable; the show listener in createDialog makes it focusable and
		// requests focus once the dialog is on screen.
		editText.setFocusable(false);
	}

	private void onClearClicked(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58144, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		editText.setText("");
	}

	/**
	 * 返回输入框中的输入
	 */
	public String getInputText() {
		// Returns the raw, untrimmed text, unlike the trimmed value checked in afterTextChanged;
		// before initViews it returns an empty string.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58143, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		if (editText != null) {
			return editText.getText().toString();
		}
		return "";
	}

	/**
	 * 设置输入框中的内容
	 *
	 * @param content 输入框中的输入
	 */
	public void setContent(String content) {
		// Null or empty content is ignored, so this cannot clear the field; onClearClicked does
		// that. Setting text fires afterTextChanged, so the counter and tip update at once.
		if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 58142, new Class[]{String.class}, Void.TYPE).isSupported
				|| editText == null || TextUtils.isEmpty(content)) {
			return;
		}
		editText.setText(content);
		// Puts the cursor after the last character, for example at index 5 for "hello".
		editText.setSelection(content.length());
	}

	private int getGroupNameLength(String groupName) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 58133, new Class[]{String.class}, Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		// Null and empty both count as 0. Otherwise the count is in UTF-16 units, so a character
		// outside the Basic Multilingual Plane counts as 2.
		if (TextUtils.isEmpty(groupName)) {
			return 0;
		}
		return groupName.length();
	}

	/**
	 * Needs initViews to have run, since tipView and charNumberView are used without null checks.
	 */
	public void validateInput(@NonNull String content) {
		if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 58139, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		updateCharCount(content);

		// Valid input hides the tip, becomes groupName and enables confirm. Too-long input shows
		// limitTipContent and disables confirm without changing groupName.
		if (isWithinMaxLength(content)) {
			tipView.setVisibility(View.GONE);
			groupName = content;
			setConfirmClickable(true);
		} else {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(limitTipContent);
			setConfirmClickable(false);
		}
	}

	/**
	 * 判断字符串是否在最大范围内
	 */
	public boolean isWithinMaxLength(@NonNull String content) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 58132, new Class[]{String.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		} else if (getGroupNameLength(content) > maxCharNumber) {
			return false;
		} else {
			return true;
		}
	}

	public boolean containsSpecialChar(String bk_name) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bk_name}, this, changeQuickRedirect, false, 58141, new Class[]{String.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// Checks one char at a time and returns true at the first that is neither ASCII
		// (0x00-0x7F) nor in U+4E00-U+9FA5; for example "ab中" gives false and "ab€" gives true.
		// substring splits a surrogate pair, so each half fails the class and such a character
		// counts as special. Null or empty input gives false.
		if (!TextUtils.isEmpty(bk_name)) {
			int length = bk_name.length();
			for (int i = 0; i < length; i++) {
				String s = bk_name.substring(i, i + 1);
				if (s.matches("[^\\x00-\\x7f\\u4e00-\\u9fa5]")) {
					return true;
				}
			}
		}

		return false;
	}




	public void showEmptyTip() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58138, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Resets the counter to 0 over the limit and disables confirm; groupName keeps its last
		// valid value.
		updateCharCount("");
		setConfirmClickable(false);
		tipView.setVisibility(View.VISIBLE);
		tipView.setText(emptyTipContent);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 58137, new Class[]{Editable.class}, Void.TYPE).isSupported) {
			return;
		}
		// Leading and trailing whitespace is trimmed before checking, so "  ab " counts as 2 and
		// whitespace-only text is treated as empty.
		String newText = s.toString().trim();
		if (newText.length() == 0) {
			showEmptyTip();
		} else {
			validateInput(newText);
		}
	}

	public void dismissDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58136, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Clears the reference after dismissing, so showDialog does nothing until createDialog
		// builds a new dialog. A dialog that exists but is not showing is left as it is.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Requires initViews first, because rootView becomes the custom view and the show and dismiss
	 * listeners use editText. setAutoDismiss(false) is passed and none of the handlers here
	 * dismiss, so the caller closes the dialog through dismissDialog.
	 */
	public void createDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58130, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 设置参数,创建Dialog
		dialog = new CustomDialog.Builder(context)
				.setTitleSize(context.getResources().getDimensionPixelSize(R.dimen.DP_14))
				.setTitleText(dialogTitle)
				.setOutsideCancelable(true)
				.setAutoDismiss(false)
				.setCustomView(rootView)
				.setPositiveColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333))
				.setBold(true)
				.setPositiveButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 58146, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
							return;
						}
						if (clickListener != null) {
							clickListener.onConfirm();
						}
					}
				})
				.setNegativeButtonRes(R.string.button_cancel, new DialogInterface.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 58145, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
							return;
						}
						// 取消按钮
						if (clickListener != null) {
							clickListener.onCancel();
						}
					}
				})
				.create();
		// If create() returns null, the buttons stay unstyled and no listeners are attached.
		if (dialog == null) {
			return;
		}
		// Button and title views are looked up by id inside the created dialog. The confirm button
		// gets the enabled color here and stays clickable until the first edit runs validation.
		positiveButton = dialog.findViewById(R.id.positive_button);

		positiveButton.getPaint().setFakeBoldText(false);
		positiveButton.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_dialog_standrad_red_btn_color));
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_36));
		TextView titleTv = dialog.findViewById(R.id.title);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_40));
		final Button cancelButton = dialog.findViewById(R.id.negative_button);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_36));


		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onShow(DialogInterface dialogInterface) {
				if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 58147, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
					return;
				}
				// Changes the current activity's soft input mode while the dialog is up; onDismiss
				// sets it back to 0.
				KeyBoardUtil.setSoftInputMode(AppProvider.instance.getActivity(), 48);
				// Focus is enabled only now, after which the keyboard is toggled for the field's
				// window.
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(editText.getWindowToken(), 0, 2);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 58148, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
					return;
				}
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 2);
				// After hiding the keyboard for the field's window, the soft input mode is reset
				// to 0, undoing the change made in onShow.
				KeyBoardUtil.setSoftInputMode(AppProvider.instance.getActivity(), 0);
			}
		});
		// These View listeners replace any click listener already on the same button views, so
		// button clicks reach clickListener through them.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58149, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		});
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58150, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (clickListener != null) {
					clickListener.onConfirm();
				}
			}
		});
	}

	/**
	 * 更新字符数
	 */
	public void updateCharCount(String name) {
		if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 58131, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Shows text such as "13/12" and switches to the warning color only when over the limit;
		// exactly at the limit it keeps the hint color.
		int curLen = getGroupNameLength(name);
		charNumberView.setText(curLen + "/" + maxCharNumber);
		if (curLen > maxCharNumber) {
			charNumberView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_fd4332_e93030));
		} else {
			charNumberView.setTextColor(SkinManager.getInstance().getColor(R.color.create_group_et_bk_name_hint_text_color));
		}
	}

	public void showDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58134, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Shows only if the current activity is not finished, a dialog has been created, and it is
		// not already showing, so a repeated call does nothing.
		if (!CommonUtils.isActivityFinished(AppProvider.instance.getActivity()) && dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void setConfirmClickable(boolean clickable) {
		if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58140, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Does nothing before createDialog, while positiveButton is still null. Otherwise
		// clickability and text color change together, so a disabled confirm also looks disabled.
		if (positiveButton != null) {
			positiveButton.setClickable(clickable);
			int defaultTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color);
			if (clickable) {
				defaultTextColor = SkinManager.getInstance().getColor(R.color.ifind_dialog_standrad_red_btn_color);
			}
			positiveButton.setTextColor(defaultTextColor);
		}
	}

	public boolean isDialogShowing() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58135, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// False before createDialog and after dismissDialog, since both leave dialog null.
		return dialog != null && dialog.isShowing();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Receives confirm and cancel clicks; with no listener set, both buttons do nothing.
	 */
	public interface OnHandleGroupDialogClick {
		void onConfirm();
		void onCancel();
	}

	/**
	 * Read only in createDialog, so set it before that call.
	 */
	public void setDialogTitle(String title) {
		this.dialogTitle = title;
	}

	/**
	 * Read only in initViews, so set it before that call.
	 */
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	/**
	 * Zero or negative values are ignored and the previous limit is kept. The counter shows a new
	 * limit only when updateCharCount next runs.
	 */
	public void setMaxCharNumbers(int maxCharNumbers) {
		if (maxCharNumbers > 0) {
			this.maxCharNumber = maxCharNumbers;
		}
	}

	public void setLimitTipContent(String limitTipContent) {
		this.limitTipContent = limitTipContent;
	}

	public void setEmptyTipContent(String emptyTipContent) {
		this.emptyTipContent = emptyTipContent;
	}

	public void setClickListener(OnHandleGroupDialogClick clickListener) {
		this.clickListener = clickListener;
	}
}
