/*
 * Hosts an operations notice above a button bar and keeps it in step with the page lifecycle.
 * init(id) finds the notice view, activates it and shows it at the position mapped from the page
 * id. The foreground, background and remove calls first run the base class step and then forward
 * to the notice. Each notice call is skipped when the layout has no notice view.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.view.CommonViewAboveButtonBar;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeituoTopViewAboveButtonBar extends CommonViewAboveButtonBar {

    public static ChangeQuickRedirect changeQuickRedirect;

    private WeiTuoYunyingNotice yunyingNotice;

    public WeituoTopViewAboveButtonBar(Context context) {
        super(context);
    }

    public WeituoTopViewAboveButtonBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 90086, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Looked up on each init call; a layout without this id leaves yunyingNotice null, and the
        // lifecycle methods then only run the base class steps.
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);

        if (yunyingNotice != null) {
            yunyingNotice.setPageStatus(true);
            yunyingNotice.showAt(pageShowNoticeFor(id));
        }
    }

    /**
     * Maps the page id to a notice position: 2629 gives GUOZHAI_LIST_PAGENAVI and 2625 gives
     * GUOZHAI_JIAOYI_PAGENAVI. Any other id returns null, which init passes to showAt unchanged.
     */
    private YYWConstant.PageShowNotice pageShowNoticeFor(int id) {
        switch (id) {
            case 2629:
                return YYWConstant.PageShowNotice.GUOZHAI_LIST_PAGENAVI;
            case 2625:
                return YYWConstant.PageShowNotice.GUOZHAI_JIAOYI_PAGENAVI;
            default:
                return null;
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        if (yunyingNotice != null) {
            yunyingNotice.onForeground();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
    }

}
