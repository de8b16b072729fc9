/*
 * Shows a dialog that renames an existing stock group, built on HandleGroupDialog. The constructor
 * stores the original name and seeds currentGroupName with it. It then collects every other group
 * name into the inherited existingNames and builds the view before the dialog. On confirm it
 * reports a behavior event and closes without renaming when there is no network or the name is
 * unchanged. A name with special characters keeps the dialog open with a tip. Otherwise the new
 * name goes to Callback.onRename, at most once, because the callback is cleared after use; cancel
 * also reports an event and clears the callback.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog;
import com.evtanix.android.component.selfcode.tableHead.view.HandleGroupDialog;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 自选股重命名组合对话框
 */

public class RenameGroupDialog extends HandleGroupDialog{
    /**
     * Robust redirect hook read by PatchProxy.proxy at the top of each method; when the returned
     * result is supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 组合原名称
     */
    private String originalBKName;
    /**
     * 当前界面中的板块名称列表
     */
    private SparseArray<String> bkNameArray;
    /**
     * 回调
     */
    private Callback callback;

    /**
     * The fields must be assigned before onNameError and initView, because both read
     * originalBKName and bkNameArray; createDialog runs last, after the view has been built.
     */
    public RenameGroupDialog(@NonNull Context context, @NonNull String pageObj,
                             @NonNull String originalBKName, @Nullable SparseArray<String> bkNameArray,
                             @NonNull Callback callback){
       super(context, pageObj);
        this.originalBKName = originalBKName;
        // Starting currentGroupName equal to the original means pressing confirm without editing
        // takes the unchanged branch in onConfirm and simply closes.
        this.currentGroupName = originalBKName;
        this.bkNameArray = bkNameArray;
        this.callback = callback;
        // Here onNameError fills existingNames with the names of all other groups, leaving out the
        // original name.
        onNameError();
        initView();
        createDialog();
    }

    @Override
    public String getTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 33306, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return context.getString(R.string.creategroup_rename_group);
    }

    @Override
    public void onNameError() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 33304, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A non-null but empty array falls through to the manager below; for example, the array
        // {0:"A", 1:"B"} with original "A" adds only "B" and returns without reading the manager.
        if (bkNameArray != null) {
            int size = bkNameArray.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String name = bkNameArray.valueAt(i);
                    if (!TextUtils.equals(originalBKName, name)) {
                        existingNames.add(name);
                    }
                }
                return;
            }
        }
        // Fallback used when bkNameArray is null or empty; if getMasterModels returns null,
        // nothing is added.
        List<BanKuaiModel> mStockGroup = StockGroupManager.getInstance().getMasterModels();
        if (mStockGroup != null) {
            for (BanKuaiModel bk : mStockGroup) {
                String name = bk.getBKName();
                if (!TextUtils.equals(originalBKName, name)) {
                    existingNames.add(name);
                }
            }
        }
    }


    @Override
    public void onEmptyInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 33309, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // An empty field resets the pending name to "", sets the counter to zero length and
        // disables confirm.
        currentGroupName = "";
        updateCharCount("");
        setConfirmEnabled(false);
    }

    @Override
    public void onConfirm() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 33308, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The event name is pageObj followed by "_dialog.fzrename.ok", so pageObj "p" gives
        // "p_dialog.fzrename.ok"; an empty or null pageObj sends nothing.
        if (!TextUtils.isEmpty(pageObj)) {
            // cbas事件上报代码
            HexinCBASUtil.sendBehaviorCbas(
                    new StringBuilder(pageObj)
                            .append("_").append("dialog")
                            .append(".").append("fzrename")
                            .append(".").append("ok").toString(),
                    false);
        }
        // With no network a toast is shown and the dialog closes without renaming; clearing
        // callback stops any later onRename.
        if (!CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
            new StockGroupToastDialog(context, 8)
                    .showToast();
            dismiss();
            callback = null;
            return;
        }

        // 如果内容相同,不处理,直接关闭对话框
        if (originalBKName.equals(currentGroupName)) {
            // The comparison is case-sensitive, so a change only in letter case counts as a rename
            // and goes on to the checks below.
            dismiss();
            return;
        }

        // 组合名称不符合要求
        if (hasSpecialChar(currentGroupName)) {
            // An invalid name leaves the dialog open with the tip visible and confirm disabled, so
            // the user has to edit the name before confirming again.
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.creategroup_group_name_contains_illegal_char);
            setConfirmEnabled(false);
        } else {
            if (callback != null) {
                // The callback runs before dismiss and is then cleared, so a second confirm cannot
                // rename twice.
                callback.onRename(currentGroupName);
                callback = null;
            }
            dismiss();
        }
    }

    @Override
    public void onCancel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 33307, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pageObj)) {
            // cbas事件上报代码
            HexinCBASUtil.sendBehaviorCbas(
                    new StringBuilder(pageObj)
                            .append("_").append("dialog")
                            .append(".").append("fzrename")
                            .append(".").append("cancel").toString(),
                    false);
        }
        // Cancel closes the dialog and drops the callback, so onRename is never called after a
        // cancel.
        dismiss();
        callback = null;
    }

    @Override
    public void initView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 33305, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // super.initView must run first because it sets up nameEdit, which is filled on the next
        // line.
        super.initView();
        nameEdit.setText(originalBKName);
        Editable etable = nameEdit.getText();
        // Puts the cursor after the prefilled name, and seeds the character counter with the
        // original name so the counter matches the field from the start.
        Selection.setSelection(etable, etable.length());
        updateCharCount(originalBKName);
    }

    /**
     * onRename gets the new name only when it differs from the original, passes the
     * special-character check and the network is available.
     */
    public interface Callback {
        void onRename(String name);
    }
}
