/*
 * Opens an edit page for a caller. It first stamps the current page id into the model. For the
 * normal edit page type, it then dispatches a goto-frame action to frame 10060 with the model
 * attached. NomalEditPageView later uses that stamped id to send the edited text back. A null
 * model is only logged.
 */
package com.evtanix.common.component.editpage;

import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Title: JumpToEditPageProxy
 * Description: 编辑页面代理 <br>
 */

public class JumpToEditPageProxy implements IJumpToEditPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "JumpToEditPageProxy";
    private final boolean enabled = true;  // 为true 输出log

    @Override
    public void jumpToEditPage(EditPageType editPageType, IJumpEditPageDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{editPageType, dataModel}, this, changeQuickRedirect, false, 50082, new Class[]{EditPageType.class, IJumpEditPageDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataModel == null) {
            log("dataModel is null");
            return;
        }
        int id = PublicInterface.getCurrentPage().getId();
        // Without this, fromPageId stays -1 and submit in NomalEditPageView sends nothing back.
        dataModel.setFromPageId(id);
        // editPageType must not be null, because equals is called on it.
        if (editPageType.equals(EditPageType.NOMAL_EDIT_PAGE)) {
            EQAction action = new EQGotoFrameAction(-1, 10060);
            EQParam param = new EQParam(63, dataModel);
            action.setParam(param);
            PublicInterface.gotoFrameAction(action);
        } else if (editPageType.equals(EditPageType.other_edit_page)) {
            // 跳转到自己的编辑页面
        }
    }

    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 50083, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            Log.info(tag, msg);
        }
    }
}
