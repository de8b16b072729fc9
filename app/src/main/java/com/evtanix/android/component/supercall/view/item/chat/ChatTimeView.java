/*
 * Shows a timestamp divider row in the chat list. The time is given to the constructor separately
 * from the message, and bindView formats it with DateFormatUtils.formatChatTime into the layout's
 * single text view. Unlike the message rows, it binds no avatar or name.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.util.DateFormatUtils;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*时间*/
public class ChatTimeView extends MessageItemView {
    /**
     * 界面展示的时间文本
     */
    private TextView timeContentView;
    /**
     * 时间戳
     */
    private long time;
    public static ChangeQuickRedirect changeQuickRedirect;

    // 传入消息
    public ChatTimeView(Message data, long time) {
        // The base class keeps the message, but the shown time comes only from the time argument,
        // never from the message.
        super(data);
        this.time = time;// 时间点
    }

    // 绑定界面
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        Class[] clsArr = new Class[2];
        clsArr[0] = LayoutInflater.class;
        clsArr[1] = ViewGroup.class;
        // When PatchProxy reports a patch for this method, its view is returned and the inflate
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, viewGroup}, this, changeQuickRedirect, false, 36325, clsArr, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return inflater.inflate(R.layout.item_chat_time, null);
    }

    // 绑定内容
    @Override
    public void bindView(View view, Message data) {
        Class[] clsArr = new Class[2];
        clsArr[0] = View.class;
        clsArr[1] = Message.class;
        if (PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 36326, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.timeContentView = (TextView) view.findViewById(R.id.tv_time_content);
        // The time is formatted on every bind from the stored value, so the text always reflects
        // the constructor's time.
        String timeText = DateFormatUtils.formatChatTime(this.time);
        this.timeContentView.setText(timeText);
    }
}
