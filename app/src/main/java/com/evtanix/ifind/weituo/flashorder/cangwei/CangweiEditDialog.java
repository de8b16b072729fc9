/*
 * Builds a bottom edit dialog for a list of cangwei entries, plus two smaller dialogs, one for
 * adding an entry and one for confirming a removal. The constructor builds the main dialog through
 * DialogManager and wires its listeners at once. Nothing in this class calls show on dialogPlus,
 * so the holder of the instance shows it. Tapping an item in the recycler view opens the add or
 * remove dialog. Each of those edits CangweiDataManager and then asks the recycler view to reload.
 * The operate listener receives action id strings and the finish notification, and every use
 * checks it for null, so it may stay unset.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.util.DialogManager;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one main dialog per instance. Its views are looked up once in initViews and reused for as
 * long as the dialog lives.
 */
public class CangweiEditDialog {
    /**
     * Robust hot-patch hook: when a patch is loaded for a method, PatchProxy.proxy reports
     * isSupported and that method returns early without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Compared with 1 in initViews to choose the red background for the finish button; any other
     * value gives the blue one.
     */
    private int orderType;
    private DialogPlus dialogPlus;
    /**
     * Taken from dialogPlus's holder view; updateCangweiData is called on it after an add or
     * remove reports onEditEnd.
     */
    private CangweiEditRecyclerView recyclerView;
    /**
     * Null until setOperateListener runs; every call through it below is guarded.
     */
    private OnCangweiOperateListener operateListener;

    /**
     * initViews runs inside the constructor and reads context and orderType, so both must be
     * assigned before it.
     */
    public CangweiEditDialog(Context context, int orderType) {
        this.context = context;
        this.orderType = orderType;
        initViews();
    }

    // Shifts the dialog up while the soft keyboard is shown and back down when it is hidden.
    private void adjustWindowOffset(CustomDialog hexinDialog, boolean creatingView) {
        if (PatchProxy.proxy(new Object[]{hexinDialog, new Byte(creatingView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 92319, new Class[]{CustomDialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hexinDialog == null) {
            return;
        }
        Window window = hexinDialog.getWindow();
        // getWindow can return null, and then the offset is skipped and the dialog stays where it
        // is.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A negative y moves the window up while the keyboard is open; dismissal sets 0 so the
            // position after hiding is the same as before the keyboard first appeared.
            lp.y = creatingView ? -50 : 0;
            window.setAttributes(lp);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back-press listener only dismisses the dialog, so back neither clears nor saves the
        // selection, unlike the close icon and the finish button.
        dialogPlus = DialogManager.getInstance().createCangweiEditDialog(context, new OnBackPressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackPressed(DialogPlus dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 92320, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        recyclerView = dialogPlus.getHolderView().findViewById(R.id.rv_cangwei_edit);
        recyclerView.setOnItemClickListener(new CangweiEditRecyclerView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position, CangweiEntity entity) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), entity}, this, changeQuickRedirect, false, 92325, new Class[]{View.class, Integer.TYPE, CangweiEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An entity whose data type is 2 reports the tianjia action and opens the add
                // dialog; the return stops it from also opening the removal confirmation, which
                // every other entity gets.
                if (entity.getDataType() == 2) {
                    if (operateListener != null) {
                        operateListener.onSendCBAS("number.edit.tianjia");
                    }
                    // Passes the listener's current value, and the add dialog keeps that value. A
                    // listener set later does not reach an add dialog that is already open.
                    showAddDialog(operateListener);
                    return;
                }
                showRemoveDialog(entity);
            }
        });
        LinearLayout editContainer = dialogPlus.getHolderView().findViewById(R.id.container_cangwei_edit);
        // Background, title and tip colors are read from the current skin through HxThemeManager
        // once, while the dialog is being built.
        editContainer.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFF));
        TextView editTitle = dialogPlus.getHolderView().findViewById(R.id.tv_edit_title);
        editTitle.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        ImageView closeIcon = dialogPlus.getHolderView().findViewById(R.id.iv_close_edit);
        SkinManager.getInstance().setSkinBackground(closeIcon, R.drawable.ic_close_verify);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92326, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The close icon dismisses first, reports number.edit.close, then calls
                // clearSelected. The finish button below calls saveSelected instead.
                dialogPlus.dismiss();
                if (operateListener != null) {
                    operateListener.onSendCBAS("number.edit.close");
                }
                CangweiDataManager.getInstance().clearSelected();
            }
        });
        TextView editTips = dialogPlus.getHolderView().findViewById(R.id.tv_edit_tips);
        // Read once at construction, so the tip text chosen here stays the same for the life of
        // this instance.
        boolean isCash = CangweiDataManager.getInstance().isRestrictedAccount();
        editTips.setText(isCash ? context.getResources().getString(R.string.cangwei_edit_tips_a) :
                context.getResources().getString(R.string.cangwei_edit_tips_b));
        editTips.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999));
        TextView operateButton = dialogPlus.getHolderView().findViewById(R.id.tv_finish_edit);
        int drawableID = orderType == 1 ?
                R.drawable.selector_weituo_red_btn_bg : R.drawable.selector_weituo_blue_btn_bg;
        SkinManager.getInstance().setSkinBackground(operateButton, drawableID);
        operateButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92327, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // saveSelected runs before onFinishEdit, so the listener is told of the finish
                // after the save call has returned. The action id is sent last.
                dialogPlus.dismiss();
                CangweiDataManager.getInstance().saveSelected();
                if (operateListener != null) {
                    operateListener.onFinishEdit();
                    operateListener.onSendCBAS("number.edit.ok");
                }
            }
        });
    }

    private void showAddDialog(final OnCangweiOperateListener operateListener) {
        if (PatchProxy.proxy(new Object[]{operateListener}, this, changeQuickRedirect, false, 92318, new Class[]{OnCangweiOperateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new add dialog, keyboard and set of listeners, so nothing from a
        // previous add attempt is reused.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_add_cangwei_dialog, null);
        int focusTextColor = HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232);
        TextView childText = view.findViewById(R.id.tv_cangwei_child);
        childText.setTextColor(focusTextColor);
        TextView passText = view.findViewById(R.id.tv_cangwei_symbol);
        int gray999Color = HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999);
        passText.setTextColor(gray999Color);
        TextView parentText = view.findViewById(R.id.tv_cangwei_text);
        parentText.setTextColor(focusTextColor);
        final CustomDialog addDialog = HXDialogFactory.createViewDialog(context, context.getResources().getString(R.string.cangwei_add_title), view,
                context.getResources().getString(R.string.cangwei_operate_cancel),
                context.getResources().getString(R.string.cangwei_operate_ok));
        // If the factory returns null, nothing is shown and no listeners are attached.
        if (addDialog == null) {
            return;
        }
        final TextView okButton = addDialog.findViewById(R.id.ok_btn);
        // OK starts grey and not clickable; the text watcher below switches it to red and
        // clickable only when the text parses to a positive int.
        okButton.setClickable(false);
        okButton.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999));
        final EditText editText = view.findViewById(R.id.et_cangwei_parent);
        editText.setTextColor(focusTextColor);
        editText.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_F5F5F5));
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 92331, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For example, "12" parses to 12 and turns OK red. "0" and "-3" turn it grey. "",
                // "1.5" or a number outside int range throw NumberFormatException, and the catch
                // also turns it grey.
                String content = editable.toString();
                try {
                    int addStr = Integer.valueOf(content);
                    if (addStr > 0) {
                        okButton.setClickable(true);
                        int colorRed = HxThemeManager.getSkinColor(context, R.color.ifind_red_E93030);
                        okButton.setTextColor(colorRed);
                    } else {
                        okButton.setClickable(false);
                        int colorGray = HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999);
                        okButton.setTextColor(colorGray);
                    }
                } catch (Exception e) {
                    okButton.setClickable(false);
                    int colorGray = HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999);
                    okButton.setTextColor(colorGray);
                }
            }
        });
        // The custom keyboard is bound to the edit text with type 2. The window below keeps the
        // system soft input hidden, so only this keyboard appears.
        final HexinCommonSoftKeyboard keyboard = new HexinCommonSoftKeyboard(context);
        keyboard.addEditText(new HexinCommonSoftKeyboard.HexinEditTextHolder(editText, 2));
        keyboard.setKeyboardListener(new SoftKeyboard.OnKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyBoardShow(int type, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(type), view}, this, changeQuickRedirect, false, 92332, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Showing the keyboard lifts the add dialog through adjustWindowOffset; dismissing
                // it puts y back to 0.
                adjustWindowOffset(addDialog, true);
            }

            @Override
            public void onKeyBoardDismiss(int type, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(type), view}, this, changeQuickRedirect, false, 92333, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                adjustWindowOffset(addDialog, false);
            }
        });
        TradeProxy.sendKeyboardEvent(keyboard);
        // The null check matches the one in adjustWindowOffset; without a window the soft input
        // mode is left unchanged.
        if (addDialog.getWindow() != null) {
            addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        addDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92334, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only dismisses and reports the cancel action; the dismiss listener then
                // hides the keyboard.
                addDialog.dismiss();
                if (operateListener != null) {
                    operateListener.onSendCBAS("number.edit.tianjia.cancel");
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92321, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is parsed again here and not taken from the watcher's result. A parse
                // failure returns without closing the dialog or touching the data.
                int addString = 0;
                try {
                    addString = Integer.valueOf(editText.getText().toString());
                } catch (Exception e) {
                    return;
                }
                // The new entity is built from 1 and the typed number, then handed to
                // CangweiDataManager together with a callback.
                CangweiEntity entity = new CangweiEntity(1, addString);
                CangweiDataManager.getInstance().addEntity(entity, new OnCangweiEditListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEditStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92322, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // When addEntity calls onEditStart, a toast with the cangwei_add_tip_fail
                        // text appears and the add dialog stays open for another try.
                        WeituoToastUtil.showToast(context, context.getResources().getString(R.string.cangwei_add_tip_fail), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onEditEnd() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92323, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // onEditEnd closes the add dialog first, which also hides the keyboard
                        // through the dismiss listener. It then reloads the list and reports the
                        // confirm action.
                        addDialog.dismiss();
                        recyclerView.updateCangweiData();
                        if (operateListener != null) {
                            operateListener.onSendCBAS("number.edit.tianjia.qd");
                        }
                    }
                });
            }
        });
        addDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 92324, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on every dismissal, whether from cancel, a finished add or any other path,
                // so focus is dropped and the custom keyboard never stays up after the dialog is
                // gone.
                editText.clearFocus();
                keyboard.hideKeyboardIfShown();
            }
        });
        // Shown only after all listeners are attached, so no input can arrive before the watcher
        // and buttons are wired.
        addDialog.show();
    }

    private void showRemoveDialog(final CangweiEntity removeData) {
        if (PatchProxy.proxy(new Object[]{removeData}, this, changeQuickRedirect, false, 92317, new Class[]{CangweiEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity shows nothing.
        if (removeData == null) {
            return;
        }
        // The message fills the format with the entity's child value first and its parent value
        // second. The title is empty and the middle argument is null.
        final CustomDialog removeDialog = HXDialogFactory.createTextDialog(context, "",
                String.format(context.getResources().getString(R.string.cangwei_remove_content_format),
                        removeData.getCangweiChild(), removeData.getCangweiParent()),
                context.getResources().getString(R.string.cangwei_operate_cancel),
                null,
                context.getResources().getString(R.string.cangwei_operate_ok));
        if (removeDialog == null) {
            return;
        }
        removeDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92328, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel just closes the confirmation and leaves the data unchanged.
                removeDialog.dismiss();
            }
        });
        removeDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92329, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The confirmation closes before removeEntity is called, so it is gone even if no
                // callback ever arrives. Only onEditEnd reloads the list.
                removeDialog.dismiss();
                CangweiDataManager.getInstance().removeEntity(removeData, new OnCangweiEditListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEditStart() {

                    }

                    @Override
                    public void onEditEnd() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92330, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        recyclerView.updateCangweiData();
                    }
                });
            }
        });
        removeDialog.show();
    }

    /**
     * Clicks read the field when they happen, so a listener set after construction still applies,
     * except in an add dialog already open, which holds the value it was given.
     */
    public void setOperateListener(OnCangweiOperateListener listener) {
        operateListener = listener;
    }

    /**
     * Unlike the close icon and the finish button, this calls dismissNow and neither saves nor
     * clears the selection.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // dialogPlus is assigned in initViews during construction; the null check only matters if
        // a patch skips that method.
        if (dialogPlus != null) {
            dialogPlus.dismissNow();
        }
    }

    /**
     * onSendCBAS receives the action id strings used above. onFinishEdit comes only from the
     * finish button, after saveSelected.
     */
    public interface OnCangweiOperateListener {
        void onSendCBAS(String actionId);

        void onFinishEdit();
    }
}
