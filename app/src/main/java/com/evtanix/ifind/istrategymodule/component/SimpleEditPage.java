/*
 * Implements an editor page that is configured by an EditTextStruct passed to parseRuntimeParam.
 * It shows a live character counter and returns its result by writing the edit back into that same
 * struct and navigating to the struct's frameId. The struct's text is applied through the handler,
 * which runs after parseRuntimeParam returns. The two emoji images open other frames, and
 * parseRuntimeParam handles value types 109 and 110 by inserting a name as an image span through
 * BitmapTextService and recording it in addInfoList. Saving checks the trimmed marker text by
 * pageType, then submits at once or through a confirmation dialog, and only one such dialog is
 * shown at a time.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.IstrategyAddInfo;
import com.evtanix.ifind.istrategymodule.component.view.BitmapTextService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SimpleEditPage extends LinearLayout implements Component, ComponentContainer, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "SimpleEditPage";
    private final int kind = 1;
    private EditText editText;
    private TextView numberText;
    private ImageView deleteImage;
    private RemarkTextWatcher textWatcher;
    /**
     * Defaults to 100 until parseRuntimeParam replaces it with editStruct.textMax.
     * RemarkTextWatcher keeps its own copy, so both must be updated together.
     */
    private int maxLength = 100;
    private SimpleInputMethodManager inputMethodManager;
    /**
     * 1 and 2 choose the title in updateTitle. In saveRemark, 1 gets the empty-text dialog and
     * every other value gets the minimum-length check.
     */
    private int pageType = 0;
    private TextView titleText;
    private View titleView;
    /**
     * Trimmed marker text from the last saveRemark call. The short-text dialog's positive button
     * submits this stored value rather than re-reading the field.
     */
    private String remarkText;
    /**
     * 提示框
     */
    private CustomDialog dialog;
    /**
     * Created in init, then replaced in parseRuntimeParam by the struct's own service when the
     * struct carries one.
     */
    BitmapTextService bitmapTextService;
    private ImageView emojiImage1;
    private ImageView emojiImage2;
    private TitleBarStruct titleBar;

    /**
     * Set only when parseRuntimeParam receives an EditTextStruct. The handler reads it, and
     * submitRemark writes the result back into it.
     */
    private EditTextStruct editStruct;
    /**
     * Gains one entry per @ or $ insertion and is never cleared in this class. On submit it is
     * handed to the struct as istrategyList.
     */
    private List<IstrategyAddInfo> addInfoList = new ArrayList<IstrategyAddInfo>();
    /**
     * Value type of the EQParam that delivered the struct. Only 112 or 139 causes the struct to be
     * sent back on submit.
     */
    private int paramType;

    /**
     * Child views don't exist yet during XML construction, so lookups wait for onFinishInflate.
     */
    public SimpleEditPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each method first asks PatchProxy. When it reports the call as supported, the method returns
     * at once, or returns the proxy's result, and skips its own body.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Runs after the layout's children are attached, so the findViewById calls in init can
        // find them.
        init();
    }

    /**
     * This is a private overload taking the target view, not the View override. It routes that
     * view's clicks to this page's onClick and ignores null.
     */
    private void setOnClickListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63863, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the keyboard for editText with zero delay each time the page comes to the front.
        inputMethodManager.setKeyboardVisibleDelayed(true, 0, editText);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the keyboard with a delay of 300 when the page goes to the background.
        inputMethodManager.setKeyboardVisibleDelayed(false, 300, editText);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Inflates a new right-hand "完成" button on each call and attaches it to the titleBar built in
     * init, so init must have run first. Its clicks reach onClick as tv_right_view, which saves.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63874, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
        TextView rightTextView = (TextView) layout.findViewById(R.id.tv_right_view);
        rightTextView.setText("完成");
        rightTextView.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        titleBar.setRightView(layout);
        return titleBar;
    }

    /**
     * Finds the child views, wires the counter watcher, and builds the title bar with its default
     * title and a default BitmapTextService. parseRuntimeParam and the handler depend on every
     * field set here.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        deleteImage = (ImageView) findViewById(R.id.img_delete_remark);
        deleteImage.setOnClickListener(this);
        numberText = (TextView) findViewById(R.id.tv_input_number);
        editText = (EditText) findViewById(R.id.et_remark);
        // The watcher starts with the default maxLength of 100. parseRuntimeParam later calls
        // setMaxLength with the struct's limit.
        textWatcher = new RemarkTextWatcher(maxLength, editText, numberText, getResources().getString(R.string.ggbzbj_max_words), deleteImage);
        editText.addTextChangedListener(textWatcher);
        emojiImage1 = (ImageView) findViewById(R.id.viewsimle1);
        emojiImage2 = (ImageView) findViewById(R.id.viewsimle2);
        titleBar = new TitleBarStruct();
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        titleText = (TextView) titleView.findViewById(R.id.masterNameTx);
        titleText.setText("编辑");
        titleBar.setMiddleView(titleView);
        setOnClickListener(emojiImage1);
        setOnClickListener(emojiImage2);
        bitmapTextService = new BitmapTextService(editText, getContext());
    }

    /**
     * Accepts two kinds of input. An EditTextStruct configures the page, and value type 109 or 110
     * inserts a name into the text.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 63864, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object object = eqParam.getValue();
        if (object instanceof EditTextStruct) {
            editStruct = (EditTextStruct) object;
            paramType = eqParam.getValueType();
            maxLength = editStruct.textMax;
            String content = editStruct.displayText;
            bitmapTextService = editStruct.bitmapText;
            String prompt = editStruct.placeholder;
            pageType = editStruct.inputType;
            if (prompt == null) {
                prompt = "请输入";
            }
            // Falls back to a new service bound to this editText when the struct carries none.
            if (bitmapTextService == null) {
                bitmapTextService = new BitmapTextService(editText, getContext());
            }
            // The same pixel size is used for the span images and the EditText. The field size is
            // set in px units, so the already-converted dimension is not scaled a second time.
            int contentSize = getResources().getDimensionPixelSize(R.dimen.global_text_size_14);
            Log.i(logTag, "size DimensionPixelSize = " + contentSize);
            bitmapTextService.setTextSize(contentSize);
            Log.i(logTag, "size dipTopx = " + DpToPXUtil.dipToPx(getContext(), (float) contentSize));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
            bitmapTextService.setEditText(editText);
            editText.setHint(prompt);
            // The counter starts from displayText's length. For example, 12 characters with
            // textMax 100 give "12/100", and a null displayText gives "0/100".
            if (content != null) {
                int length = content.length();
                numberText.setText(length + "/" + maxLength);
            } else {
                numberText.setText("0/" + maxLength);
            }
            textWatcher.setMaxLength(maxLength);
            // The struct's editable, the caret and focus are applied by the handler after this
            // method returns, not here.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            updateTitle();
        }
        // Type 109 inserts "@name" and flags the entry true, while 110 inserts "$name" and flags
        // it false. In both cases the caret moves to the end, the keyboard reopens and the entry
        // is appended to addInfoList.
        if (eqParam.getValueType() == 109 ||
                eqParam.getValueType() == 110) {
            IStrategySearch.IStrategyResultItem item = (IStrategySearch.IStrategyResultItem) eqParam.getValue();
            if (item != null) {
                String name = item.getName();
                String id = item.getId();
                IstrategyAddInfo struct = new IstrategyAddInfo(name, id);
                if (eqParam.getValueType() == 109) {
                    applyBitmapText(bitmapTextService, "@" + name);
                    struct.flagged = true;
                } else {
                    applyBitmapText(bitmapTextService, "$" + name);
                    struct.flagged = false;
                }
                // The insert may leave the caret before the new span, so it is moved to the end of
                // the text.
                int curPosition = editText.getText().length();
                editText.setSelection(curPosition);
                inputMethodManager.setKeyboardVisible(true, editText);
                addInfoList.add(struct);
            }
        }
    }

    /**
     * Inserts text as an image span, colored with the skin's user color. It does nothing when bit
     * is null.
     */
    private void applyBitmapText(BitmapTextService bit, String text) {
        if (PatchProxy.proxy(new Object[]{bit, text}, this, changeQuickRedirect, false, 63867, new Class[]{BitmapTextService.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bit != null) {
            bit.setTextColor(SkinManager.getInstance().getColor(R.color.publish_view_user_color));
            bit.insertTextAsImage(text);
        }
    }

    /**
     * Created during construction, so it handles messages on that thread's looper. Message 1 loads
     * the struct's editable into the field, focuses it and opens the keyboard.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63877, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 1) {
                String strText = editStruct.text;
                Editable editable = editStruct.editable;
                editText.setText(editable);
                // The delete icon and the caret jump depend on editStruct.text being non-empty,
                // while the caret position comes from the editable's length.
                if (strText != null && !strText.equals("")) {
                    deleteImage.setVisibility(View.VISIBLE);
                    editText.setSelection(editable.length());
                } else {
                    deleteImage.setVisibility(View.INVISIBLE);
                }
                // Without being focusable in touch mode, the requestFocus call would be refused on
                // a touch device.
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
                editText.requestFocus();
                inputMethodManager.setKeyboardVisibleDelayed(true, 300, editText);
            }
        }
    };

    //回填页面标题
    private void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // pageType 1 and 2 each set their own title string and ask PageProvider to redraw the bar.
        // Any other value keeps the default title set in init.
        if (1 == pageType) {
            titleText.setText(getResources().getString(R.string.personal_publish_middle_title));
            PageProvider.INSTANCE.refreshTitleBar();
        } else if (2 == pageType) {
            titleText.setText(getResources().getString(R.string.personal_istrategy_ask_label));
            PageProvider.INSTANCE.refreshTitleBar();
        }
    }

    public void hideSystemKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the keyboard at once, passing the page itself instead of editText.
        inputMethodManager.setKeyboardVisible(false, this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63866, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The emoji images open frames 10090 and 10091 with a param typed 109 or 110 holding
        // 10092, which are the same types parseRuntimeParam handles for inserted names.
        int id = view.getId();
        if (id == R.id.img_delete_remark) {
            if (1 == pageType) {
                PublicInterface.reportBehavior("af_fbgd_zw_sc");
            }
            // Clearing the text also fires RemarkTextWatcher, which resets the counter to "0/max".
            editText.setText("");
            deleteImage.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_right_view) {
            PublicInterface.reportBehavior("af_fbgd_zw_qd");
            saveRemark();
        } else if (id == R.id.viewsimle1) {
            PublicInterface.reportBehavior("af_fbgd_@");
            EQAction action = new EQGotoFrameAction(1, 10090);
            action.setParam(new EQParam(109, Integer.valueOf(10092)));
            PublicInterface.dispatchAction(action);
        } else if (id == R.id.viewsimle2) {
            PublicInterface.reportBehavior("af_fbgd_$");
            EQAction action = new EQGotoFrameAction(1, 10091);
            action.setParam(new EQParam(110, Integer.valueOf(10092)));
            PublicInterface.dispatchAction(action);
        }
    }

    /**
     * Returns the plain text without marks, which is stored as displayText, or null when no
     * service exists.
     */
    private String getTextString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63872, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bitmapTextService != null) {
            return bitmapTextService.getTextWithoutMarks();
        }
        return null;
    }

    /**
     * Builds remarkText from the service's marker text, hides the keyboard, then submits or asks
     * depending on pageType.
     */
    public void saveRemark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bitmapTextService != null) {
            remarkText = bitmapTextService.getTextWithMarkers();
            if (remarkText != null) {
                remarkText = remarkText.trim();
                // Whitespace-only input is also cleared from the field, so the page shows it as
                // empty.
                if (remarkText.equals("")) {
                    editText.setText("");
                }
            }
        }
        hideSystemKeyBoard();
        // On pageType 1, empty text opens showNoDataDialog, whose "是" button submits an empty
        // string. Any non-empty text is submitted directly.
        if (1 == pageType) {
            if (remarkText.equals("")) {
                showNoDataDialog(getResources().getString(R.string.ggbzbj_no_input));
            } else {
                submitRemark(remarkText);
            }
        } else {
            // Other page types reject empty text with a toast. Text shorter than 5 characters
            // after trimming asks for confirmation: "abcd" (4) opens the dialog, while "abcde"
            // submits at once.
            if (remarkText.equals("")) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.ask_null_erroe));
            } else if (remarkText.length() < 5) {
                showDialog(getResources().getString(R.string.ask_msg));
            } else {
                submitRemark(remarkText);
            }
        }
    }

    /**
     * Writes the marked text, the plain displayText, the inserted entries and the live editable
     * into the incoming struct, then returns to its frameId. It does nothing when no struct
     * arrived.
     */
    private void submitRemark(String strText) {
        if (PatchProxy.proxy(new Object[]{strText}, this, changeQuickRedirect, false, 63871, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editStruct != null) {
            int fromId = editStruct.frameId;
            editStruct.text = strText;
            editStruct.displayText = getTextString();
            editStruct.istrategyList = addInfoList;
            editStruct.editable = editText.getText();
            EQAction action = new EQGotoFrameAction(1, fromId);
            EQParam param = null;
            // Only value types 112 and 139 carry the struct back. Any other type dispatches the
            // return with a null param.
            if (paramType == 112
                    || paramType == 139) {
                param = new EQParam(paramType, editStruct);
            }
            action.setParam(param);
            //刷新界面
            PublicInterface.notifyPageIds(new int[]{10092});
            PublicInterface.dispatchAction(action);
        }
    }

    /**
     * Confirmation dialog for short text. Positive submits the stored remarkText, and negative
     * clears the dialog field and reopens the keyboard.
     */
    public void showDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63870, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(null);
        builder.setMessage(msg);

        builder.setPositiveColorHex("#8e8e8e");
        builder.setPositiveButton(getResources().getString(R.string.ask_ok), new android.content.DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 63880, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitRemark(remarkText);
            }
        });
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton(getResources().getString(R.string.ask_edit), new android.content.DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 63881, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog = null;
                inputMethodManager.setKeyboardVisibleDelayed(true, 300, editText);
            }
        });
        // While a dialog is already set, the builder is still made but nothing is shown, so
        // repeated saves can't stack dialogs.
        if (dialog == null) {
            dialog = builder.create();
            resetDialogOnDismiss();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * Same pattern as showDialog but for empty text. Its "是" button submits an empty string
     * instead of remarkText.
     */
    public void showNoDataDialog(String msg) {

        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63869, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(null);
        builder.setMessage(msg);
        builder.setPositiveColorHex("#8e8e8e");
        builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 63878, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitRemark("");
            }
        });
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 63879, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog = null;
                inputMethodManager.setKeyboardVisibleDelayed(true, 300, editText);
            }
        });
        if (dialog == null) {
            dialog = builder.create();
            resetDialogOnDismiss();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Clears the dialog field on any dismissal so a later save can show a dialog again. It must be
     * called after dialog is assigned.
     */
    private void resetDialogOnDismiss() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
            }
        });
    }


    /**
     * Holds the text within maxLength by cutting the excess just before the caret, then refreshes
     * the counter and delete icon after each change.
     */
    public class RemarkTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int selectionStart, selectionEnd;
        private EditText editText;
        private TextView countText;
        private String hintMessage;
        private ImageView deleteImage;
        private int maxLength;

        public RemarkTextWatcher(int maxLength, EditText editText, TextView tv, String hint, ImageView deleteImage) {
            this.maxLength = maxLength;
            this.editText = editText;
            this.countText = tv;
            this.hintMessage = hint;
            this.deleteImage = deleteImage;
        }

        /**
         * Must follow any change to the page's maxLength, because the watcher checks against its
         * own copy.
         */
        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 63882, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The caret range is read before cutting, so the removal takes the characters just
            // typed rather than the end of the text.
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // For example, with maxLength 100, 103 characters and the caret at 60, range 57 to 60
            // is deleted, removing the last three typed characters, and the hint toast is shown.
            if (s.toString().length() > maxLength) {
                int textCount = s.toString().length() - maxLength;
                s.delete(selectionStart - textCount, selectionEnd);
                ToastManager.showToast(SimpleEditPage.this.getContext(), hintMessage, 3000, null, true);
            }
            // The displayed count is capped at maxLength, so the counter never reads above the
            // limit.
            int length = s.toString().length() > maxLength ? maxLength : s.toString().length();
            countText.setText(length + "/" + maxLength);
            if (length > 0) {
                deleteImage.setVisibility(View.VISIBLE);
            } else {
                deleteImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
