/*
 * Extends ButtonBar with two behaviors keyed by frame id. Selecting frame 2641 while
 * LocalCalUtil.needProtocolAgree() is true goes through a protocol agreement request: on agree the
 * selection listener receives the frame id and initButton runs, while every other frame falls
 * through to ButtonBar's handleExtraSelect. Selecting frame 1829 or 2875 increments a counter in
 * shared preferences and hides that frame's red-dot badge once the count reaches 2. initExtraView
 * adds the badge only when shouldShowBadge is true, and that method returns false.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.OnProtocolAgreeClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoButtonBar extends ButtonBar {
    private static final int BADGE_SHOW_COUNT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a frame id to the badge image added in initExtraView; updateQueryBadge looks it up to
     * hide it, and finds null for frames that got no badge.
     */
    private SparseArray<View> badgeViews = new SparseArray<>();

    public WeituoButtonBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns whatever requestAgreement returns; the actual selection only happens later in
     * onAgree, and onCancel does nothing, so the current selection stays.
     */
    private boolean handleProtocolSelect(int position, final int frameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameId)}, this, changeQuickRedirect, false, 89820, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (frameId != 2641 || !LocalCalUtil.needProtocolAgree()) {
            return super.handleExtraSelect(position, frameId);
        } else {
            return LocalCalculateProtocol.getInstance().requestAgreement(new OnProtocolAgreeClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCancel() {
                }

                public void onAgree() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89822, new Class[0], Void.TYPE).isSupported) {
                        // Reads the listener inherited from ButtonBar, which may be null, and then
                        // calls initButton in either case.
                        OnSelectedChangeListener onSelectedChangeListener = WeituoButtonBar.this.selectedChangeListener;
                        if (onSelectedChangeListener != null) {
                            onSelectedChangeListener.onSelectedIdChange(frameId);
                        }
                        WeituoButtonBar.this.initButton();
                    }
                }

                // Gives the agreement request the frame id as text, for example "2641".
                public String getFrameId() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89823, new Class[0], String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return String.valueOf(frameId);
                }
            });
        }
    }

    /**
     * Worked example: with 0 stored, count becomes 1, nothing is hidden and 1 is saved; the next
     * selection gives 2, hides the badge and saves 2, and the count keeps rising after that.
     * Frames 1829 and 2875 share one key, so one tap on each reaches 2. INVISIBLE keeps the
     * badge's space.
     */
    private void updateQueryBadge(int frameId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 89821, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int count = SPUtils.getInt("sp_weituo_transfer", "weituo_transfer_buttonbar_query", 0) + 1;
            if (count >= 2) {
                View view = this.badgeViews.get(frameId);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
            SPUtils.putInt("sp_weituo_transfer", "weituo_transfer_buttonbar_query", count);
        }
    }

    /**
     * Counts badge frames before the protocol check; this does not conflict, since 1829 and 2875
     * never equal 2641 and always fall through to ButtonBar.
     */
    public boolean handleExtraSelect(int position, int frameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameId)}, this, changeQuickRedirect, false, 89819, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (isBadgeFrame(frameId)) {
            updateQueryBadge(frameId);
        }
        return handleProtocolSelect(position, frameId);
    }

    public void initExtraView(RelativeLayout buttonWrap, int index, int count, int frameId) {
        if (!PatchProxy.proxy(new Object[]{buttonWrap, new Integer(index), new Integer(count), new Integer(frameId)}, this, changeQuickRedirect, false, 89818, new Class[]{RelativeLayout.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Calls super first so the button's own content is added before the badge, which is
            // placed on top at the parent's right edge.
            super.initExtraView(buttonWrap, index, count, frameId);
            if (isBadgeFrame(frameId) && shouldShowBadge()) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.analysis_redpoint);
                int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_5);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
                // This aligns the badge to the parent's right edge, offset by the right and top
                // margins.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_20);
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_5);
                buttonWrap.addView(imageView, layoutParams);
                // Stored per frame so updateQueryBadge can find this exact view later.
                this.badgeViews.put(frameId, imageView);
            }
        }
    }

    private boolean isBadgeFrame(int frameId) {
        // Only these two frame ids get badge handling; both share one preference counter.
        return frameId == 1829 || frameId == 2875;
    }

    /**
     * Returns false, so initExtraView never creates a badge view.
     */
    private boolean shouldShowBadge() {
        return false;
    }
}
