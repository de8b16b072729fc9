/*
 * Renders a text message row in the right-side bubble layout. bindView first fills the avatar and
 * name through the base class. It then sets the bubble background, the text with emoji and
 * clickable URLs, the burn-after-read state, the status icon and the long-press handlers. Views
 * are looked up again on every bind, so the widget fields only hold the last bound row's views.
 * The shown status is latched in lastStatus, so once this item has shown status 1 it never shows
 * pending or failed again.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*消息*/
public class ChatRightTextView extends MessageItemView {
    /**
     * 消息文本
     */
    private TextView messageText;
    /**
     * 状态（成功/失败）
     */
    private ImageView stateView;
    /**
     * 消息的容器（长按事件）
     */
    private View containerView;
    /**
     * 阅后即焚消息已读
     **/
    private TextView burnReadedView;
    /**
     * 长按事件监听
     */
    private OnMsgLongClickListener longClickListener = null;

    /**
     * 消息状态的缓存处理
     */
    private int lastStatus;

    // 传入消息
    public ChatRightTextView(Message data, OnAvatarClickListener avatarClickListener, OnMsgLongClickListener longClickListener) {
        // The base constructor keeps the message. Both listeners are only stored here and read
        // later by bindView and bindUserInfo, each of which handles a null listener.
        super(data);
        this.longClickListener = longClickListener;// 长按监听
        this.avatarClickListener = avatarClickListener;// 头像监听
    }

    /**
     * Every PatchProxy.proxy call in this class is given this static, which PatchProxy uses to
     * look for a runtime patch of the called method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 绑定界面
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        Class[] clsArr = new Class[2];
        clsArr[0] = LayoutInflater.class;
        clsArr[1] = ViewGroup.class;
        // If PatchProxy reports a patch for this method, the patched result is returned and the
        // layout below is never inflated.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, viewGroup}, this, changeQuickRedirect, false, 36320, clsArr, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflating with a null parent returns an unattached view, and the layout params of the
        // XML root are not applied.
        return inflater.inflate(R.layout.item_chat_right_txt_view, null);
    }

    // 绑定数据，设置背景文字，文字监听，显示后添加状态，以及长按消息监听
    @Override
    public void bindView(View view, Message data) {
        Class[] clsArr = new Class[2];
        clsArr[0] = View.class;
        clsArr[1] = Message.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 36321, clsArr, Void.TYPE);
        // This is the same patch check as in inflateView. A patched bind skips everything below,
        // including the user info.
        if (proxy.isSupported) {
            return;
        }
        // The avatar and name come first from the base class, which also reads
        // avatarClickListener, already set by the constructor.
        super.bindUserInfo(view, data);
        messageText = (TextView) view.findViewById(R.id.tv_text);
        stateView = (ImageView) view.findViewById(R.id.iv_state);
        containerView = view.findViewById(R.id.ll_msg_container);
        burnReadedView = (TextView) view.findViewById(R.id.tv_burn_readed);
        // Padding is read before the background changes because setBackground can replace it with
        // the drawable's own padding. The setPaddings call after it puts the old values back.
        int[] paddings = HexinUtils.getPaddings(messageText);
        // 设置消息背景，阅后即焚消息使用单独的背景
        messageText.setBackground(SkinManager.getInstance().getDrawable(BurnMsgUtil.isBurnMsg(data) ? R.drawable.im_icon_burn_right : R.drawable.im_icon_right));
        HexinUtils.setPaddings(messageText, paddings);
        // Content may be null or empty. In that case the text keeps the same value and skips the
        // newline step.
        String content = data.getBody().getContent();
        String text = content;
        if (!TextUtils.isEmpty(content)) {
            // "\r\n?" turns both CRLF and a lone CR into LF, so "a\r\nb\rc" becomes "a\nb\nc".
            text = content.replaceAll("\r\n?", "\n");
        }

        // 文字显示逻辑，主要处理表情
        AutoLinkTool autoLinkTool = new AutoLinkTool(messageText);
        // Only URLs become links here. The mode check in the click handler relies on this being
        // the only mode.
        autoLinkTool.setModes(AutoLinkMode.MODE_URL);
        // URL spans are drawn in this ARGB color int.
        autoLinkTool.setUrlModeColor(-16776961);
        // Emoji spans are built from the normalized text first, and the tool receives both that
        // text and the emoji spannable.
        autoLinkTool.setAutoLinkSpannableText(text, MoonUtil.makeEmojiText(IMApplication.getHxApplication(), messageText, text, 26));
        autoLinkTool.setOnAutoLinkClickListener(new AutoLinkOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAutoLinkClick(AutoLinkMode autoLinkMode, String matchedText) {
                Class[] clsArr = new Class[2];
                clsArr[0] = AutoLinkMode.class;
                clsArr[1] = String.class;
                if (PatchProxy.proxy(new Object[]{autoLinkMode, matchedText}, this, changeQuickRedirect, false, 36322, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                // Only URL matches act. Any other mode falls through and the click does nothing.
                if (autoLinkMode == AutoLinkMode.MODE_URL) {
                    Context context = ChatRightTextView.this.containerView.getContext();
                    StackManager flowBaseStackManager;
                    // The click does nothing unless the view's context is a FlowBaseActivity with
                    // a stack manager for the current theme id. That manager is what openBrowser
                    // is given.
                    if ((context instanceof FlowBaseActivity) && (flowBaseStackManager =
                            ((FlowBaseActivity) context).getStackManager(SuperCallModuleProxy.getProxy().getThemeId())) != null) {
                        FlowBaseFragment topFragment = flowBaseStackManager.getTopFragment();
                        // The keyboard is hidden only when the top page is a ChatFragment, before
                        // the browser page opens.
                        if (topFragment instanceof ChatFragment) {
                            ((ChatFragment) topFragment).hideKeyBoard();
                        }
                        SupercallCommonMethod.openBrowser("", matchedText, flowBaseStackManager);
                    }
                }
            }
        });
        // BurnMsgUtil applies the read state on every bind, whatever the message type.
        BurnMsgUtil.setChatViewReadedState(burnReadedView, data);// 已读设置

        // 设置消息状态
        int status = data.getStatus();
        // 已发送成功的状态不再回退
        if (lastStatus == 1) {
            // lastStatus starts at 0 and lives on this item object, so the latch is per item.
            // Statuses 1 then 0 show as 1 then 1, while 0 then -1 show as pending then failed.
            status = 1;
        }
        lastStatus = status;

        // There are four display cases. 1 hides the icon, 0 shows a spinning waiting icon, -1
        // shows the failed icon, and any other value hides it.
        if (status == 1) {
            // The animation is cleared before hiding because a rotation started by an earlier
            // pending bind of this view would otherwise keep running.
            stateView.clearAnimation();
            stateView.setVisibility(View.INVISIBLE);
        } else if (status == 0) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.drawable.im_waiting);

            // The icon makes one full turn every 500 ms about its own centre (0.5 of its width and
            // height). It repeats without end at a linear rate until a later bind clears it.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnimation.setDuration(500L);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            stateView.clearAnimation();
            stateView.startAnimation(rotateAnimation);
        } else if(status == -1) {
            stateView.clearAnimation();
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.drawable.im_chat_failed);
        }else {
            stateView.clearAnimation();
            stateView.setVisibility(View.INVISIBLE);
        }

        // The text and its container get the same handler, so a long press on either reports the
        // message. Returning true consumes the press so no click follows it.
        if (longClickListener != null) {
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36323, new Class[]{View.class}, Boolean.TYPE);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    // getData() is read at press time, so the reported message is the one the item
                    // holds then.
                    ChatRightTextView.this.longClickListener.onMsgLongClick(v, ChatRightTextView.this.getData());
                    return true;
                }
            });
            containerView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36324, new Class[]{View.class}, Boolean.TYPE);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    ChatRightTextView.this.longClickListener.onMsgLongClick(v, ChatRightTextView.this.getData());
                    return true;
                }
            });
            // The early return means the clearing below runs only when no listener was given.
            return;
        }
        // With no listener, the container's long-press handler is removed.
        containerView.setOnLongClickListener(null);
    }
}
