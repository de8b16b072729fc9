/*
 * Renders an outgoing file message row. bindView first sets a send-state icon from the message
 * status. For messages of type file it then reads the name and size from the body's ext JSON,
 * formats the size, and wires tap and long-press. A tap finds the activity's StackManager for the
 * theme id from SuperCallModuleProxy and hides the keyboard when a ChatFragment is on top. It then
 * opens ChatFileViewerFragment with the whole message in the bundle under file_msg. A long press
 * hands the bound message to the long-click listener.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFileViewerFragment;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRightFileView extends MessageItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView stateView;
    private String fileUrl = "";
    private View contentView;
    private TextView nameView2;
    private TextView sizeView;
    private OnMsgLongClickListener longClickListener = null;
    /**
     * Fetched once in the constructor. It supplies the theme id used to pick the StackManager when
     * the row is tapped.
     */
    private SuperCallModuleProxyInterface sessionProxy = null;

    public ChatRightFileView(Message message, OnAvatarClickListener onAvatarClickListener, OnMsgLongClickListener callback) {
        super(message);
        this.sessionProxy = SuperCallModuleProxy.getProxy();
        this.avatarClickListener = onAvatarClickListener;
        this.longClickListener = callback;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 36309, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_right_file_view, null);
    }

    @Override
    public void bindView(View res_view, final Message msg) {
        if (PatchProxy.proxy(new Object[]{res_view, msg}, this, changeQuickRedirect, false, 36310, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindUserInfo(res_view, msg);
        this.nameView2 = (TextView) res_view.findViewById(R.id.tv_text);
        this.sizeView = (TextView) res_view.findViewById(R.id.tv_chat_file_size);
        this.contentView = res_view.findViewById(R.id.ll_msg_container_inner);
        this.stateView = (ImageView) res_view.findViewById(R.id.iv_state);
        // Only exactly 1, 0 and -1 get their own state here. Any other value hides the icon,
        // unlike the image row, where values above 1 spin.
        int status = msg.getStatus();
        if (status == 1) {
            this.stateView.clearAnimation();
            this.stateView.setVisibility(View.INVISIBLE);
        } else if (status == 0) {
            this.stateView.setVisibility(View.VISIBLE);
            this.stateView.setImageResource(R.drawable.im_waiting);
            RotateAnimation animation2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation2.setDuration(500L);
            animation2.setRepeatCount(Animation.INFINITE);
            animation2.setInterpolator(new LinearInterpolator());
            this.stateView.clearAnimation();
            this.stateView.startAnimation(animation2);
        } else if (status == -1) {
            this.stateView.clearAnimation();
            this.stateView.setVisibility(View.VISIBLE);
            this.stateView.setImageResource(R.drawable.im_chat_failed);
        } else {
            this.stateView.clearAnimation();
            this.stateView.setVisibility(View.INVISIBLE);
        }
        // Messages of any other type leave the name, the size and both listeners untouched.
        if (msg.getMtype().equals("file")) {
            try {
                // getString and getLong throw JSONException when a key is missing or of the wrong
                // type. That lands in the catch below, which blanks both labels.
                JSONObject exto = new JSONObject(msg.getBody().getExt());
                // the url is required in the ext data but not shown here
                exto.getString("fileUrl");
                String filename = exto.getString("filename");
                long prog = exto.getLong("size");
                this.nameView2.setText(filename);
                // Steps of 1000 with integer division. 7,000,000 gives 7 millions, above 6, so
                // "--" is shown. 2,500 gives 2K. 1,500,000 gives 1500 thousands, shown as 1.50MB.
                // 500 gives 0 thousands and falls to the raw 500B.
                if (prog / 1000 / 1000 > 6) {
                    this.sizeView.setText("--");
                } else if (prog / 1000 > 0 && prog / 1000 < 1000) {
                    this.sizeView.setText((prog / 1000) + "K");
                } else if (prog / 1000 >= 1000) {
                    // prog is divided by 1000 as a long before the float division, so bytes below
                    // a thousand are dropped. String.format uses the default locale, so the
                    // decimal mark may be a comma.
                    this.sizeView.setText(String.format("%.2fMB", Float.valueOf(((float) (prog / 1000)) / 1000.0f)));
                } else {
                    this.sizeView.setText(prog + "B");
                }
            } catch (JSONException e) {
                // On bad or missing ext data both labels are cleared rather than keeping text from
                // an earlier bind.
                this.nameView2.setText("");
                this.sizeView.setText("");
            }
            this.contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36311, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Uses the row's own context and acts only when it is a FlowBaseActivity. In
                    // any other host the tap does nothing.
                    Context mActivity = ChatRightFileView.this.contentView.getContext();
                    if (mActivity instanceof FlowBaseActivity) {
                        StackManager mStackManager = ((FlowBaseActivity) mActivity).getStackManager(ChatRightFileView.this.sessionProxy.getThemeId());
                        // Without a stack for this theme there is nothing to open the viewer on.
                        if (mStackManager == null) {
                            return;
                        }
                        FlowBaseFragment mFragment = mStackManager.getTopFragment();
                        // The keyboard is hidden only when the top fragment is the chat screen.
                        if (mFragment instanceof ChatFragment) {
                            ((ChatFragment) mFragment).hideKeyBoard();
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("file_msg", msg);
                        ChatFileViewerFragment chatFileViewerFragment = new ChatFileViewerFragment();
                        // getTopFragment is read again here, so the viewer opens from whatever
                        // fragment is on top at this moment.
                        mStackManager.openFragment2(mStackManager.getTopFragment(), chatFileViewerFragment, mBundle, 17);
                    }
                }
            });
            this.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36312, new Class[]{View.class}, Boolean.TYPE);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    // Passes the message captured at bind time. The burn and image rows pass the
                    // item's current data instead.
                    ChatRightFileView.this.longClickListener.onMsgLongClick(v, msg);
                    return true;
                }
            });
        }
    }
}
