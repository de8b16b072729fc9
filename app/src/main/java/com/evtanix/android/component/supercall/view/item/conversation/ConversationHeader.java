/*
 * Supplies the list's header row. It inflates the main header layout and passes the view to a
 * listener so outside code can fill it in. The listener is a static field shared by every header
 * instance: each constructor call replaces it and clearInflateListener drops it. Both inflateView
 * and bindView call the listener, so it can run more than once for the same view.
 */
package com.evtanix.android.component.supercall.view.item.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperItemView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConversationHeader extends SuperItemView<ConversationHeaderState> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static HeaderInflateListener inflateListener;

    public ConversationHeader(ConversationHeaderState data, HeaderInflateListener listener) {
        super(data);
        inflateListener = listener;
    }

    public static void clearInflateListener(){
        inflateListener = null;
    }

    @Override
    public View inflateView(LayoutInflater inflator, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflator, parent}, this, changeQuickRedirect, false, 36330, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The null root means the layout params on the XML root are not resolved against the list
        // parent.
        View view = inflator.inflate(R.layout.im_layout_main_header, null);
        if (inflateListener != null) {
            inflateListener.onHeaderInflated(view);
        }
        return view;
    }

    @Override
    public void bindView(View view, ConversationHeaderState data) {
        if (PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 36331, new Class[]{View.class, ConversationHeaderState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinding a reused header calls the listener again; a null view or a cleared listener
        // makes this a no-op.
        if (view != null && inflateListener != null) {
            inflateListener.onHeaderInflated(view);
        }
    }

    public interface HeaderInflateListener{
        void onHeaderInflated(View view);
    }
}
