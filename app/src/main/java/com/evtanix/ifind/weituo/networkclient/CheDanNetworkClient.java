/*
 * Runs the order-cancel flow for one order. requestCheDan or requestCheDanDirect sends a query
 * keyed by contract number. The control struct that comes back is shown in a confirmation dialog.
 * A button on that dialog sends the revoke request to the confirm frame and page. The text struct
 * that answers it reports success or failure through CheDanStatusListener. For
 * cancel-and-continue, success can first be checked through WithdrawalsScannable. Network
 * callbacks reach UI work only through UIHandler messages 1 to 3. The class fields carry the
 * order's state from the query to the final callback.
 */
package com.evtanix.ifind.weituo.networkclient;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WithdrawalsScannable;
import com.evtanix.ifind.weituo.WithdrawalsScheduler;
import com.evtanix.ifind.weituo.WithdrawalsStatus;
import com.evtanix.ifind.weituo.datacollection.WeituoDealDataCollectHelper;
import com.evtanix.ifind.weituo.view.CheDanDialogView;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * Serves as the network client that receives responses, the listener for the dialog view's
 * buttons, and the scheduler that receives withdrawal scan results.
 */
public class CheDanNetworkClient implements NetWorkClinet, CheDanDialogView.CheDanDialogClickListener, WithdrawalsScheduler {
    /**
     * Builds the query by contract number only. For example, contractNo "A1" fills the line
     * htbh=A1. The key=value lines are separated by CRLF.
     */
    private static final String FORMAT_SINGLE_CTRL =
            "reqtype=196608\r\n" +
                    "keydown=ok\r\n" +
                    "ctrlcount=1\r\n" +
                    "htbh=%s\r\n" +
                    "retdata=ctrl";
    /**
     * Uses positional arguments, so the caller must pass contractNo, market and stockCode in that
     * order.
     */
    private static final String FORMAT_THREE_CTRL =
            "reqtype=196608\r\n" +
                    "keydown=ok\r\n" +
                    "ctrlcount=3\r\n" +
                    "htbh=%1$s\r\n" +
                    "stockMarket=%2$s\r\n" +
                    "stockCode=%3$s\r\n" +
                    "retdata=ctrl";

    /**
     * Has no format specifiers, so the String.format calls that use it return the text unchanged.
     */
    private static final String REVOKE_REQUEST = "reqctrl=4630\r\n" +
            "revoketype=htbh";
    /**
     * These constants serve both as UIHandler message codes and as actionType values (1 for plain
     * cancel, 2 for cancel and continue).
     */
    private static final int VALUE_ONE = 1;
    private static final int VALUE_TWO = 2;
    private static final int VALUE_THREE = 3;
    /**
     * Read by every PatchProxy guard in this class. When a guard reports isSupported, the method
     * returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String contractNo;
    /**
     * Set by the click handlers before the revoke request goes out. It is read when the success
     * text arrives, to choose between reporting success at once and scanning first.
     */
    private int actionType = 1;

    /**
     * These defaults are replaced by every requestCheDan or requestCheDanDirect call.
     */
    private int confirmPageId = 1822;//撤单确认请求的页面id
    private int confirmFrameId = 2619;

    private WithdrawalsScannable withdrawalsScannable;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * client must be created on a thread that has one.
     */
    private Handler handler = new UIHandler(this);
    public interface CheDanStatusListener {
        void handleCheDanSuccess(int actionType, boolean isBuy);
        void handleCheDanFail();
    }

    private CheDanStatusListener statusListener;
    private CheDanDialogView dialogView = null;
    /**
     * Holds either the confirmation dialog or the error dialog. showCheDanDialog will not open a
     * new one while this one is showing.
     */
    private CustomDialog dialog;
    private boolean isBuy = true;
    private String cbasPrefix = "";
    private String stockCode = "";
    private int fromType = 1;

    /**
     * cbasPrefix is put in front of every tag that sendCbas sends. For example, a prefix of "p"
     * and ".ok" give "p.ok".
     */
    public CheDanNetworkClient(Context context, String cbasPrefix) {
        this.context = context;
        this.cbasPrefix = cbasPrefix;
    }

    /**
     * Any dismissal of this dialog, whether by its button, the back key or dismissCheDanDialog,
     * ends in handleCheDanFail.
     */
    private void showErrorDialog(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 96738, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String button = context.getResources().getString(R.string.button_ok);
        dialog = HXDialogFactory.createOneButtonDialog(context, title, content, button);
        // When the factory returns null, nothing is shown and no fail callback fires.
        if (dialog == null) return;
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96749, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 96750, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (statusListener != null) {
                    statusListener.handleCheDanFail();
                }
            }
        });
        dialog.show();
    }

    /**
     * The prompt dialog is a local variable, not the dialog field, so dismissCheDanDialog and
     * release never close it.
     */
    private void showWithdrawalsPrompt(String prompt) {
        if (PatchProxy.proxy(new Object[]{prompt}, this, changeQuickRedirect, false, 96746, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String cancel = context.getString(R.string.cancel);
        String ok = context.getString(R.string.weituo_withdrawals_continue);
        final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(context, prompt, cancel, ok);
        // Outside touches are disabled so the user has to choose one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        TextView promptView = (TextView) dialog.findViewById(R.id.prompt_content);
        promptView.setGravity(Gravity.CENTER);

        View okBtn = dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // This prompt is only posted after onWithdrawalsStatus has found
                // withdrawalsScannable non-null. Continuing goes to the trade page without calling
                // the status listener.
                withdrawalsScannable.goToTransactionPage(isBuy);
            }
        });

        View cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96752, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (statusListener != null) {
                    statusListener.handleCheDanFail();
                }
            }
        });
        dialog.show();
    }

    /**
     * Every request in this class passes this queue id, which QueueManagement gives for this
     * client.
     */
    private int getQueueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96731, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return QueueManagement.getInstanceId(this);
    }

    /**
     * Maps fromType and isBuy to a page id. For example, fromType 1 with isBuy false gives 2604.
     * fromType 0 or -1 gives the current TradeProxy page. Any other value stays -1.
     */
    private int getJumpPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96744, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int pageId = -1;
        if (fromType == 1) {
            pageId = isBuy ? 2682 : 2604;//判断买卖
        } else if (fromType == 0 || fromType == -1) {
            pageId = TradeProxy.getIntEvent8();
        } else if (fromType == 2) {
            pageId = isBuy ? 2843 : 2844;
        }
        return pageId;
    }

    /**
     * Returns false only when the current TradeProxy page id is 2642. The value is passed to the
     * dialog view.
     */
    private boolean isNotSpecialFrame() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96736, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return !(TradeProxy.getIntEvent8() == 2642);
    }

    /**
     * Runs on the handler's thread, with the control struct taken from the query response.
     */
    private void showCheDanDialog(StuffCtrlStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 96735, new Class[]{StuffCtrlStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops a second response, or an error dialog that is still open, from stacking another
        // dialog.
        if (dialog != null && dialog.isShowing()) return;
        // A null struct shows nothing.
        if (struct != null) {
            // Each control value is read by id and trimmed only when present, so missing values
            // reach setData as null.
            String count = struct.getCtrlContent(2109);
            if (count != null) count = count.trim();
            String price = struct.getCtrlContent(2103);
            if (price != null) price = price.trim();
            String gudonCode = struct.getCtrlContent(2102);
            if (gudonCode != null) gudonCode = gudonCode.trim();
            String status = struct.getCtrlContent(2122);
            if (status != null) status = status.trim();
            String code = struct.getCtrlContent(2111);
            if (code != null) code = code.trim();
            String num = struct.getCtrlContent(2217);
            if (num != null) num = num.trim();
            // A new view is inflated each time. It registers this client, so its buttons call
            // onCheDanClick, onCheDanAndBuyClick or onCancelClick.
            dialogView = (CheDanDialogView) LayoutInflater.from(context).inflate(R.layout.chedan_dialog_view, null);
            dialogView.addClickListener(this);
            dialogView.setData(count, price, gudonCode, code, status, num, isNotSpecialFrame(), isBuy);
            dialog = HXDialogFactory.createViewDialog(context, dialogView);
            if (dialog == null) return;
            // Detaches the listener on dismiss, so a view that is no longer shown cannot call back
            // into this client.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 96747, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialogView != null) {
                        dialogView.addClickListener(null);
                        dialogView = null;
                    }
                }
            });
            // Any key delivered to the dialog dismisses it. The back key also sends the cancel tag
            // with stockCode. Returning false leaves the event to normal handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 96748, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (dialog != null) {
                        dismissCheDanDialog();
                        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {//安卓手机返回键
                            if (WTModuleSwitchUtils.isCbasSendAllowed()) {
                                TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_chedan_agu.quxiao", new EQBasicStockInfo("", stockCode), false);
                            }
                        }
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Handles the answer to the revoke request. Ids other than 3008 and 3009 are ignored.
     */
    private void handleTextStruct(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 96737, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textStruct != null) {
            int id = textStruct.getId();
            switch (id) {
                case 3008://撤单成功
                    /** 埋样点-成功*/
                    WeituoDealDataCollectHelper.asyncDelCurrentData(WeituoAccountUtils.getLatestAccount(119), contractNo);

                    // When a scanner is set, cancel-and-continue waits for onWithdrawalsStatus
                    // before reporting success. When there is no scanner, the code falls through
                    // to report success at once.
                    if (actionType == VALUE_TWO) {
                        if (withdrawalsScannable != null) {
                            withdrawalsScannable.scanWithdrawalsStatus(this, contractNo, stockCode);
                            break;
                        }
                    }
                    if (statusListener != null) {
                        statusListener.handleCheDanSuccess(actionType, isBuy);
                    }
                    break;
                case 3009:
                    // Shows the server's caption and content. Dismissing that dialog reports a
                    // failure.
                    showErrorDialog(textStruct.getCaption(), textStruct.getContent());
                    break;
            }

        }
    }

    /**
     * When isNeedJumpPage is true, the tag carries a jump-page model with the page from
     * getJumpPageId and stockCode. Otherwise only the tag is sent.
     */
    private void sendCbas(String str, boolean isNeedJumpPage) {
        if (PatchProxy.proxy(new Object[]{str, new Byte(isNeedJumpPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96742, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!WTModuleSwitchUtils.isCbasSendAllowed()) return;
        String tag = cbasPrefix + str;
        if (isNeedJumpPage) {
            int id = getJumpPageId();
            CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(id), null, null);
            jumpPageModel.setmStockCode(stockCode);
            TradeCBASUtil.sendCbasModel(1, tag, false, null, new EQBasicStockInfo("", stockCode), jumpPageModel);
        } else {
            TradeCBASUtil.sendStandardFunctionCbas(1, tag, null, false);
        }
    }

    /**
     * This sends str as the full tag without cbasPrefix. It does not check
     * WTModuleSwitchUtils.isCbasSendAllowed() the way sendCbas does.
     */
    private void sendSimpleCbas(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 96743, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendStandardFunctionCbas(1, str, null, true);
    }

    /**
     * Needed for the actionType 2 scan path. When it is null, cancel-and-continue reports success
     * at once and onWithdrawalsStatus ignores results.
     */
    public void setWithdrawalsScannable(WithdrawalsScannable withdrawalsScannable) {
        this.withdrawalsScannable = withdrawalsScannable;
    }

    /**
     * actionType is set before the revoke request, so the response is handled as a plain cancel.
     * Dismissing the dialog also detaches the view's listener.
     */
    @Override
    public void onCheDanClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        actionType = VALUE_ONE;
        TradeProxy.sendSimpleRequest(confirmFrameId, confirmPageId, getQueueId(), String.format(REVOKE_REQUEST));
        dismissCheDanDialog();

        //2642框架单独处理
        if (TradeProxy.getIntEvent8() == 2642) sendSimpleCbas("chedan");
        else sendCbas(".ok", false);
    }

    /**
     * Both branches pick the same tag, ".buy" or ".sell". They differ only in whether a jump page
     * is attached. For example, fromType 1 with isBuy true sends ".buy" with page 2682. fromType 0
     * or -1 sends no page.
     */
    @Override
    public void onCheDanAndBuyClick() {
        //撤单并继续下单
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        actionType = VALUE_TWO;
        TradeProxy.sendSimpleRequest(confirmFrameId, confirmPageId, getQueueId(), String.format(REVOKE_REQUEST));
        dismissCheDanDialog();
        String tag;
        if (fromType != 0 && fromType != -1) {
            if (isBuy) tag = ".buy";
            else tag = ".sell";
            sendCbas(tag, true);
        } else {
            if (isBuy) tag = ".buy";
            else tag = ".sell";
            sendCbas(tag, false);
        }
    }

    /**
     * Sends no request and calls no status listener. It only closes the dialog and records the
     * cancel.
     */
    @Override
    public void onCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissCheDanDialog();
        if (TradeProxy.getIntEvent8() == 2642) sendSimpleCbas("quxiao");
        else sendCbas(".quxiao", false);
    }

    /**
     * Success is reported on the caller's thread. The prompt is posted to handler so that its
     * dialog is built on the handler's thread.
     */
    @Override
    public void onWithdrawalsStatus(WithdrawalsStatus withdrawalsStatus) {
        if (PatchProxy.proxy(new Object[]{withdrawalsStatus}, this, changeQuickRedirect, false, 96745, new Class[]{WithdrawalsStatus.class}, Void.TYPE).isSupported) {
            return;
        }

        if (withdrawalsScannable == null) {
            return;
        }

        if (withdrawalsStatus.finished) {
            if (statusListener != null) {
                statusListener.handleCheDanSuccess(actionType, isBuy);
            }
        } else {
            // Puts the scanner's message into the resource prompt before it is shown with the
            // continue and cancel buttons.
            String prompt = String.format(context.getString(R.string.weituo_withdrawals_not_sure), withdrawalsStatus.message);
            Message msg = Message.obtain();
            msg.what = VALUE_THREE;
            msg.obj = prompt;
            handler.sendMessage(msg);
        }
    }

    /**
     * Left empty. Requests go out through requestCheDan and requestCheDanDirect instead.
     */
    @Override
    public void request() {

    }

    public void setStatusListener(CheDanStatusListener statusListener) {
        this.statusListener = statusListener;
    }


    /**
     * Dismisses whichever dialog the field holds. If it is the error dialog, its dismiss listener
     * also calls handleCheDanFail.
     */
    public void dismissCheDanDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Posts each response to the handler so that dialog work runs on its Looper thread. Struct
     * types other than control and text are dropped.
     */
    @Override
    public void receive(StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 96732, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseStruct instanceof StuffCtrlStruct) {
            Message msg = new Message();
            msg.what = VALUE_ONE;
            msg.obj = baseStruct;
            handler.sendMessage(msg);
        } else if (baseStruct instanceof StuffTextStruct) {
            Message msg = new Message();
            msg.what = VALUE_TWO;
            msg.obj = baseStruct;
            handler.sendMessage(msg);
        }
    }

    /**
     * statusListener is cleared first, so dismissing an open error dialog in the last step does
     * not report a failure to the caller being released.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusListener = null;
        QueueManagement.removeClient(this);
        if (dialogView != null) {
            dialogView.addClickListener(null);
            dialogView = null;
        }
        dismissCheDanDialog();
    }

    /**
     * 发起撤单请求,委托编码，代码，市场
     */
    public void requestCheDan(int frameId, int pageId, int confirmFrameId, int confirmPageId, String contractNo, String stockCode, String market, boolean isBuy, int fromType) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(pageId), new Integer(confirmFrameId), new Integer(confirmPageId), contractNo, stockCode, market, new Byte(isBuy ? (byte) 1 : (byte) 0), new Integer(fromType)}, this, changeQuickRedirect, false, 96729, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty stockCode falls back to the single-control query. Otherwise a
        // three-control query is sent. For example, "A1", "M" and "C" give htbh=A1, stockMarket=M
        // and stockCode=C.
        if (TextUtils.isEmpty(stockCode)) {
            requestCheDanDirect(frameId, pageId, confirmFrameId, confirmPageId, contractNo, stockCode, isBuy, fromType);
        } else {
            // These fields are stored before sending because the dialog, the revoke request and
            // the callbacks read them later.
            this.contractNo = contractNo;
            this.confirmPageId = confirmPageId;
            this.isBuy = isBuy;
            this.confirmFrameId = confirmFrameId;
            this.stockCode = stockCode;
            this.fromType = fromType;
            String request = String.format(FORMAT_THREE_CTRL, contractNo, market, stockCode);
            TradeProxy.sendSimpleRequest(frameId, pageId, getQueueId(), request);
        }
    }

    /**
     * 只按委托编码发送撤单请求
     */
    public void requestCheDanDirect(int frameId, int pageId, int confirmFrameId, int confirmPageId, String contractNo, String stockCode, boolean isBuy, int fromType) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(pageId), new Integer(confirmFrameId), new Integer(confirmPageId), contractNo, stockCode, new Byte(isBuy ? (byte) 1 : (byte) 0), new Integer(fromType)}, this, changeQuickRedirect, false, 96730, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // stockCode is stored even when empty, so later tags built by sendCbas carry an empty
        // code.
        this.contractNo = contractNo;
        this.confirmPageId = confirmPageId;
        this.isBuy = isBuy;
        this.confirmFrameId = confirmFrameId;
        this.stockCode = stockCode;
        this.fromType = fromType;
        String request = String.format(FORMAT_SINGLE_CTRL, contractNo);
        TradeProxy.sendSimpleRequest(frameId, pageId, getQueueId(), request);
    }

    /**
     * Holds the client weakly, so queued messages do not keep it alive. Messages that arrive after
     * it is collected are dropped.
     */
    public static class UIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<CheDanNetworkClient> clientRef;

        public UIHandler(CheDanNetworkClient client) {
            clientRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96753, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            CheDanNetworkClient client = clientRef.get();
            if (client != null) {
                // Each what code must match the obj type that receive or onWithdrawalsStatus put
                // in the message: 1 is a control struct, 2 is a text struct and 3 is a prompt
                // string.
                switch (msg.what) {
                    case VALUE_ONE:
                        client.showCheDanDialog((StuffCtrlStruct) msg.obj);
                        break;
                    case VALUE_TWO:
                        client.handleTextStruct((StuffTextStruct) msg.obj);
                        break;
                    case VALUE_THREE:
                        client.showWithdrawalsPrompt(msg.obj.toString());
                        break;
                }
            }
        }
    }

}
