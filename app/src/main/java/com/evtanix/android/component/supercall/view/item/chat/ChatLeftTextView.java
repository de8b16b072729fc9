/*
 * Renders an incoming text message in a chat row. bindView chooses the bubble background by the
 * burn flag while keeping the text view's padding, and normalizes line endings. It then builds the
 * text with emoji and blue clickable URLs through AutoLinkTool. A URL tap hides the keyboard of a
 * ChatFragment on top of the current stack and opens the browser through the activity's
 * StackManager. Long press on either the text or its container reports the item to the long-click
 * listener.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.emoji.MoonUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.autolink.AutoLinkMode;
import com.evtanix.android.component.supercall.util.autolink.AutoLinkOnClickListener;
import com.evtanix.android.component.supercall.util.autolink.AutoLinkTool;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.imsdk.msg.model.Message;

/**
 * @Description 文字聊天对对应的BaseView
 */
public class ChatLeftTextView extends MessageItemView {


    private View msgContainer;

    private TextView contentText;

    private String sid = "";

    private TextView burnTimeView;

    private int unusedCounter = 0;
    private OnMsgLongClickListener msgLongClickListener = null;

    public ChatLeftTextView(Message entity, OnAvatarClickListener listener, OnMsgLongClickListener longClickListener) {
        super(entity);
        avatarClickListener = listener;
        this.msgLongClickListener = longClickListener;
    }

    @Override
    public View inflateView(LayoutInflater inflater,
                            ViewGroup viewGroup) {
        return inflater.inflate(R.layout.item_chat_left_txt_view, null);
    }

    @Override
    public void bindView(final View convertView,
                         final Message message) {
        super.bindUserInfo(convertView, message);

        contentText = (TextView) convertView.findViewById(R.id.tv_text);
        msgContainer = convertView.findViewById(R.id.ll_msg_container);
        burnTimeView = (TextView) convertView.findViewById(R.id.tv_burn_time);

        // Padding is captured before setBackground and restored after it, because a background
        // drawable can replace the view's padding with its own.
        int[] paddings = HexinUtils.getPaddings(contentText);
        Drawable leftIconDrawable;
        // The bubble style depends on isBurnMsg, while the countdown below depends on
        // isBurningMsg; the two checks are separate.
        if(BurnMsgUtil.isBurnMsg(message)){
            leftIconDrawable = SkinManager.getInstance().getDrawable(R.drawable.im_icon_burn_left);
        }else {
            leftIconDrawable = SkinManager.getInstance().getDrawable(R.drawable.im_icon_left);
        }
        contentText.setBackground(leftIconDrawable);
        HexinUtils.setPaddings(contentText, paddings);

        String autoLinkstr = message.getBody().getContent();
        if (!TextUtils.isEmpty(autoLinkstr)) {
            // The regex turns both CRLF and a lone CR into LF, e.g. "a\r\nb\rc" becomes "a\nb\nc";
            // null or empty content is passed on unchanged.
            autoLinkstr = autoLinkstr.replaceAll("\r\n?", "\n");
        }
        AutoLinkTool autoLinkTool = new AutoLinkTool(contentText);
        autoLinkTool.setModes(AutoLinkMode.MODE_URL);
        autoLinkTool.setUrlModeColor(Color.BLUE);
        // The normalized string is supplied twice: as plain text, and through MoonUtil with emoji
        // rendered at size 26.
        autoLinkTool.setAutoLinkSpannableText(autoLinkstr, MoonUtil.makeEmojiText(IMApplication.getHxApplication(), contentText, autoLinkstr, 26));
        autoLinkTool.setOnAutoLinkClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkClick(AutoLinkMode autoLinkMode, String matchedText) {
                if (autoLinkMode == AutoLinkMode.MODE_URL) {
                    Context context = msgContainer.getContext();
                    // URL taps only act when the row lives in a FlowBaseActivity; in any other
                    // context the tap does nothing.
                    if (context instanceof FlowBaseActivity) {
                        FlowBaseActivity activity = (FlowBaseActivity) context;
                        StackManager stackManager = activity.getStackManager(SuperCallModuleProxy.getProxy().getThemeId());
                        // With no stack for the current theme id there is nowhere to open the
                        // page, so the tap is dropped.
                        if (stackManager == null) {
                            return;
                        }
                        FlowBaseFragment topFragment = stackManager.getTopFragment();
                        if (topFragment instanceof ChatFragment) {
                            ChatFragment fragment = (ChatFragment) topFragment;
                            fragment.hideKeyBoard();
                        }
                        SupercallCommonMethod.openBrowser("", matchedText, stackManager);
                    }
                }
            }
        });
        if(BurnMsgUtil.isBurningMsg(message)) {
            // 阅后即焚消息已读后，显示剩余的倒计时时间
            burnTimeView.setText("已读" + BurnMsgUtil.burnTimeLeft(message) + "''");
        } else{
            burnTimeView.setText("");
        }
        sid = message.getSid();
        // Both the text and its container get a handler so a long press anywhere on the bubble
        // opens the menu; each returns true so no plain click follows.
        if (null != msgLongClickListener) {
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    msgLongClickListener.onMsgLongClick(v, getData());
                    return true;
                }
            });
            msgContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    msgLongClickListener.onMsgLongClick(v, getData());
                    return true;
                }
            });
        } else {
            // Clearing both handlers stops a recycled row from reporting long presses for a
            // message bound earlier.
            msgContainer.setOnLongClickListener(null);
            contentText.setOnLongClickListener(null);
        }
    }

}
