/*
 * Drives a chat bottom bar that moves between three input modes, text input (0), hold-to-record
 * voice (1) and streaming recording (2), on top of the inherited input bar views. currentMode and
 * previousMode are the shared state: toggleMode picks the next mode from the current one and the
 * flow view's state, setRecordMode finishes or undoes the change once the permission result is
 * known, and the mode dialog can roll it back. switchMode and the icon methods set view visibility
 * and burn-variant skin drawables to match the mode. setContainer has to run before the other
 * methods, since it binds audioFlowView and puts the bar in streaming mode.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.msg.model.Conversation;

/**
 * 录音模式切换底部控件
 * 输入、语音、流式录音相关控件与逻辑
 */
public class LuyanBottomComponent extends InputBottomComponent {
    private static final String TAG = "LuyanBottomComponent";
    /**
     * Only CODE_CONFIRM is compared anywhere in this class, in showModeDialog; CODE_PRIMARY and
     * CODE_CANCEL are not checked here.
     */
    public static final int CODE_PRIMARY = 888;
    public static final int CODE_CONFIRM = 666;
    public static final int CODE_CANCEL = 999;
    protected AudioFlowView audioFlowView;
    private PopupWindow popupWindow;

    // 0 输入模式，1 语音模式，2 流式模式
    private int currentMode = 2;
    /**
     * Mode held before the last toggle; setRecordMode and the dialog's confirm button restore
     * currentMode from it. Only toggleMode updates it, not the mode-set listener or the emoji
     * button.
     */
    private int previousMode = 0;

    private TextView timerView;
    /**
     * Only stored and read back through isOnFlow and setOnFlow; nothing in this class acts on it.
     */
    private boolean onFlow = false;
    /**
     * When true, setContainer calls setupAddContent to show the add-content layout and wire the
     * add button.
     */
    private boolean needSetHostView = false;

    private LinearLayout addContentLayout;

    public LuyanBottomComponent(Context context, Conversation conversation, boolean needSetHostView) {
        super(context, conversation);
        this.needSetHostView = needSetHostView;
    }


    /**
     * 刷新流式录音、录音切换ui背景
     */
    private void refreshIcons(){
        // Flow state 0 selects the voice icon for the switch button; any other state, or a missing
        // flow view, selects the flow icon. Each has a burn-mode variant.
        boolean voice = audioFlowView != null && audioFlowView.getFlowState() == 0;
        if (voice){
            if (isBurnMode()){
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice_burn), R.drawable.im_drawable_voice_burn);
            }else {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
            }
        }else {
            if (isBurnMode()){
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_flow_burn), R.drawable.im_drawable_flow_burn);
            }else {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_switch_luyan_flow), R.drawable.im_switch_luyan_flow);
            }
        }
        // The right button shows a keyboard while the emoticon picker is on screen, because
        // tapping it then returns to typing, and an emoji face otherwise.
        if (isBurnMode()){
            if (emoticonPicker.isShown()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small_burned));
            } else {

                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
            }
        } else {
            if (emoticonPicker.isShown()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small));
            } else {

                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
            }
        }

    }

    /**
     * 按模式切换界面（0 输入，1 语音，2 流式）
     */
    private void switchMode(int mode){
        // Mode 0 shows the text field and hides both recording views, then refreshIcons picks
        // icons from the flow state. Unlike toggleMode this uses audioFlowView with no null check,
        // so setContainer must have found the flow view first.
        if (mode == 0){ // 输入模式
            messageEdit.setVisibility(View.VISIBLE);
            audioRecordView.setVisibility(View.INVISIBLE);
            audioFlowView.setVisibility(View.INVISIBLE);
            refreshIcons();
        }else if (mode == 1){ // 语音模式
            // Voice mode closes the add panel, keyboard and emoticon picker before showing the
            // hold-to-record view, and gives the switch button the flow icon.
            addPanel.setVisibility(View.GONE);
            messageEdit.clearFocus();
            hideKeyBoard();
            if (isBurnMode()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
            } else {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
            }
            emoticonPicker.setVisibility(View.GONE);
            if (isBurnMode()){
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_flow_burn), R.drawable.im_drawable_flow_burn);
            }else{
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_switch_luyan_flow), R.drawable.im_switch_luyan_flow);
            }
            audioRecordView.setVisibility(View.VISIBLE);
            messageEdit.setVisibility(View.GONE);
            audioFlowView.setVisibility(View.INVISIBLE);
        }else if (mode == 2){ // 录音流式模式
            // Streaming mode asks for the recording permission first, then shows the flow view
            // with a keyboard icon on the switch button; that icon has no burn variant. A mode
            // other than 0, 1 or 2 leaves the views unchanged.
            requestVoicePermission();
            addPanel.setVisibility(View.GONE);
            messageEdit.setVisibility(View.GONE);
            messageEdit.clearFocus();
            hideKeyBoard();
            if (isBurnMode()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
            } else {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
            }
            emoticonPicker.setVisibility(View.GONE);
            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard), R.drawable.im_drawable_keyboard);
            audioRecordView.setVisibility(View.INVISIBLE);
            audioFlowView.setVisibility(View.VISIBLE);
        }
    }


    private void setupAddContent() {
        if (addContentLayout != null) {
            addContentLayout.setVisibility(View.VISIBLE);
        }
        // Each tap flips the add panel between visible and gone.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPanel.getVisibility() == View.VISIBLE) {
                    addPanel.setVisibility(View.GONE);
                } else {
                    addPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        // The cast requires the flow view's parent to be a FrameLayout, otherwise it throws
        // ClassCastException; the DP_50 end margin is read from resources in pixels and truncated
        // to int.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)audioFlowView.getLayoutParams();
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.DP_50));
        audioFlowView.setLayoutParams(layoutParams);
    }


    /**
     * 弹出模式选择弹窗
     */
    private void showModeDialog(){
        // With no proxy nothing is shown, and currentMode stays at 1 as toggleMode left it.
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            proxy.getDialogClass(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only CODE_CONFIRM restores the earlier mode, and it changes currentMode
                    // alone without touching the views; any other button code, CODE_CANCEL
                    // included, keeps mode 1 and runs hideInputPanels, which also requests the
                    // recording permission.
                    if (CODE_CONFIRM == which) {
                        currentMode = previousMode;
                    }else {
                        hideInputPanels();
                    }
                }
            }, 1);
        }
    }


    /**
     * 切换模式
     */
    private void toggleMode(){
        // Computes the next mode. With flow state 0 the cycle is 0 to 1 to 2 and back to 0; with
        // any other flow state, or no flow view, 0 goes to 2 while 1 and 2 go back to 0. For
        // example, mode 2 with flow state 1 gives 0, so the text field is shown.
        int repeatCount = currentMode;
        boolean voice = audioFlowView != null && audioFlowView.getFlowState() == 0;
        if (voice){
            if (currentMode == 0){
                repeatCount = 1;
            }else if (currentMode == 1){
                repeatCount = 2;
            }else if (currentMode == 2){
                repeatCount = 0;
            }
        }else {
            if (currentMode == 0){
                repeatCount = 2;
            }else {
                repeatCount = 0;
            }
        }
        // previousMode is saved before the switch so a permission refusal or the dialog's confirm
        // button can undo it.
        previousMode = currentMode;
        currentMode = repeatCount;
        // Mode 0 is applied at once, burn background included.
        if ( 0 == repeatCount){
            messageEdit.setVisibility(View.VISIBLE);
            audioRecordView.setVisibility(View.INVISIBLE);
            if (audioFlowView != null) {
                audioFlowView.setVisibility(View.INVISIBLE);
            }
            refreshIcons();
            updateBurnBackground(isBurnMode());
        }else if (1 == repeatCount){
            // Mode 1 is not laid out here; the dialog's result decides what follows.
            showModeDialog();
        }else if (2 == repeatCount){
            // Mode 2 only closes panels and requests permission here; the flow view is shown by
            // setRecordMode, which reads currentMode.
            requestVoicePermission();
            addPanel.setVisibility(View.GONE);
            messageEdit.clearFocus();
            hideKeyBoard();
            if (isBurnMode()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
            } else {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
            }
            emoticonPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the recording permission and closes the add panel, keyboard and emoticon picker,
     * the same steps as the mode-2 branch of toggleMode.
     */
    private void hideInputPanels( ) {
        requestVoicePermission();
        addPanel.setVisibility(View.GONE);
        messageEdit.clearFocus();
        hideKeyBoard();
        if (isBurnMode()) {
            rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
        } else {
            rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
        }
        emoticonPicker.setVisibility(View.GONE);
    }

    @Override
    public boolean isVoiceHidden() {
        // True only when both recording views exist and neither is visible; a missing view yields
        // false.
        return audioFlowView != null &&
                audioFlowView.getVisibility() != View.VISIBLE &&
                audioRecordView != null &&
                audioRecordView.getVisibility() != View.VISIBLE;
    }


    @Override
    public void updateBurnIcons(boolean isBurn) {
        // Mode 0 takes the switch icon from the flow state through refreshIcons, mode 1 shows the
        // flow icon and mode 2 the keyboard icon whatever the burn state.
        if (currentMode == 0){
           refreshIcons();
        }else if (currentMode == 1){
            if (isBurnMode()) {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_flow_burn), R.drawable.im_drawable_flow_burn);
            }else{
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_switch_luyan_flow), R.drawable.im_switch_luyan_flow);
            }
        }else if (currentMode == 2){
            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard), R.drawable.im_drawable_keyboard);
        }

        // The right button follows the isBurn argument, not isBurnMode(), and overwrites what
        // refreshIcons set in mode 0.
        if (isBurn) {
            if (emoticonPicker.isShown()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small_burned));
            } else {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
            }
        } else {
            if (emoticonPicker.isShown()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small));
            } else {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
            }
        }
    }

    /**
     * 流式模式不支持切换阅后即焚
     */
    @Override
    public void toggleBurnMode() {
        // Burn toggles are dropped in streaming mode; modes 0 and 1 pass through to the base
        // class.
        if (currentMode != 2)
        super.toggleBurnMode();
    }

    public boolean isOnFlow() {
        return onFlow;
    }

    public void setOnFlow(boolean onFlow) {
        this.onFlow = onFlow;
    }

    public void setTimerView(TextView timerView) {
        // A null view is ignored and any timer view set earlier is kept.
        if (timerView == null) {
            return;
        }
        this.timerView = timerView;
        // Tapping the timer advances the mode the same way as the switch button.
        timerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode();
            }
        });
    }

    @Override
    public void setGroupItem(IMGroupItem item, int chatType) {
        super.setGroupItem(item, chatType);

    }

    /**
     * 初始化模式切换相关view
     */
    @Override
    public void setContainer(ViewGroup parent) {
        Log.debug(TAG, "initViews");
        // The flow view and add-content layout are looked up in the given parent; switchMode needs
        // audioFlowView to be non-null.
        audioFlowView = parent.findViewById(R.id.afv_message);
        addContentLayout = parent.findViewById(R.id.ll_add_content);

        super.setContainer(parent);

        // Each attach starts in flow mode whatever mode this component had before.
        currentMode = 2;
        // Runs after super.setContainer, as do the later uses of inherited views such as
        // audioSwitchButton, because switchMode also touches messageEdit, addPanel and
        // emoticonPicker.
        switchMode(2);
        // A mode chosen on the switch button is applied directly through switchMode, without the
        // mode dialog, and previousMode is left as it was.
        audioSwitchButton.setOnModeSetListener(new HookResourceButton.OnModeSetListener() {
            @Override
            public void onModeSet(int mode) {
                logMessage(TAG, "user choose mode = " + mode);
                currentMode = mode;
                switchMode(mode);
            }
        });

        if(needSetHostView) {
            setupAddContent();
        }
    }

    /**
     * 设置录音相关按钮
     */
    @Override
    public void setRecordMode(boolean permissionGeted) {
        // 没有权限
        if (!permissionGeted) {
            // Without permission the toggle is undone, and only a return to mode 0 redraws the
            // views. For example, toggling 0 to 2 and then being refused brings back the text
            // field, while a previous mode of 1 or 2 changes only currentMode.
            currentMode = previousMode;
            if (currentMode == 0) {
                switchMode(currentMode);
            }
            return;
        }

        // 语音
        if (currentMode == 1){
            // Voice mode shows the hold-to-record view and keeps the burn background of the
            // current burn state.
            if (isBurnMode()) {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_flow_burn), R.drawable.im_drawable_flow_burn);
            }else{
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_switch_luyan_flow), R.drawable.im_switch_luyan_flow);
            }
            messageEdit.setVisibility(View.GONE);
            audioRecordView.setVisibility(View.VISIBLE);
            audioFlowView.setVisibility(View.INVISIBLE);
            updateBurnBackground(isBurnMode());
        }else if (currentMode == 2){ // 流式
            // Streaming mode shows the flow view and always clears the burn background, since burn
            // toggles are ignored there. With permission, mode 0 changes nothing.
            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard), R.drawable.im_drawable_keyboard);
            audioRecordView.setVisibility(View.INVISIBLE);
            audioFlowView.setVisibility(View.VISIBLE);
            messageEdit.setVisibility(View.GONE);
            updateBurnBackground(false);
        }
    }

    @Override
    public void setBurnIcon(boolean isBurn) {
        // In streaming mode the burn button always shows the disabled icon, matching
        // toggleBurnMode ignoring taps in that mode.
        if (currentMode == 2){
            burnImageView.setImageResource(R.drawable.im_drawable_burn_disable);
        }else {
            super.setBurnIcon(isBurn);
        }
    }

    @Override
    public void initListeners() {
        // Switch button taps go through toggleMode, so the next mode depends on the flow state.
        audioSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode();
            }
        });

        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap here sets mode 0 without updating previousMode, whether it opens the
                // emoticon picker or returns to the keyboard.
                currentMode = 0;
                if (emoticonPicker.isShown()) { // 聊天表情收起
                    if (isBurnMode()) {
                        rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
                    } else {
                        rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
                    }
                    emoticonPicker.setVisibility(View.GONE);
                    // 弹出软键盘
                    HexinUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Focus and the soft keyboard are requested in a later main-thread
                            // message, after the picker has been hidden in this one.
                            messageEdit.requestFocus();
                            SimpleInputMethodManager.getInstance(context).showOrHideSoftInput(true, messageEdit);
                        }
                    });
                } else {
                    // 收起软键盘
                    messageEdit.clearFocus();
                    // Opening the picker hides the keyboard, shows the text field in place of both
                    // recording views and closes the add panel.
                    hideKeyBoard();

                    audioRecordView.setVisibility(View.INVISIBLE);
                    audioFlowView.setVisibility(View.INVISIBLE);
                    messageEdit.setVisibility(View.VISIBLE);
                    addPanel.setVisibility(View.GONE);

                    // The module query's Boolean result picks the flow icon when true and the
                    // voice icon when false for the switch button, each in a burn variant, while
                    // the right button becomes a keyboard.
                    boolean result = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4224));
                    if (isBurnMode()) {
                        if (result) {
                            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_flow_burn), R.drawable.im_drawable_flow_burn);
                        } else {
                            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice_burn), R.drawable.im_drawable_voice_burn);
                        }
                        rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small_burned));
                    } else {
                        if (result) {
                            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_switch_luyan_flow), R.drawable.im_switch_luyan_flow);
                        } else {
                            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
                        }
                        rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small));
                    }
                    // The picker is shown 300 ms after the keyboard hide request, and the keyboard
                    // height is set to 246 dp converted to pixels.
                    HexinUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emoticonPicker.setVisibility(View.VISIBLE);
                            emoticonPicker.show(emoticonSelectedListener);
                            updateKeyBoardHeight(HexinUtils.dpIntToPx(IMApplication.getHxApplication(), 246));
                        }
                    }, 300);
                }
            }
        });

        messageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field closes the add panel and picker; returning false lets
                // the field still handle the touch for focus and the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    addPanel.setVisibility(View.GONE);
                    emoticonPicker.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }
}
