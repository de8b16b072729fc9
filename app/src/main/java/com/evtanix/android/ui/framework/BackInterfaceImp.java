/*
 * Handles the router's back-button callbacks: whether a back press is consumed (by the UI manager,
 * by dismissing a dialog source, or with a portrait-only toast), which rule value to report for a
 * back between two pages, which stock parameter to hand to the page being returned to, and when to
 * show the exit dialog. Page ids are matched against three static tables. The only instance state
 * is the exit dialog, created in popUpExitDialog and dismissed in onBack. Every public method, and
 * most private ones, first offers the call to a patch redirect and returns its result if the
 * redirect handles it.
 */
package com.evtanix.android.ui.framework;

import android.app.DialogFragment;
import android.content.Context;
import android.util.Log;

import com.evtanix.android.ui.HXDialog;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.view.HXToast;
import com.evtanix.evmelin.exitapp.FragmentExitDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.callback.BackInterface;
import com.evtanix.router.frame.UIController;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BackInterfaceImp implements BackInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 不能由横屏直接退到的竖屏页面ID
    private static int[] portraitBackPageIds = {
            2239, 5306, 2241, 2248, 2249, 2257, 2217, 5214, 5216, 2796, 6210, 2359, 2806, 2361,
            5232, 10229, 10088};

    /**
     * Ids for which createStockGotoParam hands back its parameter even when srcTag is not found in
     * the source queue or is not the source page's own id.
     */
    private static int[] backToPageIds = {2205, 2216, 2210, 5209, 2221, 6209};

    //返回执行特殊逻辑规则,格式{{当前页面id，跳转页面id，当前页执行函数返回值标志}...}
    private static int[][] selfBackRules = {{2794, 2201, -1}, {2246, 5303, -1}, {2247, 2204, -1},
            {2793, 2221, -1}};

    // 弹出的确认退出对话框
    private DialogFragment exitDialog;

    @Override
    public void onStackEmptyBack(int tabId, int stackSize) {
        // The redirect check comes first; when it reports the call as supported, the body below
        // never runs.
        if (PatchProxy.proxy(new Object[]{new Integer(tabId), new Integer(stackSize)}, this, changeQuickRedirect, false, 44000, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // tabId is ignored; stackSize is passed on so popUpExitDialog can show the init-failure
        // toast for an empty stack instead of the exit dialog.
        popUpExitDialog(stackSize);

    }

    @Override
    public void onTabBack(int tabId, int stackSize, boolean isCrossTab) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabId), new Integer(stackSize), new Byte(isCrossTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44001, new Class[]{int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Tab 6629 goes down the exit-dialog path like an empty stack; any other tab acts only
        // when the back crosses tabs.
        if (tabId == 6629) {
            popUpExitDialog(stackSize);
        } else if (isCrossTab) {
            AbstractUIManager manager = MiddlewareProxy.getUiManager();
            // Only a TabUIManager can be told to switch; it is called with 0, and other manager
            // types leave the back unhandled here.
            if (manager != null && manager instanceof TabUIManager) {
                ((TabUIManager) manager).onTabSwitching(0);
            }
        }

    }

    /**
     * Returns true (consumed) only for ids listed in portraitBackPageIds, after showing the
     * back-to-portrait notice; any other id returns false, so normal back handling continues.
     */
    @Override
    public boolean handleBack(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 44002, new Class[]{int.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean result = true;
        if (isPortraitBackPage(id)) {
            Context context = MiddlewareProxy.getAppContext();
            // The back is still consumed when no context is available, just without a toast.
            if(context != null){
                HXToast.makeToast(context, context.getResources().getString(R.string.notice_back_to_portrait),
                        2000, 1).showUnlessBusy();
            }

        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onBack() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44006, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Any exception from dismissing is swallowed so onBack never fails; the field is not
        // cleared afterwards.
        if (exitDialog != null) {
            try {
                exitDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getBackAnimationType(UIController srcController, UIController topController) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{srcController, topController}, this, changeQuickRedirect, false, 44004, new Class[]{UIController.class, UIController.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Returns the third value of the first selfBackRules row whose first two values match the
        // source and top page ids, else -1; e.g. source 2794 with top 2201 yields -1.
        return matchSelfBackRule(srcController, topController);
    }

    @Override
    public boolean interceptBack(UIController srcController, UIController topController) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{srcController, topController}, this, changeQuickRedirect, false, 44003, new Class[]{UIController.class, UIController.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The UI manager is asked before the dialog check, so its handleBackPressed runs even when
        // the source is a dialog.
        boolean isBackHandle = isBackHandledByManager();
        Log.d("PDFBACK", "BackInterfaceImp.isSelfBack handleHxSeachStockBack result = "
                + isBackHandle);
        // A dialog source is dismissed and the back consumed regardless of what the manager
        // returned.
        if (srcController instanceof HXDialog) {
            Log.d("PDFBACK",
                    "BackInterfaceImp.isSelfBack topController instanceof HXDialog");
            srcController.dismiss();
            return true;
        }
        return isBackHandle;
    }

    @Override
    public EQGotoParam createStockGotoParam(UIController srcController,
                                             String mHexinPageCode,
                                             String hyblock,
                                             String mHexinCode,
                                             String mMarket,
                                             EQBasicStockInfo eqBasicStockInfo,
                                             int srcTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{srcController,
                mHexinPageCode,
                hyblock, mHexinCode, mMarket, eqBasicStockInfo, new Integer(srcTag)}, this, changeQuickRedirect, false, 44005, new Class[]{UIController.class, String.class, String.class, String.class, String.class, EQBasicStockInfo.class, int.class}, EQGotoParam.class);
        if (proxy.isSupported) {
            return (EQGotoParam) proxy.result;
        }
        // Stays null unless a page code or block is given, so a matching srcTag below can still
        // return null.
        EQGotoParam pagejumpParam = null;
        if (srcController == null) {
            return null;
        }
        if (mHexinPageCode != null || hyblock != null) {
            EQBasicStockInfo stock = new EQBasicStockInfo(hyblock, mHexinPageCode);
            stock.mHexinCode = mHexinCode;
            // Code and market always come from the arguments; type, frame id and templates are
            // copied only when a stock info is supplied.
            stock.mMarket = mMarket;
            if (eqBasicStockInfo != null) {
                stock.stockType = eqBasicStockInfo.stockType;
                stock.stockFrameId = eqBasicStockInfo.stockFrameId;
                stock.template = eqBasicStockInfo.template;
                stock.templateExt = eqBasicStockInfo.templateExt;
            }
            // Wrapped with type 1 and then marked as a back parameter.
            pagejumpParam = new EQGotoParam(1, stock);
            pagejumpParam.markAsBackParam();
        }
        int indexOfPage;
        if (srcController instanceof PageQueue) {
            PageQueue pagelist = ((PageQueue) srcController);
            indexOfPage = pagelist.indexOfController(srcTag);
            // The queue is notified for every srcTag before either check, including tags that end
            // in a null result.
            pagelist.notifyScreenChange(srcTag);
            if (isInBackToPageIds(srcTag)) {
                return pagejumpParam;
            }
            // -1 from indexOfController means srcTag is not in the queue.
            if (indexOfPage != -1) {
                return pagejumpParam;
            }
        } else if (srcController instanceof Page) {
            // For a single page, srcTag must be its own id or a backToPageIds entry.
            if (srcController.getId() == srcTag) {
                return pagejumpParam;
            }
            if (isInBackToPageIds(srcTag)) {
                return pagejumpParam;
            }
        }

        // Any other controller type, or no match, yields null.
        return null;
    }

    private boolean isInBackToPageIds(int id) {
        int len = backToPageIds.length;
        for (int i = 0; i < len; i++) {
            if (id == backToPageIds[i]) {
                return true;
            }
        }

        return false;
    }

    private int matchSelfBackRule(UIController srcController, UIController topController) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{srcController, topController}, this, changeQuickRedirect, false, 44009, new Class[]{UIController.class, UIController.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // -1 is the result whenever a controller is null or no rule matches.
        int counts = -1;
        if (srcController == null || topController == null) {
            return counts;
        }
        int len = selfBackRules.length;
        int rule_tag = -1;
        int target_tag = -1;
        // For a queue the id of its focused page is used; a queue without focus leaves the tag at
        // -1, which matches no row because no rule uses -1 as an id.
        if (srcController instanceof Page) {
            rule_tag = srcController.getId();
        } else if (srcController instanceof PageQueue) {
            UIController src_target = ((PageQueue) srcController).getFocusController();
            if (src_target != null) {
                rule_tag = src_target.getId();
            }
        }
        if (topController instanceof Page) {
            target_tag = topController.getId();
        } else if (topController instanceof PageQueue) {
            UIController target_target = ((PageQueue) topController).getFocusController();
            if (target_target != null) {
                target_tag = target_target.getId();
            }
        }
        for (int i = 0; i < len; i++) {
            // Rows without exactly three values are skipped; the first matching row wins.
            if (selfBackRules[i].length == 3 && rule_tag == selfBackRules[i][0] && target_tag == selfBackRules[i][1]) {
                return selfBackRules[i][2];
            }
        }
        return counts;
    }

    private boolean isBackHandledByManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44008, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean isHandled = false;
        // No manager means the back is reported as not handled.
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            isHandled = manager.handleBackPressed();
        }
        return isHandled;
    }

    /**
     * Linear scan that stops at the first match; an id not listed returns false.
     */
    private boolean isPortraitBackPage(int id) {
        boolean bContain = false;
        int len = portraitBackPageIds.length;
        for (int i = 0; i < len; i++) {
            if (id == portraitBackPageIds[i]) {
                bContain = true;
                break;
            }
        }
        return bContain;
    }

    /**
     * 退出界面
     */
    private void popUpExitDialog(int allCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(allCount)}, this, changeQuickRedirect, false, 44007, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Log.d("PDFBACK", "com.evtanix.android.ui.framework.BackInterfaceImp.popUpExitDialog stackSize = " + allCount);

        // Returns silently when the UI manager, its activity or the runtime data manager is
        // missing.
        if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getActivity() == null || MiddlewareProxy.getRuntimeDataManager() == null) {
            Log.d("PDFBACK", "com.evtanix.android.ui.framework.BackInterfaceImp.popUpExitDialog return");
            return;
        }

        // An empty stack shows the init-failure toast instead of the exit dialog; any exception,
        // such as from a missing current activity, is printed and swallowed.
        if (allCount == 0) {
            // 页面栈为空时提示初始化失败
            try {
                com.evtanix.util.Log.debug("PageStackController", "PageStackController  back error stackSize == 0");
                HXToast.makeToast(MiddlewareProxy.getCurrentActivity2(),
                        MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.init_fail), 2000, 0).showUnlessBusy();
            } catch (Exception e) {

                e.printStackTrace();
            }

            return;
        }
        // If the UI manager consumes the back, no dialog is created.
        if (isBackHandledByManager()) {
            return;
        }
        // Each call replaces the earlier reference, so onBack only ever dismisses the latest
        // dialog.
        this.exitDialog = new FragmentExitDialog();
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
            // No dialog is shown for a finishing activity, but the field still holds the new
            // dialog, so a later onBack dismisses one that was never shown.
            if (!MiddlewareProxy.getUiManager().getActivity().isFinishing()) {
                exitDialog.show(MiddlewareProxy.getUiManager().getActivity().getFragmentManager(), "dialog");
            }
        }
    }

}
