/*
 * Builds, fills and places the long-press popup for one chat message. onMsgLongClick chooses a
 * layout by message type and hides the forward, withdraw and copy entries according to the
 * construction flag, onlySupportCopy, message direction, message age and burn status. It wires
 * click handlers that dismiss the popup and then pass the choice to the single
 * OnMessageActionListener or withdraw through HXIMClient2, and finally shows the popup above the
 * pressed view, clamped by the list and status bar. popupWindow is replaced on every long press
 * and read by those handlers; lastMessage records the most recently forwarded message for
 * getSelectedMessage.
 */
package com.evtanix.android.component.supercall.fragement.chatlogic;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.view.item.chat.OnMsgLongClickListener;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatMsgLongClickLogic implements OnMsgLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FlowBaseActivity activity;
    private ListView listView;
    /**
     * Set through setOnlySupportCopy; when true, the forward and withdraw entries are hidden on
     * the next long press.
     */
    private boolean onlySupportCopy;
    private boolean supportForward;
    private PopupWindow popupWindow;
    private OnMessageActionListener actionListener;
    /**
     * Written only when the forward entry is tapped, not on long press, so it can differ from the
     * message whose popup is open.
     */
    private Message lastMessage = null;

    /**
     * The list view is used only to keep the popup's vertical position from rising above the
     * list's top edge.
     */
    public ChatMsgLongClickLogic(FlowBaseActivity mChatActivity, boolean allowForward,
                                 ListView listView) {
        this.activity = mChatActivity;
        this.supportForward = allowForward;
        this.listView = listView;
    }

    @Override
    public void onMsgLongClick(View v, final Message message) {
        if(PatchProxy.proxy(new Object[]{v, message}, this, changeQuickRedirect, false, 34775, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Image, audio, file and cmd messages use the alternate popup layout; every other type,
        // including txt, uses the default one.
        int layoutRes = R.layout.im_layout_pop_msg;
        if ("img".equals(message.getMtype()) || "aud".equals(message.getMtype())
                || "file".equals(message.getMtype()) || "cmd".equals(message.getMtype())) {
            layoutRes = R.layout.im_layout_pop_msg_img;
        }
        View contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        View mCopy = contentView.findViewById(R.id.tv_msg_copy);
        View mCopyLine = contentView.findViewById(R.id.tv_msg_copy_line);
        View mForwardLine = contentView.findViewById(R.id.tv_msg_forward_line);
        View mForward = contentView.findViewById(R.id.tv_msg_forward);
        View mBack = contentView.findViewById(R.id.tv_msg_back);
        View mBackLine = contentView.findViewById(R.id.tv_msg_back_line);
        View mDel = contentView.findViewById(R.id.tv_msg_del);
        // Forward is hidden when forwarding is disabled, for audio messages and for burn messages.
        if (!supportForward || "aud".equals(message.getMtype()) || BurnMsgUtil.isBurnMsg(message)) {
            if (mForward != null) {
                mForward.setVisibility(View.GONE);
            }
            if (mForwardLine != null) {
                mForwardLine.setVisibility(View.GONE);
            }
        }
        if (onlySupportCopy) {
            mForward.setVisibility(View.GONE);
            if (mForwardLine != null) {
                mForwardLine.setVisibility(View.GONE);
            }
            mBack.setVisibility(View.GONE);
            mBackLine.setVisibility(View.GONE);
        }
        // Received messages never offer withdraw here; only the debug block further down can show
        // it again.
        if (message.isReceived()) {
            mBack.setVisibility(View.GONE);
            mBackLine.setVisibility(View.GONE);
        } else {
            // sent messages can only be withdrawn within two minutes
            long serverTime = HexinUtils.getServerTime();
            long msTime = message.getStime();
            // Example: 2*60*1000 is 120000 ms; with stime 1,000,000 and server time 1,110,000 the
            // difference is 110000, so the withdraw entry stays and gets its handler. Age is
            // measured against server time, not the device clock.
            if (serverTime - msTime <= 2 * 60 * 1000) {
                mBack.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34776, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        popupWindow.dismiss();
                        // Checked again at tap time because the popup can stay open past the
                        // window: tapped at 1,130,000 the difference is 130000, which exceeds
                        // 120000, so an alert is shown instead.
                        long serverTime = HexinUtils.getServerTime();
                        long msTime = message.getStime();
                        if (serverTime - msTime <= 2 * 60 * 1000) {
                            HXIMClient2.getInstance().withdrawMessage(activity, message);
                        } else {
                            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                            if (proxy != null) {
                                // The alert appears only when a proxy is available; otherwise the
                                // tap only dismisses the popup.
                                proxy.showAlertDialog(activity, activity.getString(R.string.im_tip_tip), activity.getString(R.string.im_opera_rollback_failed), activity.getString(R.string.im_wagada), new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 34777, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }
                    }
                });
            } else {
                mBack.setVisibility(View.GONE);
                mBackLine.setVisibility(View.GONE);
            }
        }
        if (BurnMsgUtil.isBurnMsg(message)) {
            if (mCopy != null) {
                mCopy.setVisibility(View.GONE);
                mCopyLine.setVisibility(View.GONE);
            }
        }
        // The handler is attached even when the entry was hidden above; a hidden view cannot be
        // tapped, so it has no effect then.
        if (mCopy != null) {
            mCopy.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34778, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    popupWindow.dismiss();
                    if (actionListener != null) {
                        actionListener.onCopy(message);
                    }
                }
            });
        }
        // lastMessage is set before the listener runs, so getSelectedMessage() already returns
        // this message inside onForward.
        mForward.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34779, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                popupWindow.dismiss();
                lastMessage = message;
                if (actionListener != null) {
                    actionListener.onForward(message);
                }
            }
        });
        mDel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34780, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                popupWindow.dismiss();
                if (actionListener != null) {
                    actionListener.onDelete(message);
                }
            }
        });
        // When HexinUtils.IS_DEBUG is set, withdraw is shown for every message regardless of
        // direction, age or onlySupportCopy, and its handler replaces the earlier one, withdrawing
        // with no time check.
        if (com.evtanix.ifind.tool.util.HexinUtils.IS_DEBUG) {
            mBack.setVisibility(View.VISIBLE);
            mBackLine.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34781, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    popupWindow.dismiss();
                    HXIMClient2.getInstance().withdrawMessage(activity, message);
                }
            });
        }
        // Height comes from a dimension resource while width wraps the content; the same height
        // drives the vertical placement below.
        int popHeight = activity.getResources().getDimensionPixelSize(R.dimen.im_chat_audio_img_w);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, popHeight);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        int xOffset = location[0];
        // Received text messages shift the popup left by 26 dp converted to pixels; all other
        // cases align it with the view's left edge.
        if (message.isReceived() && "txt".equals(message.getMtype())) {
            xOffset = xOffset - HexinUtils.dpIntToPx(activity, 20 + 6);
        }
        int[] listLocation = new int[2];
        listView.getLocationOnScreen(listLocation);
        // Takes the lower of the list top and the view top, so a message partly scrolled above the
        // list is placed from the list's edge.
        int yOffset = listLocation[1] > location[1] ? listLocation[1] : location[1];
        int statusBarHeight = ScreenUtils.getStatusBarHeightFromSystem(v.getContext());
        // Example: popHeight 150, status bar 60, list top 100, view top 120 gives yOffset 120;
        // since 100 < 150 and 120 < 210 it becomes 60. With list top 200 and view top 250, 200 is
        // not below 150, so yOffset becomes 250 - 150 = 100.
        int minMsgPos = listLocation[1];
        // show above the message, or just below the status bar when there is no room above
        if (minMsgPos < popHeight && yOffset < popHeight + statusBarHeight) {
            yOffset = statusBarHeight;
        } else {
            yOffset -= popHeight;
        }
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * Returns null until a forward has been tapped; the value is never cleared afterwards.
     */
    public Message getSelectedMessage() {
        return lastMessage;
    }

    /**
     * Clears only when the same instance is passed, so a stale owner cannot remove a listener
     * registered after it.
     */
    public void removeActionListener(OnMessageActionListener listener) {
        if (actionListener == listener) {
            actionListener = null;
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    public void setActionListener(OnMessageActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Each callback runs after the popup has been dismissed, with the message that was
     * long-pressed.
     */
    public interface OnMessageActionListener {
        void onForward(Message message);

        void onDelete(Message message);

        void onCopy(Message message);
    }

    public void setOnlySupportCopy(boolean onlySupportCopy) {
        this.onlySupportCopy = onlySupportCopy;
    }
}
