/*
 * Comment input panel hosted in a PopupWindow: after inflation it finds its views, colors them for
 * the current skin and wires listeners. Typing switches the send button between enabled and
 * disabled, and sending turns newlines into <br/> tags, hands the text to the
 * ZXCommentBarContainer and closes the panel. A long press on the input shows a floating paste tip
 * above the cursor that inserts clipboard text when tapped. The close button, the background and
 * the back key close the panel by hiding the tip and keyboard and dismissing the popup, so
 * setPopupWindow and setContext must be called before any of these.
 */
package com.evtanix.android.component.commentbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.form.R;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZXCommentBox extends RelativeLayout implements View.OnClickListener {
    private static final int defaultValue =0;
    /**
     * Hot-patch hook checked at the top of each method; when PatchProxy reports the call as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through setPopupWindow; closeCommentBox dismisses it and fails if it is still null.
     */
    private PopupWindow popupWindow;
    /**
     * Receives the converted comment text on send; set through setContext.
     */
    private ZXCommentBarContainer container;

    private TextView closeView;
    private TextView sendView;
    private TextView backgroundView;
    /**
     * Paste tip currently on screen, or null; hideToast dismisses it and resets it to null.
     */
    private HXToast toast;

    // 评论输入框
    private LgtEditText commandEdit;


    public ZXCommentBox(Context context) {
        super(context);
    }

    public ZXCommentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXCommentBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the keyboard before dismissing the popup, while the input still has the window token
     * the hide call uses.
     */
    private void closeCommentBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideToast();
        this.showOrHideSystemInput(false);
        popupWindow.dismiss();
    }

    /**
     * Does nothing when no tip is shown, so callers may invoke it without checking first.
     */
    private void hideToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toast != null) {
            toast.dismiss();
            toast = null;
        }
    }

    /**
     * Depends on findViews having filled every view field; the box itself is the click listener
     * for close, send and background.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);

        // 输入框文字变化监听
        commandEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19976, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the input directly rather than s; typing "a" enables send with the
                // highlight color, and deleting back to empty disables it and restores the color
                // applyTheme set.
                int length = commandEdit.getText().length();
                if (length > 0) {
                    sendView.setEnabled(true);
                    sendView.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_color_fd4332_e93030));
                } else {
                    sendView.setEnabled(false);
                    sendView.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_666666_999999));
                }
            }
        });
        commandEdit.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19977, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // Returning true consumes the long press, so the input's own long-press handling
                // does not start and only the custom paste tip appears.
                showPasteTips();

                return true;
            }
        });
        commandEdit.setOnBackKeyListener(new LgtEditText.onBackKeyListener() {

            @Override
            public void onBack() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19978, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (toast != null) {
                    hideToast();
                }
                // The back key in the input closes the whole panel, not only the keyboard.
                closeCommentBox();
            }
        });
    }

    /**
     * Colors are resolved once, at inflation, through the skin color lookup; nothing here
     * reapplies them later.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeView.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_999999_323232));
        sendView.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_666666_999999));
        commandEdit.setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_2a292e_ffffff));
        commandEdit.setHintTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_999999_cccccc));
        commandEdit.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_d2d2d3_323232));

        backgroundView.setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.lgt_post_poup_bg_color));
        findViewById(com.evtanix.ifind.android.R.id.zx_command_head_ll).setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_252429_f5f5f5));
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The casts assume the layout declares these ids with matching view types; a mismatch
        // throws ClassCastException.
        this.closeView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zx_close_tv);
        this.sendView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zx_send_tv);
        this.commandEdit = (LgtEditText) findViewById(com.evtanix.ifind.android.R.id.zx_command_et);
        this.backgroundView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zx_background);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Order matters: applyTheme and bindListeners dereference the fields that findViews fills.
        findViews();
        applyTheme();
        bindListeners();
    }


    /**
     * The tip is a TextView whose background is the paste image; it is shown as a floating toast
     * just above the cursor.
     */
    private void showPasteTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 粘贴提示
        TextView pasteTips = new TextView(getContext()) {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouchEvent(MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19979, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // An ACTION_OUTSIDE event closes the tip and is consumed; every other event gets
                // normal TextView handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hideToast();
                    return true;
                }
                return super.onTouchEvent(event);
            }

        };
        pasteTips.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zx_paste_tips));
        pasteTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19980, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tip closes first, then any clipboard text is inserted at the cursor's start
                // position; an empty clipboard inserts nothing.
                hideToast();
                String pasteText = ClipUtils.getClipboardText(getContext());
                if (!TextUtils.isEmpty(pasteText)) {
                    int start = commandEdit.getSelectionStart();
                    getEditable().insert(start, pasteText);
                }
            }
        });

        // The image is decoded only to read its size for positioning and is recycled right after.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.evtanix.ifind.android.R.drawable.zx_paste_tips);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        bitmap.recycle();

        // 光标动态获得
        int selectionStart = commandEdit.getSelectionStart();
        Layout layout = commandEdit.getLayout();
        // Finds the cursor's line and its x offset within the input's text layout.
        int line = layout.getLineForOffset(selectionStart);
        int x = (int) layout.getPrimaryHorizontal(selectionStart);
        // 在屏幕中的绝对位置
        Rect outRect = new Rect();

        // getLineBounds gives the line's box in the input's own coordinates; adding the input's
        // screen position turns its top into a screen y.
        commandEdit.getLineBounds(line, outRect);
        int[] location = new int[2];
        commandEdit.getLocationOnScreen(location);
        // 滚动值
        int scrollY = commandEdit.getScrollY();
        //向下滑动距离
        int pasteTipTop = (location[1] + outRect.top) - height - scrollY;
        //向右滑动距离
        int pasteTipleft = x + outRect.left - (width / 2);

        // Kept in toast so that hideToast, the outside touch, the tip tap and the back key can
        // dismiss it.
        toast = HXToast.makeViewToast(getContext(), pasteTips, 4000, pasteTipleft, pasteTipTop, Gravity.TOP | Gravity.LEFT);
        toast.showUnlessBusy();

    }

    // 获取editor
    public Editable getEditable() {
        // Returns the input's live Editable, so inserts into it, as the paste tap does, change the
        // text on screen.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19973, new Class[0], Editable.class);
        return proxyResult.isSupported ? (Editable) proxyResult.result : commandEdit.getText();
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19975, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case com.evtanix.ifind.android.R.id.zx_close_tv:
            // The close button and a tap on the background share the same closing path.
            case com.evtanix.ifind.android.R.id.zx_background:
                closeCommentBox();
                break;
            case com.evtanix.ifind.android.R.id.zx_send_tv:
                // A line break in the text is sent as <br/>, so "a", newline, "b" reaches the
                // container as "a<br/>b", and the panel closes after the hand-off.
                String s = getEditable().toString();
                // 替换字符串中的回车换行符 为 html的<br/>
                String replace = HexinUtils.replaceAllOccurrences(s, "\n", "<br/>");
                container.sendComments(replace);
                closeCommentBox();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the container whose sendComments is called when the user sends.
     */
    public void setContext(ZXCommentBarContainer zxCommentBarContainer) {
        container = zxCommentBarContainer;
    }

    // 设置popupWindow
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * The show branch toggles the soft input and then shows it for the input; the hide branch uses
     * the input's window token with HIDE_NOT_ALWAYS.
     */
    public void showOrHideSystemInput(boolean isShowInput) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowInput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19974, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShowInput) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.showSoftInput(commandEdit, 0);
        } else {
            imm.hideSoftInputFromWindow(commandEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


}
