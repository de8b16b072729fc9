/*
 * Holds one checkable text entry for the drop-down: a caption, an arbitrary extension object, a
 * type that starts as TYPE_CHECK_TEXT, and a model carrying the checked flag. getData and
 * setChecked create a fresh model if setData stored null, so callers can read or flip the flag
 * without a null check.
 */
package com.evtanix.hexinuilib.component.dropdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DropDownListItemDataCheckText implements IDropDownListItemData<DropDownListItemDataCheckText.DropDownCheckTextModel> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int type = TYPE_CHECK_TEXT;
    private String content;
    private Object extObj;
    /**
     * Shared by reference: setData stores the caller's instance, so a later setChecked changes the
     * flag that caller sees.
     */
    private DropDownCheckTextModel checkTextModel = new DropDownCheckTextModel();

    public static class DropDownCheckTextModel {
        public boolean checked;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }

    @Override
    public Object getExtObj() {
        return extObj;
    }

    @Override
    public DropDownCheckTextModel getData() {
        // When the Robust patch redirect reports the call as handled, its result is returned and
        // the lazy creation below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53903, new Class[0], DropDownCheckTextModel.class);
        if (proxyResult.isSupported) {
            return (DropDownCheckTextModel) proxyResult.result;
        }
        if (checkTextModel == null) {
            checkTextModel = new DropDownCheckTextModel();
        }
        return checkTextModel;
    }

    @Override
    public void setData(DropDownCheckTextModel data) {
        this.checkTextModel = data;
    }

    /**
     * 设置是否选中
     */
    public void setChecked(boolean checked) {
        // The boolean is passed to the patch redirect boxed as a Byte, 1 for true and 0 for false;
        // if the redirect handles the call, the flag is not touched here.
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 53904, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checkTextModel == null) {
            checkTextModel = new DropDownCheckTextModel();
        }
        checkTextModel.checked = checked;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
