/*
 * Abstract base for the app frame: subclasses implement navigation, progress and dialog handling,
 * app lifecycle and communication setup, while this class holds the shared managers in protected
 * fields that subclasses fill in. Plain getters return those fields as set; the config manager, ID
 * convertor and frame switch manager are instead created lazily on first request. gotoFrameForNet
 * and upgradeApp delegate to the UI manager and the file list manager.
 */
package com.evtanix.app;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.evtanix.android.realdata.RealDataProcessClient;
import com.evtanix.android.service.FileListManager;
import com.evtanix.android.ui.framework.AbstractUIControllerFactory;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.app.model.EQModelManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.manager.EQStockManager;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.netmodule.inter.EQAppFrameInterface;
import com.evtanix.util.business.IDConvertor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 架构模块的app框架
 */
public abstract class EQAppFrame implements EQAppFrameInterface {
 public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * None of these fields is assigned in this class, so each plain getter below returns null
     * until a subclass sets its field.
     */
    protected CommunicationManager communicationManager;
    protected RuntimeDataManager runtimeDataManager;
    protected FileListManager fileListManager;
    protected EQNodeManager nodeManager;
    protected EQModelManager modelManager;
    protected EQSwitchFrameId eqSwitchFrameId;
    protected RealDataProcessClient realDataProcessClient;
    protected StockListCacheManager stockListCacheManager;
    protected SelfStockManager selfStockManager;
    protected URLParse urlParse;
    protected AbstractUIManager uiManager;
    protected AbstractUIControllerFactory uiControllerFactory;
    protected EQScreenManager screenManager;
    protected FileManager configManager;
    protected DatabaseService databaseService;
    protected EQFrameSwitchManager frameSwitchManager;
    protected IDConvertor idConvertor;
    protected EQStockManager stockManager;

    public abstract void back();

    public abstract void changeFrameStockCode(int frameId, String stockCode, String futuresStockCode);

    public abstract void changeFrameTitle(int frameId, String title, String second, String hsgtStockName);

    public abstract void changePageStockCode(int pageId, String stockCode, String hexinCode);

    @Override // com.evtanix.netmodule.inter.EQAppFrameInterface
    public abstract void cancelProgressbar();

    public abstract void dismissProgressbar();

    public abstract void exitApp();

    public abstract void gotoFrame(EQGotoFrameAction gotoFrameAction, @NonNull AbstractUIManager uiManager);

    public abstract void initCommunication();

    public abstract void initRes();

    public abstract void onAppPause(@NonNull AbstractUIManager uiManager);

    public abstract void onAppResume(ScreenChangeStackInfo screenChangeStackInfo, final boolean resumeFlag);

    public abstract void onExitApp();

    public abstract void registerUIManager(AbstractUIManager uiManager);

    public abstract void resetTab(int tabIndex);

    public abstract void showDialog(String title, String msg);

    public abstract void showProgressbar(DialogInterface.OnCancelListener onCancelListener, String title, String msg);

    public CommunicationManager getCommunicationManager() {
        return this.communicationManager;
    }

    public FileManager getConfigManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46420, new Class[0], FileManager.class);
        if (proxy.isSupported) {
            return (FileManager) proxy.result;
        }
        // Delegates creation to initConfigManager, which builds and loads the manager only when
        // none exists, so repeated calls return the same loaded manager.
        initConfigManager();
        return this.configManager;
    }

    public DatabaseService getDatabaseService() {
        return this.databaseService;
    }

    public IDConvertor getEQIDConvertor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46424, new Class[0], IDConvertor.class);
        if (proxy.isSupported) {
            return (IDConvertor) proxy.result;
        }
        // Double-checked: the unlocked test skips locking once the convertor is set, and the
        // second test under the lock stops two threads from both building one. The lock is the
        // class object, shared by every frame instance and by getFrameSwitchManager.
        if (this.idConvertor == null) {
            synchronized (EQAppFrame.class) {
                if (this.idConvertor == null) {
                    IDConvertor iDConvertor = new IDConvertor();
                    // Config is loaded into a local first, so the field is only ever assigned a
                    // convertor whose loadConfig has returned; if loadConfig throws, the field
                    // stays null and the next call tries again.
                    iDConvertor.loadConfig();
                    this.idConvertor = iDConvertor;
                }
            }
        }
        return this.idConvertor;
    }

    public FileListManager getFilelistManager() {
        return this.fileListManager;
    }

    public EQFrameSwitchManager getFrameSwitchManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46422, new Class[0], EQFrameSwitchManager.class);
        if (proxy.isSupported) {
            return (EQFrameSwitchManager) proxy.result;
        }
        // Same double-checked creation as the ID convertor, with no loading step.
        if (this.frameSwitchManager == null) {
            synchronized (EQAppFrame.class) {
                if (this.frameSwitchManager == null) {
                    this.frameSwitchManager = new EQFrameSwitchManager();
                }
            }
        }
        return this.frameSwitchManager;
    }

    public EQModelManager getModelManager() {
        return this.modelManager;
    }

    public EQNodeManager getNodeManager() {
        return this.nodeManager;
    }

    public EQScreenManager getScreenManager() {
        return this.screenManager;
    }

    public EQStockManager getStockManager() {
        return this.stockManager;
    }

    public void gotoFrameForNet(EQGotoFrameAction gotoFrameAction, @NonNull AbstractUIManager uiManager) {
        // Nothing is sent when uiManager is null, despite the NonNull marking; otherwise the
        // action is handed to that manager as a goto-frame message.
        if (PatchProxy.proxy(new Object[]{gotoFrameAction, uiManager}, this, changeQuickRedirect, false, 46423, new Class[]{EQGotoFrameAction.class, AbstractUIManager.class}, Void.TYPE).isSupported || uiManager == null) {
            return;
        }
        uiManager.sendGotoFrameMessage(gotoFrameAction);
    }

    public void initConfigManager() {
        // Returns at once when a manager already exists, so the properties are loaded only once
        // per frame.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46421, new Class[0], Void.TYPE).isSupported || this.configManager != null) {
            return;
        }
        // Built from the application context, then filled by loadConfigProperties before
        // getConfigManager returns it.
        this.configManager = new FileManager(HXCommonContext.getAppContext());
        this.configManager.loadConfigProperties();
    }

    public void upgradeApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Installs through whatever file list manager the subclass assigned to fileListManager.
        getFilelistManager().installUpdate();
    }
}
