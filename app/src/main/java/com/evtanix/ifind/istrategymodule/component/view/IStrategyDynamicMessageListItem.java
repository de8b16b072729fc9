/*
 * Draws one row of the message list. After inflation it looks up two child layouts. setData uses
 * the model's type code and the container's two static type lists to pick which layout receives
 * the model and is shown, while the other is hidden.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IStrategyDynamicMessageListItem extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves the single-entry type codes, while normalLayout serves the list type codes.
     */
    private FirstpageDynamicMessageTransferLayout transferLayout;//位数单一
    private FirstpageDynamicMessageNormalLayout normalLayout;

    public IStrategyDynamicMessageListItem(Context context) {
        super(context);
    }

    public IStrategyDynamicMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 69029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Both ids must exist in the row layout, because setData and the visibility helpers use
        // these fields without null checks.
        transferLayout = (FirstpageDynamicMessageTransferLayout) findViewById(R.id.istrategy_dynamic_message_transfer_layout);
        normalLayout = (FirstpageDynamicMessageNormalLayout) findViewById(R.id.istrategy_dynamic_message_normal_layout);
    }

    /**
     * getType returns the type code used by the container's lists; a type in neither list
     * hides both layouts so a reused row shows no stale content.
     */
    public void setData(DynamicMessageModel messageModel) {
        if (PatchProxy.proxy(new Object[]{messageModel}
                , this, changeQuickRedirect, false, 69030, new Class[]{DynamicMessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String type = messageModel.getType();

        if (IStrategyDynamicMessageContainer.DINAMIC_MESSAGE_TRANSFER.contains(type)) {//位数单一的接口处理
            // The chosen layout is filled before it is shown; since the adapter recycles rows, the
            // other layout is set to GONE so content from an earlier row type cannot remain
            // visible.
            transferLayout.setData(messageModel);
            showTransfer();
        } else if (IStrategyDynamicMessageContainer.DINAMIC_MESSAGE_NORMAL.contains(type)) {
            normalLayout.setData(messageModel);
            showNormal();
        } else {
            hideAll();
        }

    }

    private void showTransfer() {
        transferLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
    }

    private void showNormal() {
        normalLayout.setVisibility(View.VISIBLE);
        transferLayout.setVisibility(View.GONE);
    }

    private void hideAll() {
        transferLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.GONE);
    }
}
