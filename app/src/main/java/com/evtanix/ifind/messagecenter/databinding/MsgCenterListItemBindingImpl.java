/*
 * Fills a message-center list row from a MsgBean. The image, expandable content, title, type
 * label, time and unread count are each pushed through adapters in BindingAdaptersKt or through
 * TextViewBindingAdapter. setMsgListModel stores the bean, sets dirty bit 1, notifies
 * BR.msgListModel and requests a rebind, while invalidateAll sets bit 2. executeBindings snapshots
 * and clears those bits under the lock, then writes to the views when either bit was set. Views
 * other than vLine are found through their binding tags, which the constructor then clears.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtanix.hexinuilib.component.text.ExpandTextView;
import com.evtanix.ifind.messagecenter.BR;
import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.model.MsgBean;
import com.evtanix.ifind.messagecenter.utils.BindingAdaptersKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgCenterListItemBindingImpl extends MsgCenterListItemBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, and -1 & 3 is 3, so the first pass binds every view even when no model has
     * been set.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Only vLine is found by id, into the last of the 8 slots. Slots 1 to 6 come from the
        // views' binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.vLine, 7);
    }

    public MsgCenterListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83440, new Class[0], Void.TYPE).isSupported) {
            long dirtyFlags;
            // The bits are read and reset in one locked step. A setMsgListModel that arrives
            // during binding then sets a fresh bit and triggers another pass instead of being
            // lost.
            synchronized (this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            // Read after the snapshot. With a null bean every local keeps its default, so the
            // views are bound with null values and 0 resource ids.
            MsgBean msgBean = this.mMsgListModel;
            int errorResId = 0;
            int placeHolderResId = 0;
            String imageUrl = null;
            String messageContent = null;
            String messageTypeName = null;
            String messageTitle = null;
            Integer resId = null;
            Integer messageCount = null;
            String messageUpdateTime = null;
            boolean typeNameEmpty = false;
            // Mask 3 covers bit 1 from setMsgListModel and bit 2 from invalidateAll. For example,
            // invalidateAll followed by setMsgListModel leaves 3, and 3 & 3 is nonzero, so the row
            // is rebound.
            if ((dirtyFlags & 3) != 0) {
                if (msgBean != null) {
                    errorResId = msgBean.getErrorResId();
                    placeHolderResId = msgBean.getPlaceHolderResId();
                    imageUrl = msgBean.getImageUrl();
                    messageContent = msgBean.getMessageContent();
                    messageTypeName = msgBean.getMessageTypeName();
                    messageTitle = msgBean.getMessageTitle();
                    resId = msgBean.getResId();
                    messageCount = msgBean.getMessageCount();
                    messageUpdateTime = msgBean.getMessageUpdateTime();
                }
                // TextUtils.isEmpty is true for null and for zero-length text, so a bean without a
                // type name, or a null bean, takes the empty branch.
                typeNameEmpty = TextUtils.isEmpty(messageTypeName);
                // Flags 8 and 4 mark which branch the type text takes
                dirtyFlags |= typeNameEmpty ? 8 : 4;
            }
            long bindFlags = dirtyFlags & 3;
            // Outside a bind pass the value is null. Inside one, an empty type name becomes a
            // zero-length string and any other name passes through, so tvMsgType never receives
            // null during a bind.
            String typeText = bindFlags != 0 ? typeNameEmpty ? "" : messageTypeName : null;
            if (bindFlags != 0) {
                // The URL travels together with the placeholder, error and plain resource ids; how
                // they combine is up to bindImageUrl.
                BindingAdaptersKt.bindImageUrl(this.ivIcon, imageUrl, placeHolderResId, errorResId, resId);
                BindingAdaptersKt.bindExpandTextContent(this.tvMsgContent, messageContent);
                BindingAdaptersKt.bindText(this.tvMsgTitle, messageTitle);
                TextViewBindingAdapter.setText(this.tvMsgType, typeText);
                BindingAdaptersKt.bindTime(this.tvTime, messageUpdateTime);
                // messageCount is a boxed Integer and is null whenever the bean is null.
                BindingAdaptersKt.bindCount(this.tvUnreadCount, messageCount);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // com.evtanix.ifind.messagecenter.databinding.MsgCenterListItemBinding
    public void setMsgListModel(@Nullable MsgBean MsgListModel) {
        // When the proxy handles the call, the bean is not stored and no rebind is requested.
        if (!PatchProxy.proxy(new Object[]{MsgListModel}, this, changeQuickRedirect, false, 83439, new Class[]{MsgBean.class}, Void.TYPE).isSupported) {
            this.mMsgListModel = MsgListModel;
            synchronized (this) {
                // ORed so that a pending bit 2 from invalidateAll survives alongside bit 1.
                this.mDirtyFlags |= 1;
            }
            // Listeners registered on this binding hear of the new model before the rebind is
            // queued.
            notifyPropertyChanged(BR.msgListModel);
            super.requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83437, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Plain assignment drops a pending bit 1, which does no harm because bit 2 alone
                // also passes the mask-3 check.
                this.mDirtyFlags = 2;
            }
            requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (field count 0), so a field change never marks the row dirty.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(variableId), variable}, this, changeQuickRedirect, false, 83438, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any other variable id returns false and leaves the bean unchanged.
        if (BR.msgListModel != variableId) {
            return false;
        }
        setMsgListModel((MsgBean) variable);
        return true;
    }

    private MsgCenterListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 is ivIcon, 6 tvMsgContent, 5 tvMsgTitle, 2 tvMsgType, 4 tvTime, 3
        // tvUnreadCount and 7 vLine. This differs from the parameter order, so each cast must
        // match its slot.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ExpandTextView) bindings[6], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (View) bindings[7]);
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.ivIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMsgContent.setTag(null);
        this.tvMsgTitle.setTag(null);
        this.tvMsgType.setTag(null);
        this.tvTime.setTag(null);
        this.tvUnreadCount.setTag(null);
        setRootTag(root);
        // Sets bit 2 so that the first executeBindings pass fills every view before any model
        // exists.
        invalidateAll();
    }
}
