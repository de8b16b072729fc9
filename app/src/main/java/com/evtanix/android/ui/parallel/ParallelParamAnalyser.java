/*
 * Reads and writes the page-jump parameters that travel as extras on one Intent: frame id, tab
 * index, page navigation id, stack level and three boolean flags. The constructor keeps the
 * Intent, each getter reads one extra with a fixed default, and each setter writes one extra back
 * into the same Intent, so its holder sees the changes. getGotoFrameAction combines the frame id,
 * the landscape flag and a parameter into an EQGotoFrameAction. Every method first passes its call
 * to PatchProxy.proxy, and when the returned result is supported, that result replaces the method
 * body.
 */
package com.evtanix.android.ui.parallel;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.ParcelableEQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 跳转页面参数解析类
 */
public class ParallelParamAnalyser {
    /**
     * Extra names shared by the getters and setters below; a value written under one of these keys
     * is read back only through the same key.
     */
    public static final String KEY_TAB_INDEX = "tabIndex";
    public static final String KEY_FRAME_ID = "frameId";
    public static final String KEY_FORCE_CREATE_NEW_PAGE = "forceCreateNewPage";
    public static final String KEY_COMPAT_CLEAR_STACK = "compatClearStack";
    public static final String KEY_PAGE_NAVI_ID = "pageNaviId";
    public static final String KEY_STACK_LEVEL = "stack_level";
    public static final String KEY_ACTION_LANDSCAPE = "action_key_landscape";
    /**
     * Passed to PatchProxy.proxy by every method; the numeric argument in each proxy call
     * identifies the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final Intent intent;

    /**
     * The reference is stored, not copied, so later setters change the caller's Intent directly.
     */
    public ParallelParamAnalyser(@NonNull Intent intent) {
        this.intent = intent;
    }

    /**
     * Returns null when the Intent has no frame id. Otherwise it returns an action for that id,
     * carrying the landscape flag and a parameter.
     */
    public EQGotoFrameAction getGotoFrameAction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44605, new Class[0], EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        }
        // getExtras can be null for an Intent with no extras, so the parameter stays null rather
        // than reading from a missing Bundle.
        Bundle extras = this.intent.getExtras();
        ParcelableEQParam parcelableEQParam = extras != null ? EQParam.readFromBundle(extras) : null;
        EQParam paramOriginal = null;
        if (parcelableEQParam != null) {
            // Rebuilds a plain EQParam from the parcelable one's value type, value, extra map and
            // arguments.
            EQParam eQParam = new EQParam(parcelableEQParam.getValueType(), parcelableEQParam.getValue(), parcelableEQParam.getExtraMap(), parcelableEQParam.getArguments());
            paramOriginal = eQParam;
        }
        int id = getFrameId();
        // Even when a parameter was parsed, an id of -1 (the getFrameId default) yields no action
        // at all.
        if (id == -1) {
            return null;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(id);
        eQGotoFrameAction.setLandscape(isLandscape());
        // A parameter stored in ParallelStackManager for this frame takes priority; the Intent's
        // own parameter is used only when none is stored. For example, frame 5 with a stored
        // parameter ignores the Intent's, and with none stored uses it, which may still be null.
        EQParam frameParam = ParallelStackManager.getInstance().getFrameParam(id);
        if (frameParam == null) {
            frameParam = paramOriginal;
        }
        eQGotoFrameAction.setParam(frameParam);
        return eQGotoFrameAction;
    }

    public boolean isLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44596, new Class[0], Boolean.TYPE);
        // Defaults to false when the extra is absent.
        return result.isSupported ? (Boolean) result.result : this.intent.getBooleanExtra(KEY_ACTION_LANDSCAPE, false);
    }

    public int getFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44590, new Class[0], Integer.TYPE);
        // An intent without this extra yields frame id -1.
        return result.isSupported ? (Integer) result.result : this.intent.getIntExtra(KEY_FRAME_ID, -1);
    }

    public int getPageNaviId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44592, new Class[0], Integer.TYPE);
        // Returns -1 when no page navigation id was written.
        return result.isSupported ? (Integer) result.result : this.intent.getIntExtra(KEY_PAGE_NAVI_ID, -1);
    }

    public int getStackLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44595, new Class[0], Integer.TYPE);
        // Returns -1 when no stack level was written.
        return result.isSupported ? (Integer) result.result : this.intent.getIntExtra(KEY_STACK_LEVEL, -1);
    }

    public int getTabIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44591, new Class[0], Integer.TYPE);
        // Returns -1 when no tab index was written.
        return result.isSupported ? (Integer) result.result : this.intent.getIntExtra(KEY_TAB_INDEX, -1);
    }

    public boolean isCompatClearStack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44594, new Class[0], Boolean.TYPE);
        // Defaults to false when the extra is absent.
        return result.isSupported ? (Boolean) result.result : this.intent.getBooleanExtra(KEY_COMPAT_CLEAR_STACK, false);
    }

    public boolean isForceCreateNewPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44593, new Class[0], Boolean.TYPE);
        // Defaults to false when the extra is absent.
        return result.isSupported ? (Boolean) result.result : this.intent.getBooleanExtra(KEY_FORCE_CREATE_NEW_PAGE, false);
    }

    public void setLandscape(boolean action) {
        // The boolean is boxed as a Byte, 1 or 0, in the proxy argument array.
        if (!PatchProxy.proxy(new Object[]{new Byte(action ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44603, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.intent.putExtra(KEY_ACTION_LANDSCAPE, action);
        }
    }

    public void setCompatClearStack(boolean compatClearStack) {
        if (!PatchProxy.proxy(new Object[]{new Byte(compatClearStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44601, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.intent.putExtra(KEY_COMPAT_CLEAR_STACK, compatClearStack);
        }
    }

    public void setForceCreateNewPage(boolean forceCreateNewPage) {
        if (!PatchProxy.proxy(new Object[]{new Byte(forceCreateNewPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44600, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.intent.putExtra(KEY_FORCE_CREATE_NEW_PAGE, forceCreateNewPage);
        }
    }

    public void setFrameId(int frameId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44597, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.intent.putExtra(KEY_FRAME_ID, frameId);
        }
    }

    public void setPageNaviId(int pageNaviId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageNaviId)}, this, changeQuickRedirect, false, 44599, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.intent.putExtra(KEY_PAGE_NAVI_ID, pageNaviId);
        }
    }

    /**
     * Writes four extras through the individual setters, each of which can itself be replaced
     * through PatchProxy. Stack level, landscape and compat-clear-stack are left unchanged.
     */
    public void setPageParams(int frameId, int tabIndex, int pageNaviId, boolean forceCreateNewPage) {
        if (!PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(tabIndex), new Integer(pageNaviId), new Byte(forceCreateNewPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44604, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            setFrameId(frameId);
            setTabIndex(tabIndex);
            setPageNaviId(pageNaviId);
            setForceCreateNewPage(forceCreateNewPage);
        }
    }

    public void setStackLevel(int stackLevel) {
        if (!PatchProxy.proxy(new Object[]{new Integer(stackLevel)}, this, changeQuickRedirect, false, 44602, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.intent.putExtra(KEY_STACK_LEVEL, stackLevel);
        }
    }

    public void setTabIndex(int tabIndex) {
        if (!PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 44598, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.intent.putExtra(KEY_TAB_INDEX, tabIndex);
        }
    }
}
