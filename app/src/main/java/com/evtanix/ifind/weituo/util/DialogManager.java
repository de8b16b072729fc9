/*
 * Builds DialogPlus dialogs for the trade module from fixed layouts through one shared instance
 * that holds no state, so any caller may reuse it. Each method wraps its layout in a
 * DefaultHolder, configures a DialogPlus builder and returns the created dialog without showing
 * it, so showing and dismissing stay with the caller. The keyboard bar dialog also wires its
 * inflated bar to the given keyboard and input field.
 */
package com.evtanix.ifind.weituo.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.ImeChangeBar;
import com.evtanix.ifind.dialog.dialogplus.DefaultHolder;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.ifind.weituo.R;

public class DialogManager {
    
    /**
     * Created eagerly when the class loads; getInstance returns this same object every time.
     */
    private static final DialogManager instance = new DialogManager();
    
    public static DialogManager getInstance() {
        return instance;
    }
    
    /**
     * Content height is the keyboard height plus the bar's dimension, so both fit in one dialog:
     * for example, a 600 px keyboard with a 44 px bar gives a content height of 644 px.
     */
    public DialogPlus createKeyboardBarDialog(Context context, HexinCommonSoftKeyboard keyboard, EditText inputEditText, int keyboardHeight) {
        DefaultHolder holder = new DefaultHolder(R.layout.input_keyboard_bar);
        DialogPlus dialogPlus = DialogPlus.newBuilder(context)
                .setCancelable(false) //点击背景窗口是否消失
                .setSwipeBackEnabled(false) //是否可侧滑退出
                .setOutsideDismissEnabled(false) //是否允许点击外部segment消失
                .setShowDefaultBackground(false) //是否显示默认背景
                .setElasticEnabled(true) //用于实现elastic popup menu
                .setInAnimation(R.anim.imebar_slide_in)
                .setContentHolder(holder)
                .setContentHeight(keyboardHeight + context.getResources().getDimensionPixelSize(R.dimen.input_new_bar_height))
                .setContentBackgroundResource(android.R.color.transparent).create();
        
        // The cast requires the root of input_keyboard_bar to be an ImeChangeBar; any other root
        // type throws ClassCastException here.
        ImeChangeBar changeBar = (ImeChangeBar) holder.getInflatedView();
        changeBar.setSoftKeyboard(keyboard);
        changeBar.setEditText(inputEditText);
        return dialogPlus;
    }
    /**
     * Bottom-aligned, full-width dialog that cannot be cancelled by tapping outside; unlike the
     * guide dialog it allows swipe back, and back presses go to the given listener.
     */
    public DialogPlus createCangweiEditDialog(Context context, OnBackPressListener listener){
        DefaultHolder holder = new DefaultHolder(R.layout.view_flashorder_cangwei_edit_dialog);
        DialogPlus dialogPlus = DialogPlus.newBuilder(context)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false) //点击背景窗口是否消失
                .setSwipeBackEnabled(true) //是否可侧滑退出
                .setOutsideDismissEnabled(false) //是否允许点击外部segment消失
                .setOnBackPressListener(listener)
                .setContentHolder(holder)
                .setFullWidth(true)
                .setOverlayStatusBar(false)
                .setContentBackgroundResource(android.R.color.transparent).create();
        return dialogPlus;
    }
    /**
     * Configured like the edit dialog except that swipe back is disabled, so leaving it rests on
     * the back-press listener and the caller.
     */
    public DialogPlus createKaihuGuideDialog(Context context, OnBackPressListener listener){
        DefaultHolder holder = new DefaultHolder(R.layout.view_recommend_qs_kaihu_guide_dialog);
        DialogPlus dialogPlus = DialogPlus.newBuilder(context)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false) //点击背景窗口是否消失
                .setSwipeBackEnabled(false) //是否可侧滑退出
                .setOutsideDismissEnabled(false) //是否允许点击外部segment消失
                .setOnBackPressListener(listener) //监听返回键
                .setContentHolder(holder)
                .setFullWidth(true)
                .setOverlayStatusBar(false)
                .setContentBackgroundResource(android.R.color.transparent).create();
        return dialogPlus;
    }
    
}
