/*
 * Shows a direct repayment screen with total liability and available funds from the server, an
 * amount field with a custom soft keyboard, and a confirm button. request() sends a query through
 * TradeProxy. Replies arrive in receive(), are wrapped in Messages and are handled by MyHandler,
 * which fills the value views from control structs or routes text structs by id to dialogs. A
 * valid amount is sent after REQUEST_PREFIX, and the text replies then either show a result
 * dialog, ask for confirmation whose OK sends a follow-up request, or clear the fields.
 * bindViews() runs from onPageFinishInflate() and must come before onForeground(), because theme
 * and keyboard setup dereference the bound views.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

/**
 * 功能说明:直接还款页面
 */
public class RZRQDirectRefundPage extends RelativeLayout implements NetWorkClinet, Component,
        ComponentContainer {

    /**
     * The typed amount is appended directly after ctrlvalue_0= unchanged, so only strings that
     * passed checkRefundAmount() reach the server.
     */
    private final static String REQUEST_PREFIX = "reqctrl=5113\n" + "ctrlcount=1\n"
            + "ctrlid_0=36645\n" + "ctrlvalue_0=";// 直接还款普通请求内容前缀,注意区分查询

    // 消息定义区---------------------------------------
    private final static int MSG_CTRL_STRUCT = 1;
    /**
     * These what-codes are private to this page, and MyHandler switches on them, so a new message
     * type needs a matching case there.
     */
    private final static int MSG_TEXT_STRUCT = 2;
    private final static int MSG_RESET = 3;
    private final static int MSG_CLEAR_INPUT = 4;

    private TextView totalLiabilityText;// 负债合计
    private TextView availableMoneyText;// 可用资金
    private TextView refundMoneyText;

    private TextView totalLiabilityValue;
    private TextView availableMoneyValue;
    private EditText refundMoneyValue;// 还款金额

    private Button confirmButton;// 确定
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the page, so view
     * updates from receive() run there and not on the caller's thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * This is rebuilt in setupKeyboard() on each foreground unless it is currently showing, and it
     * is dropped in onRemove(). Every use checks it for null first.
     */
    private HexinCommonSoftKeyboard keyboard;

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();

        // Both sides use the same dimension, so the refresh icon's layout box is square.
        int width = getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
        int height = getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
        LinearLayout.LayoutParams t_param = new LinearLayout.LayoutParams(width, height);
        View refreshView =
                HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, t_param);
        // Tapping refresh re-runs the funds query, including the login check inside request().
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        titleBarStruct.setRightView(refreshView);

        return titleBarStruct;
    }


    public RZRQDirectRefundPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQDirectRefundPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RZRQDirectRefundPage(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivity() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onForeground() {
        // Theme runs before the keyboard, and both rely on bindViews() having already filled the
        // view fields.
        applyTheme();
        setupKeyboard();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackground() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRemove() {
        // Unregistering stops further replies from reaching receive() for this instance.
        QueueManagement.removeClient(this);
        keyboard = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * The toast lasts 4000 ms, and a frame change to id 2602 is then sent through TradeProxy.
     */
    private void showLoginPrompt() {
        ToastUtil.showToast(getContext(), getContext().getResources()
                .getString(R.string.login_first), 4000);// 弹出对话框显示没有登录，弹出登录页面
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2602);
        action.setRuningInUIThread(false);
        TradeProxy.sendGotoFrame(action);
    }


    /**
     * This is fired by the soft keyboard. Only key code -101 on a field whose IME action id is 7
     * triggers a click, so the keyboard path runs the same validation and send as tapping confirm.
     */
    private void onKeyboardAction(int actionId) {
        if (refundMoneyValue == null) {
            return;
        }
        if (actionId == -101) {
            int inputType = refundMoneyValue.getImeActionId();
            if (inputType == 7) {
                confirmButton.performClick();
            } else {
                return;
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public int OnNotifyProcess(String notifyMessage) {
        return 0;
    }

    /**
     * The view fields are bound here, once the layout is inflated, so every later method can use
     * them.
     */
    @Override
    public void onPageFinishInflate() {
        bindViews();
    }

    @Override
    public void creatCustomTitleView(ActionBar titleBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    // 根据StuffBaseStruct构建一个Message，方便消息队列分发处理
    @Override
    public void receive(StuffBaseStruct struct) {
        if (struct != null) {
            if (struct instanceof StuffCtrlStruct) {
                StuffCtrlStruct stuff = (StuffCtrlStruct) struct;
                Message msg = new Message();
                msg.what = MSG_CTRL_STRUCT;
                msg.obj = stuff;
                handler.sendMessage(msg);
            } else if (struct instanceof StuffTextStruct) {
                StuffTextStruct stuff = (StuffTextStruct) struct;
                Message msg = new Message();
                msg.what = MSG_TEXT_STRUCT;
                msg.obj = stuff;
                handler.sendMessage(msg);
            }
        }
    }

    // 解决不同的分支处理
    public class MyHandler extends Handler {

        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Text structs are cast without a type check, so only receive() and handleTextStruct()
            // should post these codes.
            switch (msg.what) {
                case MSG_CTRL_STRUCT:
                    StuffCtrlStruct stuff = (StuffCtrlStruct) msg.obj;
                    setCtrlStruct(stuff);// 显示可用资金，总负债
                    break;
                case MSG_TEXT_STRUCT:
                    handleTextStruct((StuffTextStruct) msg.obj);
                    break;
                case MSG_RESET:
                    resetInputs();
                    break;
                case MSG_CLEAR_INPUT:
                    // Unlike MSG_RESET, this clears the three fields without sending a new query.
                    refundMoneyValue.setText("");
                    totalLiabilityValue.setText("");
                    availableMoneyValue.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 帮助处理请求返回的stuffTextStruct对象
     * 
     * @param stuffTextStruct
     */
    private void handleTextStruct(final StuffTextStruct stuffTextStruct) {
        // The reply id chooses the path. 3006 shows a dialog and also queues a reset, which clears
        // and re-queries at once, and the dialog's OK queries again. 3016 and 3020 ask for
        // confirmation. 3051 shows an account toast. Any other id clears the fields and shows the
        // reply.
        final int stuffTableId = stuffTextStruct.getId();
        switch (stuffTableId) {
            case 3006:
                showConfirmDialog(stuffTextStruct.getCaption(),
                        stuffTextStruct.getContent());// 显示确认信息
                Message msg = new Message();
                msg.what = MSG_RESET;
                msg.obj = stuffTextStruct;
                handler.sendMessage(msg);
                break;
            case 3016:
            case 3020:
                showDialog(stuffTextStruct);
                break;

            case 3051:// 跳转
                TradeProxy.showAccountToast(getContext(), "");
                break;
            default:
                // The clear is queued rather than done inline, so it runs after this handler call
                // returns, behind any messages already waiting.
                handler.sendEmptyMessage(MSG_CLEAR_INPUT);
                showConfirmDialog(stuffTextStruct.getCaption(), stuffTextStruct.getContent());
                break;
        }
    }

    /**
     * A keyboard that is still showing is kept, so returning to the foreground does not replace
     * the one the user is typing on.
     */
    private void setupKeyboard() {
        if (keyboard != null && keyboard.isKeyboardShowing())
            return;

        keyboard = new HexinCommonSoftKeyboard(getContext());
        // Only the amount field is attached, so it is the single target of this keyboard's
        // actions.
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(refundMoneyValue, 2);
        keyboard.addEditText(holder);
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener listener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {

            @Override
            public void onHexinImeAction(int keyCode, View editText) {
                onKeyboardAction(keyCode);
            }
        };
        keyboard.setEditAndKeyboardListener(listener);
        // The keyboard is handed to TradeProxy before the user can interact with it.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * The parent ScrollView, when there is one, is painted too, so the global background also
     * covers the area outside this layout.
     */
    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        }
        findViewById(R.id.content_layout_item0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));
        findViewById(R.id.content_layout_item1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));

        int textLightColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        int textDarkColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int textOrangeColor = HxThemeManager.getSkinColor(getContext(), R.color.mgkh_text_orange);
        refundMoneyValue.setHintTextColor(textLightColor);
        refundMoneyValue.setTextColor(textDarkColor);
        totalLiabilityText.setTextColor(textLightColor);
        totalLiabilityValue.setTextColor(textOrangeColor);
        availableMoneyValue.setTextColor(textOrangeColor);
        availableMoneyText.setTextColor(textLightColor);
        refundMoneyText.setTextColor(textDarkColor);

        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_blue_button));

        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
    }

    private void bindViews() {
        totalLiabilityText = (TextView) findViewById(R.id.total_liability_text);
        totalLiabilityValue = (TextView) findViewById(R.id.total_liability_value);

        availableMoneyText = (TextView) findViewById(R.id.available_money_text);
        availableMoneyValue = (TextView) findViewById(R.id.available_money_value);

        refundMoneyText = (TextView) findViewById(R.id.refund_money_text);
        refundMoneyValue = (EditText) findViewById(R.id.refund_money_value);
        confirmButton = (Button) findViewById(R.id.button);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener belongs only to confirmButton, so this guard always passes here.
                if (v == confirmButton) {
                    String refundMoney = refundMoneyValue.getText().toString();

                    //校验内容准确性
                    if (checkRefundAmount(refundMoney)) {
                        //发送还款参数
                        TradeProxy.sendSimpleRequest(2847,
                                1966,
                                QueueManagement.getInstanceId(RZRQDirectRefundPage.this),
                                REQUEST_PREFIX + refundMoney);
                    }

                    if (keyboard != null) {
                        keyboard.hideKeyboardIfShown();
                    }
                }
            }
        });

        // 点击页面空白处时隐藏键盘
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v == RZRQDirectRefundPage.this) {
                        if (keyboard != null) {
                            keyboard.hideKeyboardIfShown();
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * 检测还钱金额校验输入合法性
     * 
     * @param refundStr 还款金额
     * @return 输入合法时返回true
     */
    private boolean checkRefundAmount(String refundStr) {
        // An empty amount, any character other than digits and dots, a leading dot and more than
        // one dot are rejected; zero is not checked here.
        if (TextUtils.isEmpty(refundStr)) {
            // An empty field shows its own message and stops before the loop.
            showMsgDialog(getResources().getString(R.string.rzrq_text_zjhk_no_money));
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int point = 0;
        boolean error = false;
        // The loop stops at the first error, and the message built so far is shown. ".5" fails at
        // index 0 with notice1. "12a" fails at 'a' with content_illedge. "1.2.3" fails when point
        // becomes 2 at index 3, with notice2. "12.50" passes.
        for (int i = 0; i < refundStr.length(); i++) {
            if (refundStr.charAt(i) == '.') {
                if (i == 0) {
                    error = true;
                    stringBuilder.append(getResources().getString(R.string.weituo_price_notice1));
                    break;
                } else {
                    point++;
                }
            } else if (refundStr.charAt(i) < '0' || refundStr.charAt(i) > '9') {
                error = true;
                stringBuilder.append(getResources().getString(R.string.content_illedge));
                break;
            }
            if (point > 1) {
                error = true;
                stringBuilder.append(getResources().getString(R.string.weituo_price_notice2));
                break;
            }
        }
        if (error) {
            showMsgDialog(stringBuilder.toString());
            return false;
        }
        return true;
    }

    private void resetInputs() {
        refundMoneyValue.setText("");
        totalLiabilityValue.setText("");
        availableMoneyValue.setText("");

        // Clearing first means stale values are not shown while the new query's reply is pending.
        this.request();
    }

    /**
     * 显示提示信息，点击确认按钮能够刷新界面【请求资金信息】
     * 
     * @param caption
     * @param content
     */
    private void showConfirmDialog(String caption, String content) {
        // A null caption or content becomes an empty string before the dialog is built.
        String btnText = getResources().getString(R.string.button_ok);
        if (caption == null) {
            caption = "";
        }
        if (content == null) {
            content = "";
        }
        final Dialog dialog = HXDialogFactory.createOneButtonDialog(getContext(), caption, content, btnText);
        Button button = (Button) dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK re-queries the funds, tells TradeProxy to refresh, and then closes the
                // dialog.
                request();
                TradeProxy.notifyRefresh();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 更新界面控件的值
     * 
     * @param stuff
     */
    private void setCtrlStruct(StuffCtrlStruct stuff) {
        if (stuff == null) {
            return;
        }
        // Each control's content is split on newlines, and only the second line is shown. For
        // "X\n1000.00", the view gets "1000.00". Null or single-line content leaves the view as it
        // was.
        String liabilityContent = stuff.getCtrlContent(36866);
        if (liabilityContent != null) {
            String[] arr = liabilityContent.split("\n");
            int length = arr.length;
            if (length > 1) {
                String liability = arr[1];
                if (liability != null) {
                    totalLiabilityValue.setText(liability);
                }
            }
        }

        String availableContent = stuff.getCtrlContent(36643);// 可用资金
        if (availableContent != null) {
            String[] arr = availableContent.split("\n");
            int length = arr.length;

            if (length > 1) {
                String availableMoney = arr[1];
                if (availableMoney != null) {
                    availableMoneyValue.setText(availableMoney);
                }
            }
        }
    }

    /**
     * 显示需要确认的提示信息
     * 
     * @param stuffTextStruct
     */
    public void showDialog(StuffTextStruct stuffTextStruct) {
        final String caption = stuffTextStruct.getCaption();
        final String content = stuffTextStruct.getContent();
        // Nothing is shown only when both texts are null. If just one is null, it is passed to the
        // dialog as null.
        if (caption == null && content == null) {
            return;
        }
        // Posting defers the dialog to the view's UI queue, after the current handler message
        // finishes.
        post(new Runnable() {

            @Override
            public void run() {
                final Dialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), caption, content, "取消", "确定");
                Button button = (Button) dialog.findViewById(R.id.ok_btn);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sends function 1967 with no body, unlike the query and the
                        // refund, which use 1966 with text. The amount field is then cleared.
                        TradeProxy.sendSimpleRequest(2847,
                                1967,
                                QueueManagement.getInstanceId(RZRQDirectRefundPage.this), null);
                        refundMoneyValue.setText("");
                        dialog.dismiss();
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancelling sends nothing and only clears the amount, so the user must
                        // type it again.
                        refundMoneyValue.setText("");
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * 仅仅显示提示信息【确定】
     * 
     * @param msg
     */
    public void showMsgDialog(String msg) {
        String btnText = getResources().getString(R.string.button_ok);
        if (msg == null) {
            msg = "";
        }
        // The title always comes from revise_notice, and only the message text changes between
        // callers.
        String title = getResources().getString(R.string.revise_notice);
        final Dialog dialog = HXDialogFactory.createOneButtonDialog(getContext(), title, msg, btnText);
        Button button = (Button) dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 请求资金信息
     */
    @Override
    public void request() {
        // Without a current account, no query is sent and the login prompt redirects instead.
        // Otherwise the reply comes back through receive() as a control struct that fills the two
        // value views.
        if (TradeProxy.getCurrentAccount() == null) {// 没有登录
            showLoginPrompt();
        } else {
            // This uses the same 2847 and 1966 pair as the refund, so only the request text tells
            // a query from a repayment.
            TradeProxy.sendSimpleRequest(2847,
                    1966,
                    QueueManagement.getInstanceId(this),
                    "reqctrl=5118");
        }
    }
}
